/*
 * Mutable pair of key_id and name strings with getters and setters.
 */
package com.mitario.gxgq.model;

public class EduEntity {

    private String key_id;
    private String name;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
