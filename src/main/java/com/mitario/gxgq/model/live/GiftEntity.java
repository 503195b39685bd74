/*
 * Read-only gift record with key_id, name, img and an android_money amount held as a float.
 */
package com.mitario.gxgq.model.live;

public class GiftEntity {

    private String key_id;
    private float android_money;
    private String name;
    private String img;

    public String getKey_id() {
        return key_id;
    }

    public float getAndroid_money() {
        return android_money;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
