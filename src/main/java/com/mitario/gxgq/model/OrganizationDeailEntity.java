/*
 * Holds one record as private fields with getter and setter pairs and extends YBaseItemData. No
 * method here computes or validates a value.
 */
package com.mitario.gxgq.model;

import com.renvaren.base.entity.YBaseItemData;

public class OrganizationDeailEntity extends YBaseItemData{

    private int key_id;
    private String jg_cid;
    /**
     * mobile is a String, which keeps leading zeros and symbols that a numeric type would drop.
     */
    private String mobile;
    private String jg_img;
    private String jg_address;
    /**
     * lng and lat are kept as text, so map or distance code must parse them, for example with
     * Double.parseDouble("39.9"), and handle a null or malformed value.
     */
    private String lng;
    private String lat;
    private String jg_name;
    private String jg_note;
    /**
     * is_jg, focus_status and is_jg_msg are strings while is_look is an int, so checks use equals
     * on the text fields and == on the int.
     */
    private String is_jg;
    /**
     * jg_detail_img is a separate field from jg_img, and each holds one string.
     */
    private String jg_detail_img;
    private String type_name;
    private String focus_status;
    /**
     * is_look reads 0 when the record never sets it.
     */
    private int is_look;
    private String is_jg_msg;

    public int getIs_look() {
        return is_look;
    }

    public void setIs_look(int is_look) {
        this.is_look = is_look;
    }

    public String getFocus_status() {
        return focus_status;
    }

    public void setFocus_status(String focus_status) {
        this.focus_status = focus_status;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getJg_detail_img() {
        return jg_detail_img;
    }

    public void setJg_detail_img(String jg_detail_img) {
        this.jg_detail_img = jg_detail_img;
    }

    public int getKey_id() {
        return key_id;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    public String getIs_jg() {
        return is_jg;
    }

    public void setIs_jg(String is_jg) {
        this.is_jg = is_jg;
    }

    public String getJg_img() {
        return jg_img;
    }

    public void setJg_img(String jg_img) {
        this.jg_img = jg_img;
    }

    public String getJg_address() {
        return jg_address;
    }

    public void setJg_address(String jg_address) {
        this.jg_address = jg_address;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getJg_note() {
        return jg_note;
    }

    public void setJg_note(String jg_note) {
        this.jg_note = jg_note;
    }

    public String getJg_cid() {
        return jg_cid;
    }

    public void setJg_cid(String jg_cid) {
        this.jg_cid = jg_cid;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getJg_name() {
        return jg_name;
    }

    public void setJg_name(String jg_name) {
        this.jg_name = jg_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIs_jg_msg() {
        return is_jg_msg;
    }

    public void setIs_jg_msg(String is_jg_msg) {
        this.is_jg_msg = is_jg_msg;
    }
}
