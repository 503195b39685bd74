/*
 * Supplies the layout for a list of String items and a row holder that looks up one image view,
 * img_ryzs, when the holder is created.
 */
package com.mitario.gxgq.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.mitario.gxgq.R;

public class TeacherViewpagerListHolder extends IViewHolder {

    protected View rootView;

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_teacher_details_pager_lszs_item;
    }

    private class ViewHolder extends XViewHolder<String> {

        protected ImageView img_ryzs;
        public ViewHolder(View rootView, RecyclerView.Adapter adapter) {
            super(rootView, adapter);
        }

        @Override
        protected void initView(View view) {
            // The view is found once per holder and reused by every item later bound to that
            // holder.
            img_ryzs = (ImageView) view.findViewById(R.id.img_ryzs);
        }

        @Override
        protected void onBindData(String baseData) {

        }

        @Override
        public void onClick(View v) {

        }
    }
}
