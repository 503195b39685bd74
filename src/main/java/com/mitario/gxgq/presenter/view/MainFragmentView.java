/*
 * Exposes a plain support-library RecyclerView rather than the XRecyclerView used elsewhere in
 * these views, and takes message counts, news, two banner lists and coupons through separate
 * callbacks, so each result can arrive on its own.
 */
package com.mitario.gxgq.presenter.view;

import android.support.v7.widget.RecyclerView;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.BannerEntity;
import com.mitario.gxgq.model.CouponsEntity;
import com.mitario.gxgq.model.MainBottomGgEntity;
import com.mitario.gxgq.model.MsgCountEntity;
import com.mitario.gxgq.model.NewsListEntity;

import java.util.List;

public interface MainFragmentView  extends IBaseView {

    RecyclerView getRecyclerView();//列表

    void cbMsgNum(MsgCountEntity entity);//我的消息call

    void cbNewList(List<NewsListEntity> list);

    /**
     * The two banner callbacks take different entity types, BannerEntity and MainBottomGgEntity,
     * so they cannot share one method.
     */
    void onBannerSuccess(List<BannerEntity> bannerList);

    void onBottomBannerSuccess(List<MainBottomGgEntity> bottomBannerList);

    void onConpons(List<CouponsEntity> couponsList);
}
