/*
 * Wraps BaseUiSelectOnePopup1 to offer a two-item choice between taking a photo and picking from
 * the album. The setters chain: style setters pass straight through to the inner popup, while the
 * crop sizes, callback and labels are stored here until a selection is made. showSelect rebuilds
 * the item list from itemStrings and registers the private listener on the inner popup. The
 * listener turns the picked index plus isReverse into a CameraActivity type, and forwards the
 * stored sizes and the caller's callback.
 */
package com.renvaren.base.ui.popup.image;

import android.app.Activity;
import android.support.annotation.ColorInt;

import com.renvaren.base.entity.YBaseItemData;
import com.renvaren.base.ui.activity.utils.CameraActivity;
import com.renvaren.base.ui.popup.image.interfaces.SelcetOneImagePopupCallBack;
import com.renvaren.base.ui.popup.select.BaseUiSelectOnePopup1;
import com.renvaren.base.ui.popup.select.interfaces.SelectOnePopupCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照or相册
 */

public class BaseUiSelectOneImagePopup {
    private BaseUiSelectOnePopup1 baseUiSelectOnePopup1;
    private SelcetOneImagePopupCallBack oneImagePopupCallBack;
    private Activity activity;
    private String[] itemStrings = null;
    /**
     * With false, index 0 opens the camera and index 1 the album; true swaps them. For example,
     * with isReverse true, picking index 0 starts type_Pictures.
     */
    private boolean isReverse = false;//默认0 拍照     0 拍照, 1从相册选择    1 拍照, 0从相册选择

    /**
     * -1 is the unset default; these values and the output sizes below are passed to
     * CameraActivity unchanged at selection time.
     */
    private int aspectX = -1, aspectY = -1;//宽高的比例
    private int outputX = -1, outputY = -1;//输出图片的宽高全

    public BaseUiSelectOneImagePopup(Activity activity) {
        this.activity = activity;
        baseUiSelectOnePopup1 = new BaseUiSelectOnePopup1(activity);
        // The label order matters, because the listener decides the action from the item index and
        // not from the text.
        itemStrings = new String[]{"拍照", "从相册选择"};//默认值
    }

    /**
     * 长 宽 的比例
     *
     * @param aspectX
     * @param aspectY
     */
    public BaseUiSelectOneImagePopup setAspectSize(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        return this;
    }

    /**
     * 输出图片的 长宽
     *
     * @param outputX
     * @param outputY
     */
    public BaseUiSelectOneImagePopup setOutputSize(int outputX, int outputY) {
        this.outputX = outputX;
        this.outputY = outputY;
        return this;
    }

    public BaseUiSelectOneImagePopup setOneImagePopupCallBack(SelcetOneImagePopupCallBack oneImagePopupCallBack) {
        this.oneImagePopupCallBack = oneImagePopupCallBack;
        return this;
    }


    public BaseUiSelectOneImagePopup setCancelTextColor(int cancelTextColor) {
        baseUiSelectOnePopup1.setCancelTextColor(cancelTextColor);
        return this;
    }


    public BaseUiSelectOneImagePopup setItemTextColor(int itemTextColor) {
        baseUiSelectOnePopup1.setItemTextColor(itemTextColor);
        return this;
    }


    public BaseUiSelectOneImagePopup setCancelText(String cancelText) {
        baseUiSelectOnePopup1.setCancelText(cancelText);
        return this;
    }


    public BaseUiSelectOneImagePopup setViewRootLineColor(@ColorInt int viewRootLineColor) {
        baseUiSelectOnePopup1.setViewRootLineColor(viewRootLineColor);
        return this;
    }


    public BaseUiSelectOneImagePopup setViewRootLineHeight(int viewRootLineHeight) {
        baseUiSelectOnePopup1.setViewRootLineHeight(viewRootLineHeight);
        return this;
    }


    /**
     * 设置 选项卡
     *
     * @param isReverse   进行拍照还是相册选择
     * @param itemStrings 长度必须为2，顺序 |0    拍照     0 拍照, 1从相册选择    1 拍照, 0从相册选择|1从相册选择|
     */
    public BaseUiSelectOneImagePopup setItemStrings(boolean isReverse, String[] itemStrings) {
        // A null array or one whose length is not 2 is ignored as a whole, so isReverse also keeps
        // its old value. For example, setItemStrings(true, new String[3]) leaves isReverse false.
        if (itemStrings == null || itemStrings.length != 2) {
            return this;
        }
        this.isReverse = isReverse;
        // The caller's array is kept by reference, so later changes to it show up in the labels on
        // the next showSelect.
        this.itemStrings = itemStrings;
        return this;
    }

    /**
     * 弹出选择框
     */
    public void showSelect() {
        // The list is rebuilt on every call, and each item's index equals its array position,
        // which the listener relies on.
        List<YBaseItemData> list = new ArrayList<>();
        for (int i = 0; i < itemStrings.length; i++) {
            YBaseItemData data = new YBaseItemData();
            data.setBaseName(itemStrings[i]);
            data.setBaseIndex(i);
            list.add(data);
        }
        // The listener is re-registered before each show, so selections from the inner popup
        // always arrive at this instance's handler.
        baseUiSelectOnePopup1.
                setSelectOnePopupCallBack(selectOnePopupCallBack).
                setListData(list).
                showSelect();
    }

    /**
     * The callback stays on the instance, so later calls to the no-argument showSelect reuse it.
     */
    public void showSelect(SelcetOneImagePopupCallBack oneImagePopupCallBack) {
        setOneImagePopupCallBack(oneImagePopupCallBack).
                showSelect();
    }

    public void showSelect(String cancelText, int cancelTextColor, int itemTextColor, SelcetOneImagePopupCallBack callBack) {
        setOneImagePopupCallBack(callBack).
                setCancelText(cancelText).
                setCancelTextColor(cancelTextColor).
                setItemTextColor(itemTextColor).
                showSelect();
    }


    /**
     * Setters run in order, so an invalid itemStrings is skipped while the cancel text and colors
     * are still applied.
     */
    public void showSelect(String cancelText, int cancelTextColor, int itemTextColor, boolean isReverse, String[] itemStrings, SelcetOneImagePopupCallBack callBack) {
        setOneImagePopupCallBack(callBack).
                setCancelText(cancelText).
                setCancelTextColor(cancelTextColor).
                setItemTextColor(itemTextColor).
                setItemStrings(isReverse, itemStrings).
                showSelect();
    }


    /*监听*/
    private SelectOnePopupCallBack selectOnePopupCallBack = new SelectOnePopupCallBack() {
        @Override
        public void CallBack(YBaseItemData baseItemData) {
            // A null item is ignored, and any index other than 0 or 1 starts nothing.
            if (baseItemData != null) {

                if (baseItemData.getBaseIndex() == 0) {
                    if (isReverse) {
                        CameraActivity.startActivity(activity, oneImagePopupCallBack, CameraActivity.type_Pictures, aspectX, aspectY, outputX, outputY);
                    } else {
                        CameraActivity.startActivity(activity, oneImagePopupCallBack, CameraActivity.type_Camera, aspectX, aspectY, outputX, outputY);
                    }

                } else if (baseItemData.getBaseIndex() == 1) {
                    if (isReverse) {
                        CameraActivity.startActivity(activity, oneImagePopupCallBack, CameraActivity.type_Camera, aspectX, aspectY, outputX, outputY);
                    } else {
                        CameraActivity.startActivity(activity, oneImagePopupCallBack, CameraActivity.type_Pictures, aspectX, aspectY, outputX, outputY);
                    }
                }
            }
        }
    };


}
