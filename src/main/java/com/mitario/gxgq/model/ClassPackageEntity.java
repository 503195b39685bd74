/*
 * Holds one course-package record as private fields with getter and setter pairs, plus a checked
 * mark kept beside the record's own data.
 */
package com.mitario.gxgq.model;

/**
 * 课余缺显示课程包
*/
public class ClassPackageEntity {


    /**
     * key_id : 1
     * tid : 1
     * lid : 17
     * num : 14
     * zy_money : 550.00
     * zs_money : 600.00
     */

    private boolean isCheck;
    /**
     * key_id is an int, while tid, lid and num are strings even when they hold numbers, as in the
     * sample num 14.
     */
    private int key_id;
    private String tid;
    private String lid;
    private String num;
    /**
     * zy_money and zs_money are kept as text such as "550.00", so any sum or comparison must parse
     * them first; BigDecimal keeps the two decimal places exact.
     */
    private String zy_money;
    private String zs_money;
    /**
     * city_name is not in the sample record, so it stays null unless set.
     */
    private String city_name;

    /**
     * isCheck is not part of the sample record; it starts false on each new instance and changes
     * here only through setCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getKey_id() {
        return key_id;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getZy_money() {
        return zy_money;
    }

    public void setZy_money(String zy_money) {
        this.zy_money = zy_money;
    }

    public String getZs_money() {
        return zs_money;
    }

    public void setZs_money(String zs_money) {
        this.zs_money = zs_money;
    }
}
