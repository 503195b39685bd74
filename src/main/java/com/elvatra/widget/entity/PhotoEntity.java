/*
 * A photo grid item: a path and two drawable resource IDs that default to the add-image icon and
 * the platform delete icon, each replaceable through its setter.
 */
package com.elvatra.widget.entity;

import com.elvatra.widget.R;

/**
 * 选择的图片：path 为空时是“添加”格子
 */
public class PhotoEntity {

    private String path;
    private int bg = R.mipmap.ic_grzl_addimg;
    private int delete_bg = android.R.drawable.ic_delete;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public int getDelete_bg() {
        return delete_bg;
    }

    public void setDelete_bg(int delete_bg) {
        this.delete_bg = delete_bg;
    }
}
