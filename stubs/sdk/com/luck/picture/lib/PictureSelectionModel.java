// Stand-in for PictureSelector 2.0's option builder (com.luck.picture.lib.PictureSelectionModel):
// only the count and selection mode matter; forResult opens the system image picker.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private int maxSelectNum = 9;
    private int selectionMode = 2;

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    /**
     * Every option but maxSelectNum and selectionMode is ignored here: no theme, crop,
     * compression, camera entry or preselection, unlike PictureSelector.
     */
    public PictureSelectionModel theme(int themeStyleId) { return this; }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) { this.maxSelectNum = maxSelectNum; return this; }

    public PictureSelectionModel minSelectNum(int minSelectNum) { return this; }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) { return this; }

    public PictureSelectionModel selectionMode(int selectionMode) { this.selectionMode = selectionMode; return this; }

    public PictureSelectionModel previewImage(boolean enable) { return this; }

    public PictureSelectionModel previewVideo(boolean enable) { return this; }

    public PictureSelectionModel enablePreviewAudio(boolean enable) { return this; }

    public PictureSelectionModel compressGrade(int grade) { return this; }

    public PictureSelectionModel isCamera(boolean isCamera) { return this; }

    public PictureSelectionModel enableCrop(boolean enableCrop) { return this; }

    public PictureSelectionModel compress(boolean compress) { return this; }

    public PictureSelectionModel compressMode(int mode) { return this; }

    public PictureSelectionModel glideOverride(int width, int height) { return this; }

    public PictureSelectionModel hideBottomControls(boolean hide) { return this; }

    public PictureSelectionModel isGif(boolean isGif) { return this; }

    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) { return this; }

    public PictureSelectionModel circleDimmedLayer(boolean circle) { return this; }

    public PictureSelectionModel showCropFrame(boolean show) { return this; }

    public PictureSelectionModel showCropGrid(boolean show) { return this; }

    public PictureSelectionModel openClickSound(boolean open) { return this; }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selection) { return this; }

    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple choice is allowed only when selectionMode is 2 and maxSelectNum is above 1, and
        // the system picker has no upper cap, while PictureSelector stops at maxSelectNum.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == 2 && maxSelectNum > 1);
        selector.activity.startActivityForResult(intent, requestCode);
    }
}
