/*
 * Drives the shopping cart. init() installs a refresh delegate that loads the cart, keeps only
 * shops that have goods, passes the result to the view through cbData and fills the list. del()
 * deletes the selected goods by key_id, and jumpPay() packs the selected goods per shop into JSON
 * and opens ShopOrderConfirmActivity. Type 0 of the adapter holds shop entries (CarItem), each
 * carrying its goods (Item), and the goods' selection flags drive both del and jumpPay.
 * mRecyclerView is set in init(), which must run first.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elvatra.mvpframework.utils.XJsonUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.utils.EmptyUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.MyShopCarEntity;
import com.mitario.gxgq.presenter.view.MyShopCarView;
import com.mitario.gxgq.ui.activity.ShopOrderConfirmActivity;
import com.mitario.gxgq.ui.holder.MyShopCarHolder;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;
import com.mitario.gxgq.utils.XRecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MyShopCarPresenter extends BasePresenter<MyShopCarView> {

    /**
     * Assigned in init(); refresh(), del() and jumpPay() all read it.
     */
    protected XRecyclerView mRecyclerView;


    @Override
    protected void init(Intent intent) {

    }

    public void init() {
        if (getView() != null) {
            if (getView() != null) {
                mRecyclerView = getView().getRecyclerView();
                mRecyclerView.getAdapter().bindHolder(new MyShopCarHolder());
                mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
                mRecyclerView.getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());

                mRecyclerView.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
                    @Override
                    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
                        ParamsMap map = new ParamsMap();
                        // The cart arrives as one MyShopCarEntity whose data is a list of shops,
                        // each holding a list of goods.
                        BaseApi.request(BaseApi.createApi(Api.class).getCarList(map), new BaseApi.IResponseListener<Common<MyShopCarEntity>>() {
                            @Override
                            public void onSuccess(Common<MyShopCarEntity> common) {
                                if (getView() != null) {
                                    // Old rows are cleared before the result is checked, so a
                                    // failed response or an empty cart leaves the list empty
                                    // rather than stale.
                                    XRecyclerViewUtils.clearAllData(mRecyclerView);
                                    if (common.isSuccess()) {
                                        MyShopCarEntity data = common.getData();
                                        if (data != null) {
                                            // If isSuccess() fails, the entity is null, or it has
                                            // no shops, cbData is not called on this path and the
                                            // list stays cleared.
                                            if (!EmptyUtils.isEmpty(data.getData())) {
                                                // keep only shops that still have goods
                                                List<MyShopCarEntity.CarItem> lists = new ArrayList<>();
                                                for (MyShopCarEntity.CarItem item : data.getData()) {
                                                    if (!EmptyUtils.isEmpty(item.getData())) {
                                                        lists.add(item);
                                                    }
                                                }
                                                // For example, shop A with two goods and shop B with
                                                // none leave a list holding only A; the filtered
                                                // list replaces the entity's own, so cbData and the
                                                // adapter see the same shops.
                                                data.setData(lists);
                                                getView().cbData(data);

                                                mRecyclerView.getAdapter().setData(0, data.getData());
                                            }
                                        }
                                    }
                                    // Reached on every success path while the view is attached, so
                                    // the refresh indicator stops.
                                    refreshLayout.endRefreshing();
                                }
                            }

                            @Override
                            public void onFail() {
                                if (getView() != null) {
                                    // On failure the view receives null, every type list is
                                    // emptied by hand, and the adapter redraws before the
                                    // indicator stops.
                                    getView().cbData(null);
                                    for (int i = 0; i < mRecyclerView.getAdapter().getTypeCount(); i++) {
                                        mRecyclerView.getAdapter().getData(i).clear();
                                    }
                                    mRecyclerView.getAdapter().notifyDataSetChanged();


                                    refreshLayout.endRefreshing();
                                }

                            }
                        });
                    }

                    @Override
                    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                        // Load-more is turned down; the whole cart comes from the refresh.
                        return false;
                    }
                });
            }
        }
    }

    public void refresh() {
        if (getView() != null) {
            mRecyclerView.beginRefreshing();
        }
    }

    /**
     * Walks every shop's goods and joins the key_id of each selected good, for example "7,9", then
     * sends it as key_id to delCarGoods.
     */
    public void del() {

        StringBuilder ids = new StringBuilder();
        try {
            List<MyShopCarEntity.CarItem> lists = mRecyclerView.getAdapter().getData(0);
            for (MyShopCarEntity.CarItem carItem : lists) {
                // Shops with no goods are skipped, so the inner loop only sees shops that have
                // items.
                if (!EmptyUtils.isEmpty(carItem.getData())) {
                    for (MyShopCarEntity.CarItem.Item item : carItem.getData()) {
                        if (item.isBaseSelect()) {
                            ids.append(item.getKey_id() + ",");
                        }
                    }
                }

            }

            if (ids.length() > 0) {
                ids.deleteCharAt(ids.length() - 1);
            }
        } catch (Exception e) {

        }
        String id = ids.toString();
        // With nothing selected, a toast is shown and no request is sent.
        if (TextUtils.isEmpty(id)) {
            XToastUtil.showToast("未选择商品");
            return;
        }

        ParamsMap map = new ParamsMap();
        map.put("key_id", id);
        BaseApi.request(BaseApi.createApi(Api.class).delCarGoods(map), new BaseApi.IResponseListener<CommonNoData>() {
            @Override
            public void onSuccess(CommonNoData common) {
                // Only a success message reloads the cart; any other response leaves the list as
                // it is.
                if (common.isSuccessMsg()) {
                    if (getView() != null) {
                        refresh();
                    }
                }
            }

            @Override
            public void onFail() {
                if (getView() != null) {
                    XToastUtil.showToast("删除失败");
                }
            }
        }, MyDialogUtils.getDel(context));

    }

    /**
     * Builds a new list with one CarItem per shop that has a selected good, copying shop_name and
     * sid and adding only the selected goods. For example, shop A with goods 1 and 2, where only 2
     * is selected, yields A holding [2].
     */
    public void jumpPay() {

        List<MyShopCarEntity.CarItem> lists = new ArrayList<>();
        try {

            List<MyShopCarEntity.CarItem> carItems = mRecyclerView.getAdapter().getData(0);
            for (MyShopCarEntity.CarItem carItem : carItems) {
                MyShopCarEntity.CarItem next = null;
                for (MyShopCarEntity.CarItem.Item item : carItem.getData()) {
                    if (item.isBaseSelect()) {
                        // The shop entry is created on its first selected good, so shops with
                        // nothing selected add no entry.
                        if (next == null) {
                            next = new MyShopCarEntity.CarItem();
                            lists.add(next);
                            next.setShop_name(carItem.getShop_name());
                            next.setSid(carItem.getSid());
                            next.setData(new ArrayList<MyShopCarEntity.CarItem.Item>());
                        }


                        // copy the selected item through JSON
                        String content = XJsonUtil.getJSONString(item);
                        MyShopCarEntity.CarItem.Item target = XJsonUtil.getObject(MyShopCarEntity.CarItem.Item.class, content);
                        next.getData().add(target);
                    }
                }
            }


        } catch (Exception e) {

        }
        // If nothing was selected, or reading the rows threw before any shop was added, the toast
        // is shown and no screen opens.
        if (EmptyUtils.isEmpty(lists)) {
            XToastUtil.showToast("未选择商品");
            return;
        }
        // The selected shops reach ShopOrderConfirmActivity as one JSON string under the "json"
        // extra.
        context.startActivity(new Intent(context, ShopOrderConfirmActivity.class).putExtra("json", XJsonUtil.getJSONString(lists)));
    }

}
