/*
 * A custom title bar that inflates view_live_art_bar_layout into itself and sends clicks on a
 * search icon, two tabs and a right-hand text through one onClick switch. Tapping a tab makes its
 * indicator visible, sets the other tab's indicator to GONE, then reports 1 or 2 to the registered
 * listener. Search and right-text taps are forwarded as onSearchClick and onRightClick. The
 * listener is optional and each callback checks it for null, so taps made before
 * setTitleBarOnClickListener only change the indicators.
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

public class LiveArtTitleBar extends LinearLayout implements View.OnClickListener{


    /**
     * The context passed at construction; initView uses it to inflate the layout, so it must be
     * assigned before initView runs.
     */
    private Context context;
    private RelativeLayout ll_zyls;
    private RelativeLayout ll_zsls;
    private ImageView iv_search;
    private View v_zyls;
    private View v_zsls;
    private TextView tv_fbxq;

    /**
     * Every constructor stores the context first and then calls initView, which needs that
     * context.
     */
    public LiveArtTitleBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LiveArtTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    public LiveArtTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView(){
        // Passing this as the root attaches the inflated children directly to the bar, so the
        // findViewById calls below search them; moved before this line, those lookups would return
        // null.
        LayoutInflater.from(context).inflate(R.layout.view_live_art_bar_layout, this);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        ll_zyls = (RelativeLayout) findViewById(R.id.ll_zyls);
        ll_zsls = (RelativeLayout) findViewById(R.id.ll_zsls);
        v_zyls = findViewById(R.id.v_zyls);
        v_zsls = findViewById(R.id.v_zsls);
        tv_fbxq = (TextView) findViewById(R.id.tv_fbxq);
        initListener();
    }
    /**
     * Makes this bar the click listener for the search icon, both tabs and the right text; it runs
     * only after the lookups, because a null view here would throw.
     */
    private void initListener(){
        iv_search.setOnClickListener(this);
        ll_zyls.setOnClickListener(this);
        ll_zsls.setOnClickListener(this);
        tv_fbxq.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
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
     * Selects the first tab: its indicator becomes visible, the second goes GONE, then titleType 1
     * is reported; the indicators switch even when no listener is set.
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
     * Optional receiver for bar events; it stays null until setTitleBarOnClickListener is called,
     * and every call site checks it first.
     */
    private OnTitleBarOnClickListener mOnTitleBarOnClickListener;
    public void setTitleBarOnClickListener(OnTitleBarOnClickListener onTitleBarOnClickListener){
        this.mOnTitleBarOnClickListener = onTitleBarOnClickListener;
    }
    /**
     * Callback contract: onTitleClick gets 1 for the first tab and 2 for the second, onRightClick
     * fires for the right text, and onSearchClick fires for the search icon.
     */
    public interface OnTitleBarOnClickListener{
        void onTitleClick(int titleType);//点击标题，1或2
        void onRightClick();
        void onSearchClick();//点击搜索
    }
}
