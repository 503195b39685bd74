/*
 * Read-only list item extending YBaseItemData with seven strings, uid, tid, lid, class_type, name,
 * username and head_img, exposed only through getters.
 */
package com.mitario.gxgq.model;

import com.renvaren.base.entity.YBaseItemData;

public class HomeTJEntity extends YBaseItemData {

    private String uid;
    private String tid;
    private String lid;
    private String class_type;
    private String name;
    private String username;
    private String head_img;

    public String getUid() {
        return uid;
    }

    public String getTid() {
        return tid;
    }

    public String getLid() {
        return lid;
    }

    public String getClass_type() {
        return class_type;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getHead_img() {
        return head_img;
    }
}
