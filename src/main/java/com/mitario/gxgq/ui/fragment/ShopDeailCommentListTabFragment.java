/*
 * Shows a list for an id and a tab position that the host sets through setId and setType. initData
 * passes both to the presenter, which fills the recycler view obtained through getRecyclerView.
 */
package com.mitario.gxgq.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseV4Fragment;
import com.mitario.gxgq.presenter.ShopDeailCommentListTabPresenter;
import com.mitario.gxgq.presenter.view.ShopDeailCommentListTabView;

//商品详情：评价列表
public class ShopDeailCommentListTabFragment extends BaseV4Fragment<ShopDeailCommentListTabPresenter> implements ShopDeailCommentListTabView {

    protected LinearLayout layoutNotData;
    protected XRecyclerView recyclerView;
    private String id;
    private int position;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The name differs from the field: the value goes into position and becomes the presenter's
     * second init argument.
     */
    public void setType(int position) {
        this.position = position;
    }

    @Override
    protected ShopDeailCommentListTabPresenter createPresenter() {
        return new ShopDeailCommentListTabPresenter();
    }

    protected int getLayout() {
        return R.layout.fragment_shop_deail_comment_list_tab;
    }

    protected void initViews(View view, Bundle savedInstanceState) {
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        layoutNotData = (LinearLayout) view.findViewById(R.id.layout_not_data);
    }

    protected void initListener() {
    }

    /**
     * setId and setType must be called before this runs; otherwise the presenter gets a null id
     * and position 0.
     */
    protected void initData() {
        mPresenter.init(id, position);
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 每次显示fragment时调用
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
