/*
 * Carries one grid-cell click: the type code, the tapped PhotoEntity and the cell position, all
 * filled in through setters after construction.
 */
package com.elvatra.widget.event;

import com.elvatra.widget.entity.PhotoEntity;

/**
 * 图片格子点击：type 1删除 2选择图片
 */
public class PhotoEvent {

    private int type;
    private PhotoEntity entity;
    private int position;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEntity(PhotoEntity entity) {
        this.entity = entity;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
