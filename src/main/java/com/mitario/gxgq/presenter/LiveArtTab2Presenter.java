/*
 * Drives a live-listing tab in two ways: it fetches the type "2" live type list with retries, and
 * it sets up a two-column paged list of live shows filtered by fid and sort. init(String, String)
 * must run first, because it creates the holder, the paging controller and the request map that
 * refresh and update reuse. update writes new fid and sort values into that same map object, which
 * the controller was given, and onto the holder, then starts a refresh. The empty-list layout is
 * shown or hidden from the page controller's callbacks.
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
import com.mitario.gxgq.presenter.view.LiveArtTab2View;
import com.mitario.gxgq.ui.holder.LiveList2Holder;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;
import com.mitario.gxgq.utils.RxUtil.PageEntity;
import com.mitario.gxgq.weight.BPageController;

import java.util.List;

public class LiveArtTab2Presenter extends BasePresenter<LiveArtTab2View> {
    /**
     * Attempt counter for getLiveType, including its own retries. It is reset when it reaches 10
     * or when the live types load.
     */
    private int linkNum=0;
    /**
     * Bound to the list adapter in init with the starting fid; update keeps its fid in step with
     * the request map.
     */
    LiveList2Holder liveList2Holder;

    /**
     * Left empty: this presenter is set up through init(String, String) instead.
     */
    @Override
    protected void init(Intent intent) {

    }

    /**
     * Requests type "2" live types while the view is attached. It calls itself again on a failed
     * result, empty data or a network failure. The call that brings the counter to 10 resets it
     * and sends nothing, so one chain makes at most nine requests, and the next call starts a
     * fresh count. A successful load resets the counter too.
     */
    public void getLiveType() {
        // While getView() returns null nothing is counted or sent, so a detached view ends the
        // retry chain without touching linkNum.
        if (getView() != null) {
            linkNum++;
            if(linkNum>=10){
                linkNum=0;
                return;
            }
            ParamsMap map = new ParamsMap();
            map.put("type", "2");
            BaseApi.request(BaseApi.createApi(Api.class).liveTypeList(map),
                    new BaseApi.IResponseListener<Common<List<LiveTypeEntity>>>() {
                        @Override
                        public void onSuccess(Common<List<LiveTypeEntity>> common) {


                            if (getView() != null) {
                                if (common.isSuccess()) {
                                    if (!EmptyUtils.isEmpty(common.getData())) {
                                        // Reset before the view gets the data, so a later call
                                        // starts again with the full nine attempts.
                                        linkNum = 0;
                                        getView().cbLiveType(common.getData());
                                    } else {
                                        // Empty data counts as a failure; each retry goes back
                                        // through the counter check at the top of the method.
                                        getLiveType();
                                    }

                                } else {
                                    getLiveType();
                                }
                            }
                        }

                        @Override
                        public void onFail() {
                            if (getView() != null) {
                                // A network failure retries only while a view is still attached.
                                getLiveType();
                            }
                        }

                    });
        }
    }

    /**
     * Both fields are set only by init(String, String); refresh and update use them, so either one
     * called before init throws a NullPointerException.
     */
    protected XRecyclerView mRecyclerView;
    protected ParamsMap map;

    public void init(String fid, String sort) {
        if (getView() != null) {
            mRecyclerView = getView().getRecyclerView();
            liveList2Holder = new LiveList2Holder(mRecyclerView);
            liveList2Holder.setFID(fid);
            mRecyclerView.getAdapter().bindHolder(liveList2Holder);
            // Two vertical columns; a staggered grid lets items of different heights sit side by
            // side.
            StaggeredGridLayoutManager m1 = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.getRecyclerView().setLayoutManager(m1);
            // Called by hand after the layout manager is replaced, so the adapter's attach hook
            // runs with the staggered grid already in place.
            mRecyclerView.getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());
            // Paging controller over mRecyclerView; it is given the liveShowList request below and
            // reports each result through this listener.
            final BPageController pageController = new BPageController(mRecyclerView);
            pageController.setDataListener(new BPageController.DataListener() {
                @Override
                public void data(int i, String s, PageEntity mPageEntity) {
                   // Results that arrive after the view is gone, or that carry no page entity,
                   // change nothing.
                   if (getView() == null) {
                      return;
                   }
                   if(mPageEntity == null){
                      return;
                   }
                   // An empty page shows the no-data layout and any other page hides it, so a
                   // refresh that finds rows again clears the empty state.
                   if(mPageEntity.getData().size()==0){
                      getView().getlayoutNotData().setVisibility(View.VISIBLE);
                   } else {
                       getView().getlayoutNotData().setVisibility(View.GONE);
                   }
                    if (i == 200&&mPageEntity != null) {
                        mPageEntity.getPage();
                    }
                }

                @Override
                public void fail(String s) {
                }

                @Override
                public void finish() {

                }

                @Override
                public void noData() {
                    if (getView() == null) {
                        return;
                    }
                    // Only shows the empty layout; it is hidden again only by a later data
                    // callback with rows.
                    getView().getlayoutNotData().setVisibility(View.VISIBLE);
                }
            });
            // Kept as a field because update edits this same map object after the controller has
            // been given it.
            map = new ParamsMap();
            map.put("fid", fid);
            map.put("sort", sort);
            pageController.setRequest(BaseApi.createApi(Api.class), "liveShowList", map);


            // Starts the first load as soon as the wiring is done.
            refresh();

        }
    }

    public void refresh() {
        if (getView() != null) {
            // The load is started through the list widget rather than by calling the controller.
            mRecyclerView.beginRefreshing();
        }
    }

    /**
     * Needs init to have run. For example, after init("3", "1"), update("7", "2") puts fid "7" and
     * sort "2" into the shared map, gives the holder fid "7", and then refreshes.
     */
    public void update(String fid, String sort) {
        map.put("fid", fid);
        map.put("sort", sort);
        liveList2Holder.setFID(fid);
        refresh();
    }


}
