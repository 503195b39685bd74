/*
 * Read-only bundle of a name, image, content text and url, all Strings with getters only.
 */
package com.mitario.gxgq.model;

public class ShareEntity {

    private String name;
    private String img;
    private String content;
    private String url;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
