/*
 * Loads a paged list of a shop's comments from INSTITUTION_COMM_URL, parsing each entry as
 * TeacherCommEntity and sending the id as key_id. init hands the view's recycler view to the
 * inherited paging support, sets a data listener and holder, then starts the first refresh. Every
 * page request uses the map returned by getParamsMap. The listener only toggles the no-data tip,
 * and it clears the list when a load brings nothing or fails.
 */
package com.mitario.gxgq.presenter;

import android.view.View;

import com.elvatra.mvpframework.bean.XPage;
import com.elvatra.mvpframework.common.PageController;
import com.elvatra.mvpframework.presenter.PagePresenter;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.mitario.gxgq.model.TeacherCommEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.ShopCommView;
import com.mitario.gxgq.ui.holder.ShopCommentHolder;

import java.util.List;

/**
 * 店铺评价列表
 */
public class ShopCommPresenter extends PagePresenter<ShopCommView> {

    /**
     * Returned by getParamsMap, so the key_id set in init goes with every page request; calling
     * init again overwrites it.
     */
    private ParamsMap map = new ParamsMap();

    public void init(String keyId) {
        if (getView() != null) {
            map.put("key_id", keyId);
            // setRecyclerView is called before mPageController and mRecyclerView are used below.
            setRecyclerView(getView().getRecyclerView());
            mPageController.setDataListener(new PageController.DataListener() {
                @Override
                public void noData() {
                    setData(null);
                }

                @Override
                public void data(int code, String msg, XPage xPage) {
                    setData(xPage.getData());
                }

                @Override
                public void fail(String message) {
                    setData(null);
                }

                @Override
                public void finish() {

                }
            });
            mRecyclerView.getAdapter().bindHolder(new ShopCommentHolder());

            // Refreshing starts only after the listener and holder are in place.
            mRecyclerView.beginRefreshing();
        }
    }

    private void setData(List list) {
        try {
            // A null list and an empty list are handled alike: the tip is shown and every data
            // type is cleared, so a failed refresh leaves no old comments on screen. Any exception
            // is only printed.
            if (list == null || list.size() == 0) {
                getView().setNoDataTipViewVisibility(View.VISIBLE);
                //清除列表
                for (int j = 0; j < mRecyclerView.getAdapter().getTypeCount(); j++) {
                    mRecyclerView.getAdapter().getData(j).clear();
                }
                mRecyclerView.getAdapter().notifyDataSetChanged();
            } else {
                getView().setNoDataTipViewVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class getTypeReference() {
        return TeacherCommEntity.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl.INSTITUTION_COMM_URL;
    }

    @Override
    public ParamsMap getParamsMap() {
        return map;
    }

}
