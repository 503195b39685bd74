/*
 * Shows each search result's name and opens the teacher detail screen for that result when its
 * title is tapped.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.MainSearchEntity;
import com.mitario.gxgq.model.TeacherSelectEntity;
import com.mitario.gxgq.ui.activity.TeacherInfoActivity;

public class MainSearchHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View v, RecyclerView.Adapter adapter) {
        return new ViewHolder(v, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_mainsearch;
    }


    private class ViewHolder extends XViewHolder<MainSearchEntity> {

        protected TextView tvTitle;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            // Only the title view is wired to this holder's onClick here.
            tvTitle.setOnClickListener(this);
        }

        @Override
        protected void onBindData(MainSearchEntity data) {
            // A null item leaves the previous text in place.
            if (data == null) {
                return;
            }
            tvTitle.setText(data.getName());
        }

        @Override
        public void onClick(View v) {
            // The result's teacher_id becomes the entity's key_id, alongside tid and lid.
            // TeacherInfoActivity receives the entity as the serializable "select" extra, together
            // with study_way.
            TeacherSelectEntity entity = new TeacherSelectEntity();
            entity.setKey_id(itemData.getTeacher_id());
            entity.setTid(itemData.getTid());
            entity.setLid(itemData.getLid());
            Intent intent = new Intent(mContext, TeacherInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("select", entity);
            bundle.putSerializable("study_way",itemData.getStudy_way());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }
}
