/*
 * Mutable record of three strings, link, content and banner, each with a getter and setter and
 * null until set.
 */
package com.mitario.gxgq.model;

public class BannerEntity {

    private String link;
    private String content;
    private String banner;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
}
