/*
 * Holds a single key_id, kept as a String even though the sample value 7 is numeric.
 */
package com.mitario.gxgq.model;

import com.renvaren.base.entity.YBaseItemData;

public class PublishSuccessEntity extends YBaseItemData {

    /**
     * key_id : 7
     */

    private String key_id;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }
}
