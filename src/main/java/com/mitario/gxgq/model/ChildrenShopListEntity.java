/*
 * Mutable record of key_id, type_name and img strings, each with a getter and setter.
 */
package com.mitario.gxgq.model;

public class ChildrenShopListEntity {

    private String key_id;
    private String type_name;
    private String img;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
