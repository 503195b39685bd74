/*
 * Mutable record of seven strings, status, fail_note, name, age, introduce, img1 and img2, each
 * with a getter and setter and null until set.
 */
package com.mitario.gxgq.model;

public class ArtLiveEntity {

    private String status;
    private String fail_note;
    private String name;
    /**
     * age is a String, so numeric use needs parsing, and parsing fails on non-digit text.
     */
    private String age;
    private String introduce;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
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
