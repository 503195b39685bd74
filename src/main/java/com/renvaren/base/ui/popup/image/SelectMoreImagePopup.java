/*
 * Shows a full-screen bottom popup offering cancel, album multi-select or a single camera shot,
 * and reports a list of files to the caller. showSelect stores the activity and the caller's
 * callback, wraps that callback in two internal callbacks, and inflates a fresh popup on each
 * call. A camera result is appended to a copy of imgpath, while album selection is passed on to
 * PhotographActivity. Every result goes through the private CallBack, which delivers once on the
 * UI thread and then clears the stored references.
 */
package com.renvaren.base.ui.popup.image;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renvaren.base.ui.activity.utils.CameraActivity;
import com.renvaren.base.ui.activity.utils.PhotographActivity;
import com.renvaren.base.ui.popup.image.interfaces.SelcetMoreImagePopupCallBack;
import com.renvaren.base.ui.popup.image.interfaces.SelcetOneImagePopupCallBack;
import com.renvaren.support.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:<多张图片处理 over><br>
 */

public class SelectMoreImagePopup {
    private Activity activity;//上下文
    /**
     * Internal wrapper handed to PhotographActivity, so album results go through CallBack and its
     * cleanup; the _SRC field holds the caller's own callback.
     */
    private SelcetMoreImagePopupCallBack imageMoreCallBack;//返回值
    private SelcetMoreImagePopupCallBack imageMoreCallBack_SRC;//返回值
    private SelcetOneImagePopupCallBack imageOneCallBack;//单张图片返回值


    /**
     * These defaults and imgpath persist on the instance until a later overload overwrites them.
     */
    private int selectNumber = 8;//可选择的张数
    private int numColumns = 4;//拍照的状态下，每个item的列数
    /**
     * Files already chosen; they are read here and copied, never modified.
     */
    private List<File> imgpath = null;//已经获得的图片
    private PopupWindow popupWindow = null;//弹框图层父类
    private View view;//弹框图层

    private void initPopupWindow() {

        // The layout is inflated again on each show, so the listeners below bind to the current
        // popup only.
        view = LayoutInflater.from(activity).inflate(R.layout.msdy_baseui_select_image, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xA0000000));

        popupWindow.setAnimationStyle(R.style.MSDY_Anim_Bottom);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);


        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
                // Cancel reports a null list, a null error and false.
                CallBack(null, null, false);
            }
        });
        view.findViewById(R.id.bt_Album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
                // The 0 argument is passed as is; the current selectNumber, numColumns and imgpath
                // are read at click time.
                PhotographActivity.startActivity(activity, selectNumber, numColumns, imgpath, imageMoreCallBack, 0);
            }
        });
        view.findViewById(R.id.bt_Photograph).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
                // The camera gets imageOneCallBack, which merges the single file into the existing
                // list.
                CameraActivity.startActivity(activity, imageOneCallBack, 1);
            }
        });
    }


    public void showSelect(Activity activity, SelcetMoreImagePopupCallBack imageMoreCallBack) {

        // Any popup still open from an earlier call is closed before the fields are replaced,
        // because initPopupWindow below overwrites popupWindow.
        dismissPopupWindow();

        this.activity = activity;
        this.imageMoreCallBack_SRC = imageMoreCallBack;


        imageOneCallBack = new SelcetOneImagePopupCallBack() {
            @Override
            public void CallBack(File file, String error) {

                // A new list is used so the caller's imgpath is not altered. For example, with 2
                // earlier files and a new shot, the caller gets 3 files and true; with imgpath
                // null and no file, it gets an empty list and false.
                List<File> list = new ArrayList<>();
                if (imgpath != null) {
                    list.addAll(imgpath);
                }
                if (file == null) {
                    // The flag depends only on whether imgpath was given, not on whether a file
                    // came back.
                    SelectMoreImagePopup.this.CallBack(list, error, !(imgpath == null));
                } else {
                    list.add(file);
                    SelectMoreImagePopup.this.CallBack(list, error, !(imgpath == null));
                }

            }
        };
        this.imageMoreCallBack = new SelcetMoreImagePopupCallBack() {
            @Override
            public void CallBack(List<File> path, String error, boolean type) {
                SelectMoreImagePopup.this.CallBack(path, error, type);
            }
        };

        initPopupWindow();
        if (popupWindow != null) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }

    }

    /*
     * 关闭弹框
     * */
    private void dismissPopupWindow() {
        // Setting the field to null makes a second dismiss a no-op.
        if ((popupWindow != null)) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }


    /**
     * 回调
     *
     * @param fileList
     * @param err
     * @param isAddSrc
     */
    private void CallBack(final List<File> fileList, final String err, final boolean isAddSrc) {

        // The result is dropped without notice if the activity is finishing or was already cleared
        // by an earlier delivery.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The null check limits delivery to once per showSelect: if two results are posted
                // before either runs, the first clears _SRC and the second is skipped.
                if (imageMoreCallBack_SRC != null) {
                    imageMoreCallBack_SRC.CallBack(fileList, err, isAddSrc);
                    activity = null;
                    imageMoreCallBack_SRC = null;
                    imageMoreCallBack = null;
                    imageOneCallBack = null;
                    popupWindow = null;
                    view = null;
                }
            }
        });
    }


    /**
     * 内容存储在本地的，需要加载那张图片的容器，达到未加载图片原图地址的显示
     *
     * @param activity    上下文
     * @param selectNun   选择的张数
     * @param numColumns  图片显示列表的列数
     * @param imgpath     已经获得了路径的 图片 的存储地址
     * @param moreCallBack 返回值的回调函数
     */
    public void showSelect(Activity activity, int selectNun, int numColumns, List<File> imgpath, SelcetMoreImagePopupCallBack moreCallBack) {
        // These values stay on the instance and also apply to later calls of the two-argument
        // showSelect.
        this.selectNumber = selectNun;
        this.numColumns = numColumns;
        this.imgpath = imgpath;
        showSelect(activity, moreCallBack);
    }


    /**
     * 字啊拍照or相册选择多张的情况下进行处理
     *
     * @param activity     上下文
     * @param selectNun    选择的张数
     * @param numColumns   图片显示列表的列数
     * @param moreCallBack 返回值的回调函数
     */
    public void showSelect(Activity activity, int selectNun, int numColumns, SelcetMoreImagePopupCallBack moreCallBack) {
        // Passing null clears any imgpath stored earlier, so a camera result then yields a
        // one-file list with false.
        showSelect(activity, selectNun, numColumns, null, moreCallBack);
    }


}
