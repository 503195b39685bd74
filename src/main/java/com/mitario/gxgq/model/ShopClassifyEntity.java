/*
 * Read-only category item extending YBaseItemData; is_next is a String, so callers compare its
 * text instead of testing a boolean.
 */
package com.mitario.gxgq.model;

import com.renvaren.base.entity.YBaseItemData;

public class ShopClassifyEntity extends YBaseItemData {

    private String key_id;
    private String type_name;
    private String is_next;

    public String getKey_id() {
        return key_id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getIs_next() {
        return is_next;
    }
}
