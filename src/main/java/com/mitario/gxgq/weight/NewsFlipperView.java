/*
 * A vertical news ticker: a FrameLayout wrapping a ViewFlipper inflated from view_news_flipper,
 * with bottom-in and bottom-out animations set once during construction. setData turns each
 * NewsListEntity into a row that shows its name and content, appends the rows to the flipper and
 * starts automatic flipping. Every constructor runs initView, so the flipper already exists by the
 * time setData can be called.
 */
package com.mitario.gxgq.weight;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.mitario.gxgq.R;
import com.mitario.gxgq.model.NewsListEntity;

import java.util.List;

/**
 * 新闻轮播器
 */

public class NewsFlipperView extends FrameLayout {

    /**
     * Kept so buildNewsView can inflate rows after construction.
     */
    private Context mContext;
    private ViewFlipper mFlipperView;

    public NewsFlipperView(@NonNull Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public NewsFlipperView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public NewsFlipperView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NewsFlipperView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView(context);
    }

    /**
     * The layout is inflated with a null root and then added as a child of this frame; the
     * animations are set here so every later flip uses them.
     */
    private void initView(Context context){
        View view = View.inflate(context, R.layout.view_news_flipper, null);
        mFlipperView = (ViewFlipper) view.findViewById(R.id.mFlipperView);
        mFlipperView.setInAnimation(context, R.anim.news_bottom_in);
        mFlipperView.setOutAnimation(context, R.anim.news_bottom_out);
        addView(view);
    }

    /**
     * Rows are appended to whatever the flipper already holds, so calling this with 3 entries and
     * then with 2 leaves 5 rows cycling. A null list throws at size(), and an empty list adds
     * nothing before startFlipping is called.
     */
    public void setData(List<NewsListEntity> newsListEntities){
        for (int i = 0; i < newsListEntities.size(); i++) {
            NewsListEntity newsListEntity = newsListEntities.get(i);
            mFlipperView.addView(buildNewsView(newsListEntity));
        }
        mFlipperView.startFlipping();
    }

    /**
     * Builds one row per entity from view_gg_item: the name goes into tv_name, and the content
     * goes into the TextView with id iv_title.
     */
    private View buildNewsView(NewsListEntity news){
        View view = View.inflate(mContext, R.layout.view_gg_item, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView iv_title = (TextView) view.findViewById(R.id.iv_title);
        tv_name.setText(news.getName());
        iv_title.setText(news.getContent());
        return view;
    }
}
