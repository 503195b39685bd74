/*
 * Refresh layout that builds its own RecyclerView, with a vertical LinearLayoutManager and an
 * XRecyclerViewAdapter. It also installs a refresh view holder whose footer can show "loading
 * more" or "no more data". Callers register row types and data through getAdapter and drive the
 * footer through getRefreshViewHolder.
 */
package com.elvatra.mvpframework.view.recyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * 下拉刷新、上拉加载更多的列表（BGARefreshLayout + RecyclerView + XRecyclerViewAdapter）
 */
public class XRecyclerView extends BGARefreshLayout {

    private final RecyclerView recyclerView;
    private final XRecyclerViewAdapter adapter = new XRecyclerViewAdapter();
    private final RefreshViewHolder refreshViewHolder;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshViewHolder = new RefreshViewHolder(context);
        setRefreshViewHolder(refreshViewHolder);
        recyclerView = new RecyclerView(context);
        // Fills the refresh layout; LayoutParams resolves to the type this layout class inherits.
        recyclerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public XRecyclerViewAdapter getAdapter() {
        // Casts back the adapter set in the constructor. If another adapter type is later set on
        // the RecyclerView, this cast fails.
        return (XRecyclerViewAdapter) recyclerView.getAdapter();
    }

    public RefreshViewHolder getRefreshViewHolder() {
        return refreshViewHolder;
    }

    public static class RefreshViewHolder extends BGANormalRefreshViewHolder {

        RefreshViewHolder(Context context) {
            // The second argument enables the load-more footer.
            super(context, true);
        }

        /** 还有更多：显示加载动画 */
        public void showLoadingMoreImg() {
            // Footer fields are only touched when getLoadMoreFooterView returns a view.
            if (getLoadMoreFooterView() != null) {
                mFooterChrysanthemumIv.setVisibility(View.VISIBLE);
                mFooterStatusTv.setText(mLodingMoreText);
            }
        }

        /** 没有更多了 */
        public void hideLoadingMoreImg() {
            if (getLoadMoreFooterView() != null) {
                mFooterChrysanthemumIv.setVisibility(View.GONE);
                mFooterStatusTv.setText("没有更多数据了");
            }
        }
    }
}
