/*
 * Works with shared pianos and place search. getSharePiano loads pianos for a position and city,
 * filterExist and getIndex compare entity lists by qid and position, and PoiSearch runs an AMap
 * keyword search whose results fill the POI list. jumpPianoDetail opens either one piano's detail
 * or a list of the pianos within 50 metres of the tapped one. init must run before PoiSearch,
 * because it stores the view's XRecyclerView in mRecyclerView and binds POIQueryHolder to it.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.SharePianoEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.SharePianoView;
import com.mitario.gxgq.ui.activity.PianoDetailActivity;
import com.mitario.gxgq.ui.activity.SharePianoMapListActivity;
import com.mitario.gxgq.ui.holder.POIQueryHolder;
import com.mitario.gxgq.utils.LocationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePianoPresenter extends BasePresenter<SharePianoView> {

    @Override
    protected void init(Intent intent) {
    }

    /**
     * Set by init and read by PoiSearch and its asynchronous result callback; it stays null until
     * init runs with a view attached.
     */
    XRecyclerView mRecyclerView;

    public void init() {
        if (getView() != null) {
            mRecyclerView = getView().getRecyclerView();
            mRecyclerView.getAdapter().bindHolder(new POIQueryHolder());
        }
    }

    /**
     * This post overload takes no dialog, so loading shows nothing. Coordinates and city go as
     * strings under lng, lat and city_name, only code 200 passes the list to onSharePianoSuccess,
     * and failures are ignored.
     */
    public void getSharePiano(String latitude, String longitude, String locationCity) {
        ParamsMap paramsMap = new ParamsMap();
        Map<String, String> value = new HashMap<>();
        value.put("lng", longitude);
        value.put("lat", latitude);
        value.put("city_name", locationCity);
        paramsMap.putAll(value);
        X.http().post(context, paramsMap, BaseUrl.PIANO_LIST_URL, new XCallback.XCallbackEntityList<SharePianoEntity>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(int code, String msg, List<SharePianoEntity> list) {
                if (getView() != null) {
                    if (code == 200) {
                        getView().onSharePianoSuccess(list);
                    }
                }
            }

            @Override
            public Class getTClass() {
                return SharePianoEntity.class;
            }

            @Override
            public void onFail(String message) {

            }
        });
    }


    /**
     * Returns the entries of listsNew whose qid matches no entry in data, keeping their order. For
     * example, data qids {a, b} and listsNew qids {b, c} give [c]. Duplicates within listsNew are
     * not removed, and an empty data copies every new entry. Each new entry is scanned against all
     * of data.
     */
    public List<SharePianoEntity> filterExist(List<SharePianoEntity> data, List<SharePianoEntity> listsNew) {
        List<SharePianoEntity> sharePianoEntities = new ArrayList<>();
        if (EmptyUtils.isEmpty(data)) {
            sharePianoEntities.addAll(listsNew);
        } else {
            for (SharePianoEntity sharePianoEntityNew : listsNew) {
                boolean isHave = false;
                for (SharePianoEntity sharePianoEntity : data) {
                    if (TextUtils.equals(sharePianoEntity.getQid(), sharePianoEntityNew.getQid())) {
                        isHave = true;
                        break;
                    }
                }
                if (!isHave) {
                    sharePianoEntities.add(sharePianoEntityNew);
                }
            }
        }
        return sharePianoEntities;
    }

    public int getIndex(List<SharePianoEntity> sharePianoEntities, SharePianoEntity sharePianoEntity) {

        // lastIndexOf compares with equals, so it returns -1 when the entity is absent and the
        // later position when it appears twice.
        return sharePianoEntities.lastIndexOf(sharePianoEntity);
    }


    /**
     * 关键字查询
     */
    public void PoiSearch(String query) {
        if (getView() != null) {
            //清除列表
            try {
                // Every adapter data type is cleared first, so old results are gone even when the
                // query is empty or the search fails. Any error is only logged.
                for (int i = 0; i < mRecyclerView.getAdapter().getTypeCount(); i++) {
                    mRecyclerView.getAdapter().getData(i).clear();
                }
                mRecyclerView.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                YLogUtils.e(e);
            }
            // After the clear, an empty query ends here without a search.
            if (TextUtils.isEmpty(query)) return;
            //选择城市
            String city = LocationUtils.getInstance().getCity();
            // A city equal to this fixed status string is replaced by an empty city, so that text
            // is never sent as the search city.
            if ("定位中".equals(city)) city = "";
            PoiSearch.Query keywordsQuery = new PoiSearch.Query(query, "", city);
            // Only the first page of at most 30 results is requested; no later page is fetched.
            keywordsQuery.setPageSize(30);
            keywordsQuery.setPageNum(1);
            PoiSearch poiSearch = new PoiSearch(context, keywordsQuery);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    if (getView() != null) {//搜索完成
                        if (i == 1000) {
                            ArrayList<PoiItem> poiItems = poiResult.getPois();
                            // Results are shown only for code 1000 with a non-empty POI list, and
                            // only when their query string still equals the view's current edit
                            // text. This drops late answers to earlier keystrokes.
                            if (!EmptyUtils.isEmpty(poiItems) && TextUtils.equals(poiResult.getQuery().getQueryString(), getView().getEditQueryKey())) {
                                try {
                                    for (int j = 0; j < mRecyclerView.getAdapter().getTypeCount(); j++) {
                                        mRecyclerView.getAdapter().getData(j).clear();
                                    }
                                    // POI items go into data type 0, the slot bound to
                                    // POIQueryHolder in init.
                                    mRecyclerView.getAdapter().getData(0).addAll(poiItems);
                                    mRecyclerView.getAdapter().notifyDataSetChanged();
                                } catch (Exception e) {
                                    YLogUtils.e(e);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Gathers the other pianos in list that lie within 50 metres of the tapped one, measured by
     * AMapUtils.calculateLineDistance in metres; a neighbour 30 m away is kept and one 80 m away
     * is not. With no neighbours, the detail screen opens for the single entity. Otherwise the
     * tapped entity is put first and the group goes to SharePianoMapListActivity.
     */
    public void jumpPianoDetail(SharePianoEntity sharePianoEntity, List<SharePianoEntity> list) {
        List<SharePianoEntity> sharePianoEntities = new ArrayList<>();
        if (!EmptyUtils.isEmpty(list)) {
            // LatLng takes latitude first, then longitude.
            LatLng start = new LatLng(NumberUtils.getDoubleFromString(sharePianoEntity.getLat()), NumberUtils.getDoubleFromString(sharePianoEntity.getLng()));
            for (SharePianoEntity sharePianoEntity1 : list) {
                // The tapped piano is skipped by reference identity, so an equal but distinct
                // object in the list is still measured and can be included.
                if (sharePianoEntity1 != sharePianoEntity) {
                    LatLng end = new LatLng(NumberUtils.getDoubleFromString(sharePianoEntity1.getLat()), NumberUtils.getDoubleFromString(sharePianoEntity1.getLng()));
                    float distance = AMapUtils.calculateLineDistance(start, end);
                    if (distance <= 50) {
                        sharePianoEntities.add(sharePianoEntity1);
                    }
                }
            }
        }
        if (EmptyUtils.isEmpty(sharePianoEntities)) {

            context.startActivity(new Intent(context, PianoDetailActivity.class).putExtra("SharePianoEntity", sharePianoEntity));
        } else {
            sharePianoEntities.add(0, sharePianoEntity);
            SharePianoMapListActivity.startActivity(context, sharePianoEntities);
        }
    }


}
