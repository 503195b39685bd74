/*
 * Read-only list entry that can go through Java serialization; its six String fields have getters
 * only.
 */
package com.mitario.gxgq.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so one is computed from the class shape and changes when fields
 * change.
 */
public class MyKojiListEntity implements Serializable {

    private String key_id;
    private String type;
    private String typename;
    private String name;
    private String imgs;
    private String add_time;

    public String getKey_id() {
        return key_id;
    }

    public String getType() {
        return type;
    }

    public String getTypename() {
        return typename;
    }

    public String getName() {
        return name;
    }

    public String getImgs() {
        return imgs;
    }

    public String getAdd_time() {
        return add_time;
    }
}
