// Stand-in for the guoqi ActionSheet (com.guoqi.actionsheet.ActionSheet), not served: a bottom dialog offering camera (200) or album (100).
package com.guoqi.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionSheet {
    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }

    public static Dialog showSheet(Context context, final OnActionSheetSelected selected, DialogInterface.OnCancelListener cancelListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        String[] labels = {"拍照", "从相册选择", "取消"};
        final int[] buttons = {200, 100, 0};
        for (int i = 0; i < labels.length; i++) {
            final int which = buttons[i];
            TextView button = new TextView(context);
            button.setText(labels[i]);
            button.setTextSize(16);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, 36, 0, 36);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (which == 0) {
                        dialog.cancel();
                        return;
                    }
                    selected.onClick(which);
                    dialog.dismiss();
                }
            });
            layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
