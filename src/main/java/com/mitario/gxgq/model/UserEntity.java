/*
 * Extends UserInfoEntity with a user's profile, balance and account fields, each kept in a private
 * field behind a plain getter and setter that store and return values unchanged. Flag-like fields
 * use mixed types: is_student, is_teacher, is_qz, is_shop and is_zhubo are Strings, while
 * is_set_paypawd, is_jg and is_look_msg are ints, so each must be compared in its own type. Unset
 * String fields read as null and unset numeric fields read as zero.
 */
package com.mitario.gxgq.model;

import com.elvatra.mvpframework.bean.UserInfoEntity;

public class UserEntity extends UserInfoEntity{

    /**
     * show_money and money are Strings while pd_money is a float, and no conversion between them
     * happens in this class.
     */
    private String show_money;
    private String username;
    private String head_img;//头像
    private String mobile;//电话
    private String sex;//性别
    private String is_student;
    private String is_teacher;
    /**
     * Each _msg String sits beside the field of the same stem but is set on its own, so nothing
     * here keeps the two consistent.
     */
    private String is_student_msg;
    private String is_teacher_msg;
    private String is_qz_msg;
    private String is_shop_msg;
    private String is_zhubo;
    private String is_qz;
    private String is_shop;
    private String sex_msg;
    private String points;
    private String xy_points;
    private String money;
    /**
     * Because this is a primitive float, an unset value reads as 0.0 rather than null and cannot
     * be told apart from an explicit zero; float also cannot hold many decimal amounts exactly.
     */
    private float pd_money;
    private String hx_pwd;
    /**
     * Unlike the String flags above, this is an int, and it reads 0 until set.
     */
    private int is_set_paypawd;
    private String kf_mobile;
    /**
     * is_jg and is_look_msg are ints as well, so they default to 0 rather than null.
     */
    private int is_jg;
    private int is_look_msg;
    private String sdkAppID;
    private String accountType;
    private String live_level;//等级

    private String accid;
    private String yx_token;

    private String ios_type;
    private String ali_account;
    private String ali_real_name;

    private String wx_code;


    public String getIs_zhubo() {
        return is_zhubo;
    }

    public void setIs_zhubo(String is_zhubo) {
        this.is_zhubo = is_zhubo;
    }

    public String getShow_money() {
        return show_money;
    }

    public void setShow_money(String show_money) {
        this.show_money = show_money;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIs_student() {
        return is_student;
    }

    public void setIs_student(String is_student) {
        this.is_student = is_student;
    }

    public String getIs_teacher() {
        return is_teacher;
    }

    public void setIs_teacher(String is_teacher) {
        this.is_teacher = is_teacher;
    }

    public String getIs_qz() {
        return is_qz;
    }

    public void setIs_qz(String is_qz) {
        this.is_qz = is_qz;
    }

    public String getIs_shop() {
        return is_shop;
    }

    public void setIs_shop(String is_shop) {
        this.is_shop = is_shop;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getXy_points() {
        return xy_points;
    }

    public void setXy_points(String xy_points) {
        this.xy_points = xy_points;
    }

    public String getHx_pwd() {
        return hx_pwd;
    }

    public void setHx_pwd(String hx_pwd) {
        this.hx_pwd = hx_pwd;
    }

    public String getSex_msg() {
        return sex_msg;
    }

    public void setSex_msg(String sex_msg) {
        this.sex_msg = sex_msg;
    }

    public String getIs_student_msg() {
        return is_student_msg;
    }

    public void setIs_student_msg(String is_student_msg) {
        this.is_student_msg = is_student_msg;
    }

    public String getIs_teacher_msg() {
        return is_teacher_msg;
    }

    public void setIs_teacher_msg(String is_teacher_msg) {
        this.is_teacher_msg = is_teacher_msg;
    }

    public String getIs_qz_msg() {
        return is_qz_msg;
    }

    public void setIs_qz_msg(String is_qz_msg) {
        this.is_qz_msg = is_qz_msg;
    }

    public String getIs_shop_msg() {
        return is_shop_msg;
    }

    public void setIs_shop_msg(String is_shop_msg) {
        this.is_shop_msg = is_shop_msg;
    }

    public int getIs_set_paypawd() {
        return is_set_paypawd;
    }

    public void setIs_set_paypawd(int is_set_paypawd) {
        this.is_set_paypawd = is_set_paypawd;
    }

    public String getKf_mobile() {
        return kf_mobile;
    }

    public void setKf_mobile(String kf_mobile) {
        this.kf_mobile = kf_mobile;
    }

    public int getIs_look_msg() {
        return is_look_msg;
    }

    public void setIs_look_msg(int is_look_msg) {
        this.is_look_msg = is_look_msg;
    }

    /**
     * sdkAppID and accountType are the only camelCase fields here, and their accessors follow the
     * same store-and-return pattern as the rest.
     */
    public String getSdkAppID() {
        return sdkAppID;
    }

    public void setSdkAppID(String sdkAppID) {
        this.sdkAppID = sdkAppID;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getLive_level() {
        return live_level;
    }

    public void setLive_level(String live_level) {
        this.live_level = live_level;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    /**
     * Returns the String exactly as stored, with no trimming or checks, and it is null until
     * setYx_token is called.
     */
    public String getYx_token() {
        return yx_token;
    }

    public void setYx_token(String yx_token) {
        this.yx_token = yx_token;
    }

    public String getIos_type() {
        return ios_type;
    }

    public void setIos_type(String ios_type) {
        this.ios_type = ios_type;
    }

    public String getAli_account() {
        return ali_account;
    }

    public void setAli_account(String ali_account) {
        this.ali_account = ali_account;
    }

    public String getAli_real_name() {
        return ali_real_name;
    }

    public void setAli_real_name(String ali_real_name) {
        this.ali_real_name = ali_real_name;
    }

    /**
     * Returns the primitive float, so this getter never yields null, unlike the String amount
     * getters above.
     */
    public float getPd_money() {
        return pd_money;
    }

    public void setPd_money(float pd_money) {
        this.pd_money = pd_money;
    }

    public String getWx_code() {
        return wx_code;
    }

    public void setWx_code(String wx_code) {
        this.wx_code = wx_code;
    }

    /**
     * The accessors for is_jg come last even though the field is declared near the top; like the
     * other int fields it returns 0 when never set.
     */
    public int getIs_jg() {
        return is_jg;
    }

    public void setIs_jg(int is_jg) {
        this.is_jg = is_jg;
    }
}
