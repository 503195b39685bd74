/*
 * Read-only work item extending YBaseItemData, with content, an imgs string and a preformatted
 * time, all exposed through getters only.
 */
package com.mitario.gxgq.model;

import com.renvaren.base.entity.YBaseItemData;

public class MyWorkEntity extends YBaseItemData {

    private String key_id;
    private String content;
    private String imgs;
    private String add_time_format;

    public String getKey_id() {
        return key_id;
    }

    public String getContent() {
        return content;
    }

    public String getImgs() {
        return imgs;
    }

    public String getAdd_time_format() {
        return add_time_format;
    }
}
