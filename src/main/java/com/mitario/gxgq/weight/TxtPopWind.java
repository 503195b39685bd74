/*
 * A popup that spans the screen width, wraps its content height and shows one line of text near an
 * anchor view. It is built once in the constructor. setTxt then sets the text, shows the window at
 * the anchor and attaches the text's click listener. A tap on the content's root view, or outside
 * the window, dismisses it.
 */
package com.mitario.gxgq.weight;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitario.gxgq.R;

public class TxtPopWind extends PopupWindow {


    private Context context;
    private TextView txt;
    private View view;

    public TxtPopWind(Context context) {
        this.context = context;

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mLayoutInflater.inflate(R.layout.view_txt_popwind, null);
        txt = (TextView) view.findViewById(R.id.txt);
        setContentView(view);

        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        setFocusable(true);

        // A background drawable is set so that, together with outside-touchable, a touch outside
        // the window closes it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否需要关闭
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        update();
    }

    //设置显示内容
    public void setTxt(String str, View view, View.OnClickListener onClickListener) {
        txt.setText(str);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The coordinates are screen pixels, so the window's top-left corner sits 85 pixels above
        // the anchor's top-left corner.
        showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - 85);
        txt.setOnClickListener(onClickListener);

    }
}
