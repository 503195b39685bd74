/*
 * Plain holder of seven string fields with a getter and setter each, among them status, fail_note
 * and two image strings; values are stored as given, with no checking or conversion.
 */
package com.mitario.gxgq.model;

public class StudentEntity {

    private String status;
    private String fail_note;
    private String real_name;
    private String identity_number;
    /**
     * age is kept as a String, so any numeric use needs parsing by the caller.
     */
    private String age;
    private String img1;
    private String img2;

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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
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
}
