/*
 * Read-only comment item extending YBaseItemData; its four String fields have getters only and
 * stay null unless set reflectively.
 */
package com.mitario.gxgq.model;

import com.renvaren.base.entity.YBaseItemData;

public class MyCommentEntity extends YBaseItemData {

    private String key_id;
    private String head_img;
    private String content;
    /**
     * Already formatted text; no raw time value is kept to reformat from.
     */
    private String add_time_format;

    public String getKey_id() {
        return key_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time_format() {
        return add_time_format;
    }
}
