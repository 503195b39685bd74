/*
 * Sets up a live search list whose content and endpoint depend on tid. init chooses the holder and
 * request, lays items out in a two-column staggered grid, and hands one ParamsMap to a
 * BPageController. Unlike the other list presenters, init does not start a load, so results appear
 * only after refresh or update. update writes the search name into the shared map and restarts the
 * refresh.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.LiveArtSearchView;
import com.mitario.gxgq.ui.holder.LiveList1Holder;
import com.mitario.gxgq.ui.holder.LiveList2Holder;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.PageEntity;
import com.mitario.gxgq.weight.BPageController;

public class LiveArtSearchPresenter extends BasePresenter<LiveArtSearchView> {

    /**
     * Created on every init, but fid is set on it and it is bound only when tid is not "1".
     */
    LiveList2Holder liveList2Holder;

    public LiveArtSearchPresenter() {
    }

    @Override
    protected void init(Intent intent) {
    }

    /**
     * recyclerView
     */
    protected ParamsMap map;
    protected XRecyclerView mRecyclerView;

    public void init(String tid, String fid) {
        if (getView() != null) {
            mRecyclerView = getView().getRecyclerView();
            liveList2Holder = new LiveList2Holder(mRecyclerView);
            // tid "1" selects LiveList1Holder and the searchLiveClass request; any other value,
            // including null since "1".equals(null) is false, selects LiveList2Holder and
            // searchLiveShow.
            if ("1".equals(tid)) {
                mRecyclerView.getAdapter().bindHolder(new LiveList1Holder(mRecyclerView));
            } else {
                liveList2Holder.setFID(fid);
                mRecyclerView.getAdapter().bindHolder(liveList2Holder);
            }
            // Two columns, stacked vertically.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.getRecyclerView().setLayoutManager(staggeredGridLayoutManager);
            mRecyclerView.getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());
            BPageController bpageController = new BPageController(mRecyclerView);
            bpageController.setDataListener(new BPageController.DataListener() {
                @Override
                public void data(int code, String message, PageEntity pageEntity) {
                    if (code == 200 && pageEntity != null) {
                        pageEntity.getPage();
                    }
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
            // tid and fid stay fixed for this setup; only "name" changes later, through update.
            map = new ParamsMap();
            map.put("tid", tid);
            map.put("fid", fid);
            if ("1".equals(tid)) {
                bpageController.setRequest(BaseApi.createApi(Api.class), "searchLiveClass", map);
            } else {
                bpageController.setRequest(BaseApi.createApi(Api.class), "searchLiveShow", map);
            }
        }
    }

    /**
     * mRecyclerView is set only by init, so init must have run with a view attached before this is
     * called.
     */
    public void refresh() {
        if (getView() == null) {
            return;
        }
        mRecyclerView.beginRefreshing();
    }

    public void update(String name) {
        // map is used without a null check and the name persists for later refreshes until
        // replaced.
        map.put("name", name);
        refresh();
    }
}
