/*
 * Feeds an institution list screen: it loads category tabs and configures a paged RecyclerView
 * whose query parameters live in one shared ParamsMap. getSubject fetches categories
 * independently. init(String) binds the holder and layout, hands the map to a BPageController for
 * the getJGList request, and starts the first load. refresh, update and edSearch then change that
 * same map and restart the refresh, so init must run before them.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.utils.EmptyUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.ShopClassifyEntity;
import com.mitario.gxgq.presenter.view.InstitutionView;
import com.mitario.gxgq.ui.holder.ShopListType4TabListHolder;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;
import com.mitario.gxgq.utils.RxUtil.PageEntity;
import com.mitario.gxgq.weight.BPageController;

import java.util.List;

public class InstitutionPresenter extends BasePresenter<InstitutionView> {

    public InstitutionPresenter() {
    }

    @Override
    protected void init(Intent intent) {
    }

    /**
     * Categories under pid reach the view only when the response reports success and holds a
     * non-empty list; empty lists and failures are ignored without feedback.
     */
    public void getSubject(String pid) {
        ParamsMap map = new ParamsMap();
        map.put("pid", pid);
        BaseApi.request(BaseApi.createApi(Api.class).getGoodsType(map),
                new BaseApi.IResponseListener<Common<List<ShopClassifyEntity>>>() {
                    @Override
                    public void onSuccess(Common<List<ShopClassifyEntity>> listCommon) {
                        if (listCommon.isSuccess() && !EmptyUtils.isEmpty(listCommon.getData())) {
                            if (getView() != null) {
                                getView().cbTypes(listCommon.getData());
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }

    /**
     * recyclerView
     */
    protected ParamsMap map;
    protected XRecyclerView mRecyclerView;

    public void init(String cid) {
        if (getView() == null) {
            return;
        }
        mRecyclerView = getView().getRecyclerView();
        // Holder and layout manager are set before the BPageController is built on this
        // RecyclerView.
        mRecyclerView.getAdapter().bindHolder(new ShopListType4TabListHolder(mRecyclerView));
        mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());
        BPageController bpageController = new BPageController(mRecyclerView);
        // All four listener methods are empty, so paging, empty and failure states are left
        // entirely to BPageController.
        bpageController.setDataListener(new BPageController.DataListener() {
            @Override
            public void data(int code, String message, PageEntity pageEntity) {
            }

            @Override
            public void finish() {
            }

            @Override
            public void noData() {
            }

            @Override
            public void fail(String errorMessage) {
            }
        });
        map = new ParamsMap();
        map.put("jg_cid", cid);
        map.put("sort", 1);
        // Coordinates are read here and again on every refresh, so each reload uses the current
        // location rather than the one at init.
        map.put("lng", LocationUtils.getInstance().getLongitude());
        map.put("lat", LocationUtils.getInstance().getLatitude());
        bpageController.setRequest(BaseApi.createApi(Api.class), "getJGList", map);
        refresh();
    }

    public void refresh() {
        if (getView() == null) {
            return;
        }
        map.put("lng", LocationUtils.getInstance().getLongitude());
        map.put("lat", LocationUtils.getInstance().getLatitude());
        // Starting the list's refresh is what reloads data; the request itself comes from the
        // controller configured in init.
        mRecyclerView.beginRefreshing();
    }

    public void update(String cid, String sort) {
        // map is used without a null check, so calling this before init(String) has run would
        // fail.
        map.put("jg_cid", cid);
        map.put("sort", sort);
        refresh();
    }

    /**
     * 搜索名称
     *
     * @param name
     */
    public void edSearch(String name) {
        // The search term stays in the shared map for all later refreshes until it is overwritten.
        map.put("search_name",name);
        refresh();
    }
}
