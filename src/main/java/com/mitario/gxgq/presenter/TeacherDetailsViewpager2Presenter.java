/*
 * Shows a list of image sources in the NonScrollListView supplied by a
 * TeacherDetailsViewpage2View, one image per row through the inner RyzsAdapter.
 */
package com.mitario.gxgq.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.elvatra.mvpframework.X;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.base.MyLBaseAdapter;
import com.mitario.gxgq.presenter.view.TeacherDetailsViewpage2View;
import com.mitario.gxgq.weight.NonScrollListView;

import java.util.List;

public class TeacherDetailsViewpager2Presenter extends BasePresenter<TeacherDetailsViewpage2View> {
    @Override
    protected void init(Intent intent) {

    }

    /**
     * Fetched again from the view on each setData call.
     */
    private NonScrollListView xRecyclerView;

    public void update(int page) {

    }

    /**
     * Each call builds a new adapter over the given list and replaces the previous one; nothing
     * happens without an attached view.
     */
    public void setData(List<String> ryzsEntityList) {
        if (getView()!=null){
            xRecyclerView=getView().getRecycleView();

            RyzsAdapter ryzsAdapter = new RyzsAdapter(context,ryzsEntityList, R.layout.fragment_teacher_details_pager_lszs_item);
            xRecyclerView.setAdapter(ryzsAdapter);
        }


    }

    /**
     * Declared as an inner, non-static class so convert can reach the presenter's context for
     * image loading.
     */
    public class RyzsAdapter extends MyLBaseAdapter<String> {
        public RyzsAdapter(Context context, List<String> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(MyLBaseAdapter.ViewHolder vh, String o, int position) {
            // Each string is passed as-is to X.image().loadFitImage as the image source for that
            // row.
            ImageView imageView = (ImageView) vh.findViewById(R.id.img_ryzs);
            X.image().loadFitImage(TeacherDetailsViewpager2Presenter.this.context,o,imageView);
        }
    }
}
