// Stand-in for PictureSelector 2.0's chosen item (com.luck.picture.lib.entity.LocalMedia); nothing is cropped or compressed here.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private String cutPath;
    private boolean compressed;
    private boolean cut;
    private boolean checked;

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    /**
     * Nothing sets these here, so both paths stay null and isCompressed and isCut stay false.
     */
    public String getCompressPath() { return compressPath; }

    public String getCutPath() { return cutPath; }

    public boolean isCompressed() { return compressed; }

    public boolean isCut() { return cut; }

    public void setChecked(boolean checked) { this.checked = checked; }
}
