/*
 * Drives a paged list of teacher comments on top of the framework's PagePresenter, which takes its
 * entity class, URL and parameters from the overrides here. init must be called with a view
 * attached. It stores key_id in the shared parameter map, binds the RecyclerView and its holder,
 * registers a data listener and starts the first refresh. setData only toggles the no-data tip and
 * clears the rows when a result is empty.
 */
package com.mitario.gxgq.presenter;

import android.view.View;

import com.elvatra.mvpframework.bean.XPage;
import com.elvatra.mvpframework.common.PageController;
import com.elvatra.mvpframework.presenter.PagePresenter;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.mitario.gxgq.model.TeacherCommEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.TeacherCommView;
import com.mitario.gxgq.ui.holder.TeacherCommentHolder;

import java.util.List;

public class TeacherCommPresenter extends PagePresenter<TeacherCommView> {

    /**
     * The same map instance is returned for every page request, so the key_id stored by init goes
     * out with each load.
     */
    private ParamsMap map = new ParamsMap();

    @Override
    public Class getTypeReference() {
        return TeacherCommEntity.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl.TEACHER_COMM_URL;
    }

    @Override
    public ParamsMap getParamsMap() {
        return map;
    }

    public void init(String key_id) {
        if (getView() != null) {
            map.put("key_id", key_id);
            setRecyclerView(getView().getRecyclerView());
            // Both noData and fail go through setData(null), so an error looks the same on screen
            // as an empty result.
            mPageController.setDataListener(new PageController.DataListener() {
                @Override
                public void data(int what, String message, XPage result) {
                    setData(result.getData());
                }

                @Override
                public void noData() {
                    setData(null);
                }

                @Override
                public void fail(String result) {
                    setData(null);
                }

                @Override
                public void finish() {

                }
            });
            // The comment holder is bound before the first refresh starts.
            mRecyclerView.getAdapter().bindHolder(new TeacherCommentHolder());
            mRecyclerView.beginRefreshing();
        }
    }

    private void setData(List list) {
        try {
            // Example: null or a list of size 0 counts as empty; a list with one comment does not.
            boolean isEmpty = list == null || list.size() == 0;
            if (isEmpty) {
                getView().setNoDataTipViewVisibility(View.VISIBLE);
                // Each item type's backing list is cleared, then the adapter is notified once, so
                // rows from an earlier load disappear.
                for (int k = 0; k < mRecyclerView.getAdapter().getTypeCount(); k++) {
                    mRecyclerView.getAdapter().getData(k).clear();
                }
                mRecyclerView.getAdapter().notifyDataSetChanged();
            } else {
                // A non-empty result only hides the tip; rows are not added in this method.
                getView().setNoDataTipViewVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // Any exception raised while updating the tip or the adapter is printed and not
            // rethrown.
            e.printStackTrace();
        }
    }
}
