/*
 * Loads piano comments page by page into the view's RecyclerView through the framework's
 * PagePresenter. init stores the key id in the map that getParamsMap returns for page requests,
 * wires a DataListener, binds PianoCommentHolder and starts the first refresh. It therefore must
 * run after the view is attached, because the key must be set before beginRefreshing.
 */
package com.mitario.gxgq.presenter;

import android.view.View;

import com.elvatra.mvpframework.bean.XPage;
import com.elvatra.mvpframework.common.PageController;
import com.elvatra.mvpframework.presenter.PagePresenter;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.mitario.gxgq.model.PianoCommentEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.PianoCommentView;
import com.mitario.gxgq.ui.holder.PianoCommentHolder;

import java.util.List;

/**
 * 钢琴评论的数据请求
 */
public class PianoCommentPresenter extends PagePresenter<PianoCommentView> {
    /**
     * Kept as a field so that every page request reuses the same key_id.
     */
    private ParamsMap map = new ParamsMap();

    public void init(String keyId) {
        if (getView() == null) return;
        map.put("key_id", keyId);
        setRecyclerView(getView().getRecyclerView());
        mPageController.setDataListener(new PageController.DataListener() {
            @Override
            public void data(int i, String s, XPage xPage) {
                setData(xPage.getData());
            }

            @Override
            public void noData() {
                // An empty result and a failed load both take the same empty-list path in setData.
                setData(null);
            }

            @Override
            public void fail(String s) {
                setData(null);
            }

            @Override
            public void finish() {

            }
        });
        mRecyclerView.getAdapter().bindHolder(new PianoCommentHolder());
        mRecyclerView.beginRefreshing();
    }

    /**
     * An empty or null list shows the no-data tip, clears the data of every adapter type and
     * redraws. A non-empty list only hides the tip as INVISIBLE, so it keeps its layout space. Any
     * exception, such as one from a detached view, is printed and swallowed.
     */
    private void setData(List list) {
        try {
            if (list == null || list.size() == 0) {
                getView().setNoDataTipViewVisibility(View.VISIBLE);
                for (int i = 0; i < mRecyclerView.getAdapter().getTypeCount(); i++) {
                    mRecyclerView.getAdapter().getData(i).clear();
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
        return PianoCommentEntity.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl.PIANO_COMMENT;
    }

    @Override
    public ParamsMap getParamsMap() {
        return map;
    }
}
