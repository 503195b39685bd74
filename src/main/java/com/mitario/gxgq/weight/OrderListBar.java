/*
 * An order-list title bar that inflates view_order_bar_layout and wires a back arrow, two tabs and
 * a right text to one onClick switch. Tab taps and right-text taps go to an optional listener.
 * During construction it reads the current user's is_shop value from the ComElement singleton and
 * shows or hides tab views depending on whether that value equals "4". Back finishes the hosting
 * Activity, so the bar has to be created with an Activity context.
 */
package com.mitario.gxgq.weight;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;

public class OrderListBar extends LinearLayout implements View.OnClickListener{


    /**
     * The construction context, used both to inflate the layout and, cast to Activity, to finish
     * the screen on back.
     */
    private Context context;
    private RelativeLayout ll_zyls;
    private RelativeLayout ll_zsls;
    private View v_zyls;
    private View v_zsls;
    private TextView tv_fbxq;
    private ImageView iv_back;

    public OrderListBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public OrderListBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    public OrderListBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView(){
        LayoutInflater.from(context).inflate(R.layout.view_order_bar_layout, this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ll_zyls = (RelativeLayout) findViewById(R.id.ll_zyls);
        ll_zsls = (RelativeLayout) findViewById(R.id.ll_zsls);
        v_zyls = findViewById(R.id.v_zyls);
        v_zsls = findViewById(R.id.v_zsls);
        tv_fbxq = (TextView) findViewById(R.id.tv_fbxq);
        // Visibility is decided once, at construction, from the user info ComElement holds at that
        // moment. TextUtils.equals treats a null is_shop as unequal, which takes the else branch;
        // later changes to the user are not reflected.
        if (TextUtils.equals(ComElement.getInstance().getUserInfo().getIs_shop(), "4")) {
            ll_zsls.setVisibility(VISIBLE);
            v_zyls.setVisibility(VISIBLE);

        } else {
            ll_zsls.setVisibility(GONE);
            v_zyls.setVisibility(GONE);
        }
        initListener();
    }
    /**
     * Makes the back arrow, both tabs and the right text click sources; this runs after the
     * lookups in initView.
     */
    private void initListener(){
        iv_back.setOnClickListener(this);
        ll_zyls.setOnClickListener(this);
        ll_zsls.setOnClickListener(this);
        tv_fbxq.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Casts the construction context to Activity and finishes it; a context that is not an
            // Activity throws ClassCastException here.
            case R.id.iv_back:
                ((Activity)context).finish();
                break;
            case R.id.iv_search:
                if (mOnTitleBarOnClickListener!=null){
                    mOnTitleBarOnClickListener.onSearchClick();
                }
                break;
            case R.id.ll_zyls:
                showZyLs();
                break;
            case R.id.ll_zsls:
                showZsLs();
                break;
            case R.id.tv_fbxq:
                if (mOnTitleBarOnClickListener!=null){
                    mOnTitleBarOnClickListener.onRightClick();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Shows the first tab's indicator, hides the second and reports titleType 1; showZsLs mirrors
     * this and reports 2.
     */
    private void showZyLs() {
        v_zyls.setVisibility(VISIBLE);
        v_zsls.setVisibility(GONE);
        if (mOnTitleBarOnClickListener!=null){
            mOnTitleBarOnClickListener.onTitleClick(1);
        }
    }
    private void showZsLs() {
        v_zsls.setVisibility(VISIBLE);
        v_zyls.setVisibility(GONE);
        if (mOnTitleBarOnClickListener!=null){
            mOnTitleBarOnClickListener.onTitleClick(2);
        }
    }

    /**
     * The stored listener has the LiveArtTitleBar interface type, so callers pass that type to
     * setTitleBarOnClickListener; the nested interface below declares the same three methods.
     */
    private LiveArtTitleBar.OnTitleBarOnClickListener mOnTitleBarOnClickListener;
    public void setTitleBarOnClickListener(LiveArtTitleBar.OnTitleBarOnClickListener onTitleBarOnClickListener){
        this.mOnTitleBarOnClickListener = onTitleBarOnClickListener;
    }
    public interface OnTitleBarOnClickListener{
        void onTitleClick(int titleType);//点击标题，1或2
        void onRightClick();
        void onSearchClick();//点击搜索
    }
}
