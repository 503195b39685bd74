/*
 * Holds four strings, content_abo, logo, default_img and mobile, each with a getter and setter and
 * null until set.
 */
package com.mitario.gxgq.model;

public class AboutEntity {

    private String content_abo;
    private String logo;
    private String default_img;
    /**
     * Kept as a String, so leading zeros and symbols stay exactly as given.
     */
    private String mobile;

    public String getContent_abo() {
        return content_abo;
    }

    public void setContent_abo(String content_abo) {
        this.content_abo = content_abo;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
