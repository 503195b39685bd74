/*
 * Drives a paged search result list. init() takes the view's recycler view and registers a
 * listener on the inherited page controller that shows or hides the no-data tip for each outcome.
 * It then binds MainSearchHolder and starts a refresh. The overrides return the endpoint constant,
 * the shared map and MainSearchEntity as the entity class. query() writes the view's filters and
 * the current location into that same map, then repeats the listener setup and the refresh on the
 * recycler view that init() set up.
 */
package com.mitario.gxgq.presenter;

import android.view.View;

import com.elvatra.mvpframework.bean.XPage;
import com.elvatra.mvpframework.common.PageController;
import com.elvatra.mvpframework.presenter.PagePresenter;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.mitario.gxgq.model.MainSearchEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.MainSearchView;
import com.mitario.gxgq.ui.holder.MainSearchHolder;
import com.mitario.gxgq.utils.LocationUtils;

import java.util.List;

/**
 * 主页首页搜索
 */
public class MainSearchPresenter extends PagePresenter<MainSearchView> {
    /**
     * One map serves the presenter's whole lifetime: query() overwrites its four keys on each call
     * and never removes any, and getParamsMap() returns this same instance.
     */
    private ParamsMap map = new ParamsMap();

    public void init() {
        if (getView() != null) {
            setRecyclerView(getView().getRecyclerView());
            mPageController.setDataListener(new PageController.DataListener() {
                @Override
                public void data(int code, String message, XPage xPage) {
                    // Only code 200 passes the page data on; every other code is handled the same
                    // way as no data.
                    if (code == 200) {
                        //获取数据成功
                        setData(xPage.getData());
                    } else {
                        //获取数据失败
                        setData(null);
                    }
                }

                @Override
                public void noData() {
                    //无数据
                    setData(null);
                }

                @Override
                public void fail(String s) {
                    //获取失败
                    setData(null);
                }

                @Override
                public void finish() {
                    //完成回调
                }
            });
            mRecyclerView.getAdapter().bindHolder(new MainSearchHolder());
            mRecyclerView.beginRefreshing();
        }
    }

    /**
     * Non-null data, even an empty list, only hides the tip, and no rows are added here. Null
     * shows the tip, then empties every type's list before removeAll and a redraw, so old results
     * do not stay under the tip. Any exception is printed and dropped.
     */
    private void setData(List data) {
        try {
            if (data == null) {
                getView().setNoDataTipViewVisibility(View.VISIBLE);
                for (int j = 0; j < mRecyclerView.getAdapter().getTypeCount(); j++) {
                    mRecyclerView.getAdapter().getData(j).clear();
                }
                mRecyclerView.getAdapter().removeAll();
                mRecyclerView.getAdapter().notifyDataSetChanged();
            } else {
                getView().setNoDataTipViewVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Class getTypeReference() {
        return MainSearchEntity.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl.SEARCH_TEAHCER;
    }

    @Override
    public ParamsMap getParamsMap() {
        return map;
    }

    /**
     * The filters and location are read when this runs, so every page loaded afterwards sends
     * these values until the next query() replaces them.
     */
    public void query() {
        map.put("study_way", getView().getStudy_way());
        map.put("name", getView().getName());
        map.put("lng", LocationUtils.getInstance().getLongitude());
        map.put("lat", LocationUtils.getInstance().getLatitude());
        // This is the same listener as in init(). It is set again before the refresh so the
        // results of this search go through setData.
        mPageController.setDataListener(new PageController.DataListener() {
            @Override
            public void data(int code, String message, XPage xPage) {
                if (code == 200) {
                    //获取数据成功
                    setData(xPage.getData());
                } else {
                    //获取数据失败
                    setData(null);
                }
            }

            @Override
            public void noData() {
                //无数据
                setData(null);
            }

            @Override
            public void fail(String s) {
                //获取失败
                setData(null);
            }

            @Override
            public void finish() {
                //完成回调
            }
        });
        mRecyclerView.getAdapter().bindHolder(new MainSearchHolder());
        mRecyclerView.beginRefreshing();
    }
}
