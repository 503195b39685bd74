/*
 * A title bar with back, search, two tabs and a right text, inflated from view_title_bar_layout;
 * all five views share one onClick switch. Back finishes the hosting Activity directly, while
 * search and right-text taps go to the optional listener. Each tab tap makes its own indicator
 * visible and sets the other to GONE before reporting 1 or 2. Clicks arrive only after initView
 * has wired the listeners, which every constructor does.
 */
package com.mitario.gxgq.weight;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitario.gxgq.R;

public class SearchTitleBar extends LinearLayout implements View.OnClickListener{


    private Context context;
    private RelativeLayout ll_zyls;
    private RelativeLayout ll_zsls;
    private ImageView iv_search;
    private View v_zyls;
    private View v_zsls;
    private ImageView iv_back;
    private TextView tv_fbxq;

    public SearchTitleBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SearchTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    public SearchTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView(){
        // Inflating into this must come first, because the lookups below search the children it
        // attaches.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar_layout, this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        ll_zyls = (RelativeLayout) findViewById(R.id.ll_zyls);
        ll_zsls = (RelativeLayout) findViewById(R.id.ll_zsls);
        v_zyls = findViewById(R.id.v_zyls);
        v_zsls = findViewById(R.id.v_zsls);
        tv_fbxq = (TextView) findViewById(R.id.tv_fbxq);
        initListener();
    }
    private void initListener(){
        iv_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        ll_zyls.setOnClickListener(this);
        ll_zsls.setOnClickListener(this);
        tv_fbxq.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Finishing assumes the bar was built with an Activity context; any other Context
            // fails the cast with ClassCastException.
            case R.id.iv_back:
                ((Activity)context).finish();
                break;
            // With no listener registered, a search tap does nothing.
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
     * The indicators change before the callback, so a listener that reads them sees the new tab;
     * titleType 1 means the first tab.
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
     * Set through setTitleBarOnClickListener; passing null stops the callbacks, but the tabs still
     * toggle their indicators.
     */
    private OnTitleBarOnClickListener mOnTitleBarOnClickListener;
    public void setTitleBarOnClickListener(OnTitleBarOnClickListener onTitleBarOnClickListener){
        this.mOnTitleBarOnClickListener = onTitleBarOnClickListener;
    }
    public interface OnTitleBarOnClickListener{
        void onTitleClick(int titleType);//点击标题，1或2
        void onRightClick();
        void onSearchClick();//点击搜索
    }
}
