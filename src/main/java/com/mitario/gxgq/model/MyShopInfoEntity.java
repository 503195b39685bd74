/*
 * Mutable holder for shop details: a status with a fail_note, identity fields, shop name and
 * address with coordinates, and three image strings. Every field is a String with a getter and a
 * setter, so a form can fill it piece by piece.
 */
package com.mitario.gxgq.model;

public class MyShopInfoEntity {

    /**
     * Plain String; the class does not tie fail_note to any particular status value.
     */
    private String status;
    private String fail_note;
    private String real_name;
    private String identity_number;
    private String name;
    private String address;
    /**
     * Coordinates are kept as text, so they must be parsed before any numeric use, and an empty or
     * malformed value is only caught there.
     */
    private String lat;
    private String lng;
    /**
     * Image fields hold plain strings; nothing here checks their form.
     */
    private String img1;
    private String img2;
    private String zz_img;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFail_note() {
        return fail_note;
    }

    public void setFail_note(String fail_note) {
        this.fail_note = fail_note;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getIdentity_number() {
        return identity_number;
    }

    public void setIdentity_number(String identity_number) {
        this.identity_number = identity_number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getZz_img() {
        return zz_img;
    }

    public void setZz_img(String zz_img) {
        this.zz_img = zz_img;
    }
}
