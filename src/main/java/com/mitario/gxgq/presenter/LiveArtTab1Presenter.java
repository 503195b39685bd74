/*
 * Backs a live class tab: it loads the tab's type list with bounded retries and drives a paged
 * two-column list of classes. getLiveType calls itself from its own callbacks until a non-empty
 * list arrives or the attempt counter runs out. init binds LiveList1Holder, hands a shared
 * ParamsMap to a BPageController for liveClassList, and starts the first load. update changes fid
 * and sort in that map and refreshes; the page listener toggles the view's no-data layout.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.utils.EmptyUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.LiveTypeEntity;
import com.mitario.gxgq.presenter.view.LiveArtTab1View;
import com.mitario.gxgq.ui.holder.LiveList1Holder;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;
import com.mitario.gxgq.utils.RxUtil.PageEntity;
import com.mitario.gxgq.weight.BPageController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveArtTab1Presenter extends BasePresenter<LiveArtTab1View> {

    /**
     * Kept as a field after init binds it to the adapter.
     */
    LiveList1Holder liveList1Holder;
    /**
     * Attempt counter shared by every retry of getLiveType; the callbacks below reset it or retry,
     * so its value spans the whole chain of recursive calls.
     */
    private int linkNum = 0;

    public LiveArtTab1Presenter() {
    }

    @Override
    protected void init(Intent intent) {
    }


    // Retries until the type list arrives, giving up after 10 attempts
    public void getLiveType() {
        // Each call counts an attempt before checking. Requests go out while linkNum is 1 to 9.
        // The tenth call resets it to 0 and sends nothing, so a later call starts a new round. A
        // load that succeeds resets it too.
        if (getView() == null) {
            // Returning here happens before the increment, so a chain that stops because the view
            // detached leaves linkNum as it was and the next call continues that count.
            return;
        }
        linkNum++;
        if (linkNum >= 10) {
            linkNum = 0;
            return;
        }
        ParamsMap paramsMap = new ParamsMap();
        Map<String, Object> map = new HashMap<>();
        // Always asks for type "1"; no caller input affects this request.
        map.put("type", "1");
        paramsMap.putAll(map);
        BaseApi.request(BaseApi.createApi(Api.class).liveTypeList(paramsMap), new BaseApi.IResponseListener<Common<List<LiveTypeEntity>>>() {
            @Override
            public void onSuccess(Common<List<LiveTypeEntity>> data) {
                if (getView() != null) {
                    // A success flag with an empty list counts as a failed attempt and is retried
                    // like a transport failure.
                    if (data.isSuccess() && !EmptyUtils.isEmpty(data.getData())) {
                        linkNum = 0;
                        getView().cbLiveType(data.getData());
                    } else {
                        // Retries fire immediately with no delay, up to the limit set by linkNum.
                        getLiveType();
                    }
                }
            }

            @Override
            public void onFail() {
                if (getView() != null) {
                    // A failure with no view attached ends the chain without another attempt.
                    getLiveType();
                }
            }
        });
    }

    /**
     * recyclerView
     */
    protected ParamsMap map;
    protected XRecyclerView mRecyclerView;

    public void init(String fid, String sort) {
        if (getView() != null) {
            mRecyclerView = getView().getRecyclerView();
            liveList1Holder = new LiveList1Holder(mRecyclerView);
            // The holder is bound before the layout manager and paging controller are set up on
            // the same RecyclerView.
            mRecyclerView.getAdapter().bindHolder(liveList1Holder);
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.getRecyclerView().setLayoutManager(staggeredGridLayoutManager);
            mRecyclerView.getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());
            BPageController bpageController = new BPageController(mRecyclerView);
            bpageController.setDataListener(new BPageController.DataListener() {
                @Override
                public void data(int code, String message, PageEntity pageEntity) {
                    if (getView() == null) {
                        return;
                    }
                    // The no-data layout is shown when a page is null or empty and hidden
                    // otherwise, so each data callback decides its visibility afresh.
                    if (pageEntity == null || pageEntity.getData().size() == 0) {
                        getView().getlayoutNotData().setVisibility(View.VISIBLE);
                    } else {
                        getView().getlayoutNotData().setVisibility(View.GONE);
                    }
                    if (code == 200 && pageEntity != null) {
                        pageEntity.getPage();
                    }
                }

                @Override
                public void finish() {
                }

                @Override
                public void noData() {
                    if (getView() == null) {
                        return;
                    }
                    // noData only ever shows the layout; hiding it again relies on a later data
                    // callback with items.
                    getView().getlayoutNotData().setVisibility(View.VISIBLE);
                }

                @Override
                public void fail(String errorMessage) {
                }
            });
            // The controller keeps this map, so update's puts change later page requests.
            map = new ParamsMap();
            map.put("fid", fid);
            map.put("sort", sort);
            bpageController.setRequest(BaseApi.createApi(Api.class), "liveClassList", map);
            // The first load starts right away, unlike LiveArtSearchPresenter.init.
            refresh();
        }
    }

    public void refresh() {
        if (getView() == null) {
            return;
        }
        // mRecyclerView exists only after init has run with a view attached.
        mRecyclerView.beginRefreshing();
    }

    public void update(String fid, String sort) {
        // fid and sort replace the earlier values in the shared map before the list reloads.
        map.put("fid", fid);
        map.put("sort", sort);
        refresh();
    }
}
