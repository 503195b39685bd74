/*
 * Mutable pair of a title and a banner string, both readable and replaceable through getters and
 * setters; both start null.
 */
package com.mitario.gxgq.model;

public class MainBottomGgEntity {

    private String title;
    private String banner;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
}
