/*
 * Shows short centered toasts, either with a custom layout or as a plain system toast. The main
 * showToast inflates the layout, chooses a background and orientation, sets an optional image and
 * text, then shows it. The success variants call it with an image id of 0, so the layout's own
 * image stays. Overloads without a Context use the application context from YAppContext.app().
 */
package com.renvaren.base.ui.toast;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvaren.base.context.YAppContext;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.support.R;

/**
 * <p/>
 * toast 风格
 */

public class BaseUiToast {
    /**
     * Any failure while building or showing the custom toast is caught and logged, so callers
     * never see an exception from this method.
     */
    public static void showToast(Context context, boolean isShowBackground, boolean isVertical, int drawableResId, String tip) {
        try {
            // Inflated without a parent because the view is handed to the Toast as its content.
            LinearLayout toastLyt = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.msdy_baseui_toast_view, null);
            ImageView imageView = (ImageView) toastLyt.findViewById(R.id.img);
            TextView textView = (TextView) toastLyt.findViewById(R.id.msdy_baseui_tv_msg);

            //Background
            if (isShowBackground) {
                // True selects a rounded black drawable; false falls back to a plain black fill.
                toastLyt.setBackgroundResource(R.drawable.msdy_baseui_bg_fillet_shape_black_10dp);
            } else {
                toastLyt.setBackgroundColor(Color.BLACK);
            }

            //Orientation
            if (isVertical) {
                toastLyt.setOrientation(LinearLayout.VERTICAL);
            } else {
                toastLyt.setOrientation(LinearLayout.HORIZONTAL);
            }


            // Ids of 0 or below leave whatever image the layout already defines.
            if (drawableResId > 0) {
                imageView.setImageResource(drawableResId);
            }
            // Null or empty text leaves the layout's default text in place.
            if (!TextUtils.isEmpty(tip)) {
                textView.setText(tip);
            }

            // Short duration and centered with no offset, regardless of the other options.
            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(toastLyt);
            toast.show();
        } catch (Throwable e) {
            YLogUtils.e(e);
        }
    }

    /**
     * Uses the application context, so it can be called where no activity is at hand.
     */
    public static void showToast(boolean isShowBackground, boolean isVertical, int drawableResId, String tip) {
        Context context = YAppContext.app();
        showToast(context, isShowBackground, isVertical, drawableResId, tip);
    }

    /**
     * <p>
     * 显示成功提示语[垂直排序]
     */
    public static void showSuccessVerticalToast(Context context, String tip) {
        // Background on, vertical layout, image id 0 so the layout's image is kept.
        showToast(context,true, true, 0, tip);
    }

    /**
     * Same as the overload above, with the application context.
     */
    public static void showSuccessVerticalToast( String tip) {
        Context context = YAppContext.app();
        showToast(context,true, true, 0, tip);
    }

    /**
     * <p>
     * 显示成功提示语[水平排序]
     */
    public static void showSuccessHorizontalToast(Context context, String tip) {
        showToast(context,true, false, 0, tip);
    }

    public static void showSuccessHorizontalToast(String tip) {
        Context context = YAppContext.app();
        showToast(context,true, false, 0, tip);
    }

    /**
     * <p>
     * 显示非图片提示语
     */
    public static void showNoImgToast(Context context, String tip) {
        // Standard text toast without the custom layout and without the try/catch of showToast.
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same plain toast, using the application context.
     */
    public static void showNoImgToast(String tip) {
        Context context = YAppContext.app();
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }
}
