/*
 * Lets the user pick a place from a list of nearby AMap points of interest. init() keeps the
 * view's recycler view and binds a POIQueryHolder tagged with the publish-address event type.
 * BoundSearch runs a keyword-less search around given coordinates, and PoiSearch runs a keyword
 * search around the last known location. Both clear the list first and search asynchronously. A
 * reply replaces the list only if it succeeds, is non-empty and its keyword still matches the
 * view's edit text, so init() must run before either search.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.presenter.view.MapSelectPointView;
import com.mitario.gxgq.ui.holder.POIQueryHolder;
import com.mitario.gxgq.utils.LocationUtils;

import java.util.ArrayList;

/**
 * 地图选点
 */
public class MapSelectPointPresenter extends BasePresenter<MapSelectPointView> {

    /**
     * Set only by init(), and read by both searches.
     */
    XRecyclerView mRecyclerView;

    public void init() {
        if (getView() != null) {
            mRecyclerView = getView().getRecyclerView();
            POIQueryHolder holder = new POIQueryHolder();
            holder.setType(MyEventEntity.CALL_Select_PublishPiano_Address);
            mRecyclerView.getAdapter().bindHolder(holder);
        }
    }

    /**
     * 根据给定坐标，搜索周边地址
     */
    public void BoundSearch(final double x, final double y) {
        if (getView() != null) {
            try {
                // The old list is cleared at once so stale places vanish while the new search
                // runs; a failure here is logged and the search still starts.
                for (int j = 0; j < mRecyclerView.getAdapter().getTypeCount(); j++) {
                    mRecyclerView.getAdapter().getData(j).clear();
                }
                mRecyclerView.getAdapter().notifyDataSetChanged();
            } catch (Exception ex) {
                YLogUtils.e(ex);
            }
            String city = LocationUtils.getInstance().getCity();
            // The city text 定位中 ("locating") is swapped for an empty city so that the placeholder
            // is not sent as a city name.
            if ("定位中".equals(city)) {
                city = "";
            }

            PoiSearch.Query query = new PoiSearch.Query("", "", city);
            // Only the first page of up to 30 places is requested; no later pages are fetched.
            query.setPageSize(30);
            query.setPageNum(1);
            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

                @Override
                public void onPoiSearched(PoiResult poiResult, int code) {
                    if (getView() == null) return;
                    // 1000 is the AMap success code. Any other code leaves the list empty, as the
                    // earlier clear left it.
                    if (code == 1000) {
                        ArrayList<PoiItem> list = poiResult.getPois();
                        if (EmptyUtils.isEmpty(list))
                            return;
                        else if (!TextUtils.equals(poiResult.getQuery().getQueryString(), getView().getEditQueryKey()))
                            return;
                        try {
                            for (int j = 0; j < mRecyclerView.getAdapter().getTypeCount(); j++) {
                                mRecyclerView.getAdapter().getData(j).clear();
                            }

                            // All places go into the first type's list, after every type's list
                            // has been emptied.
                            mRecyclerView.getAdapter().getData(0).addAll(list);
                            mRecyclerView.getAdapter().notifyDataSetChanged();
                        } catch (Exception ex) {
                            YLogUtils.e(ex);
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                }
            });
            // LatLonPoint takes latitude and then longitude, so x is the latitude and y the
            // longitude; the radius is 5000 metres.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(x, y), 5000));//设置周边搜索的中心点以及区域
            poiSearch.searchPOIAsyn();//异步搜索
        }

    }

    /**
     * Follows the same flow as BoundSearch, but with a keyword. Because the list is cleared first,
     * an empty key leaves the list empty and starts no search.
     */
    public void PoiSearch(String queryKey) {
        if (getView() != null) {
            try {
                for (int j = 0; j < mRecyclerView.getAdapter().getTypeCount(); j++) {
                    mRecyclerView.getAdapter().getData(j).clear();
                }
                mRecyclerView.getAdapter().notifyDataSetChanged();
            } catch (Exception ex) {
                YLogUtils.e(ex);
            }
            if (TextUtils.isEmpty(queryKey)) return;

            String city = LocationUtils.getInstance().getCity();
            if ("定位中".equals(city)) {
                city = "";
            }

            PoiSearch.Query query = new PoiSearch.Query(queryKey, "", city);
            query.setPageSize(30);
            query.setPageNum(1);
            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

                @Override
                public void onPoiSearched(PoiResult poiResult, int code) {
                    if (getView() == null) return;
                    if (code == 1000) {
                        ArrayList<PoiItem> list = poiResult.getPois();
                        if (EmptyUtils.isEmpty(list))
                            return;
                        else if (!TextUtils.equals(poiResult.getQuery().getQueryString(), getView().getEditQueryKey()))
                            return;
                        try {
                            for (int j = 0; j < mRecyclerView.getAdapter().getTypeCount(); j++) {
                                mRecyclerView.getAdapter().getData(j).clear();
                            }

                            mRecyclerView.getAdapter().getData(0).addAll(list);
                            mRecyclerView.getAdapter().notifyDataSetChanged();
                        } catch (Exception ex) {
                            YLogUtils.e(ex);
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });

            try {
                // Centres the search on the last known location. If reading that location throws,
                // the exception is ignored and the search runs with the city alone.
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(LocationUtils.getInstance().getaMapLocation().getLatitude(), LocationUtils.getInstance().getaMapLocation().getLongitude()), 5000));//设置周边搜索的中心点以及区域
            } catch (Exception ex) {

            }
            poiSearch.searchPOIAsyn();//异步搜索
        }
    }

    /**
     * Setup happens in the no-argument init(); this override does nothing.
     */
    @Override
    protected void init(Intent intent) {

    }
}
