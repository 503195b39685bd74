/*
 * Shows one teaching plan per row with its course and level, teacher and start–end time, plus a
 * selection checkbox used while the plan list is in edit mode. The checkbox and the entity's
 * baseSelect flag are kept in step both ways. The listener set in initView writes checks into
 * itemData, and onBindData writes the entity's flag back into the box. Tapping a row opens
 * ClassMessageContentActivity with the plan's content.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.TeachingPlanListEntity;
import com.mitario.gxgq.ui.activity.ClassMessageContentActivity;
import com.mitario.gxgq.ui.activity.TeachingPlanListActivity;

public class TeachingPlanListHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_teaching_plan_list_layout;
    }

    public class ViewHolder extends XViewHolder<TeachingPlanListEntity> {
        protected TextView tvPlan;
        protected TextView tvDate;
        protected CheckBox checkChoose;
        protected TextView tv_calss;

        public ViewHolder(View rootView, RecyclerView.Adapter adapter) {
            super(rootView, adapter);
        }

        @Override
        protected void initView(View view) {
            tvPlan = (TextView) view.findViewById(R.id.tv_plan);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            checkChoose = (CheckBox) view.findViewById(R.id.checkbox);
            tv_calss= (TextView) view.findViewById(R.id.tv_calss);
            // The listener is attached once per holder and writes to whatever item itemData holds
            // at the time, so it follows the holder across items.
            checkChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    itemData.setBaseSelect(isChecked);
                }
            });
        }

        @Override
        protected void onBindData(TeachingPlanListEntity baseData) {
            if (baseData != null){
                // Name "Piano" and level "Grade 1", for example, give 课程：Piano(Grade 1).
                tv_calss.setText("课程："  + baseData.getName()+"("+ baseData.getLevel_name() + ")");
                tvPlan.setText("老师：" + baseData.getTeacher_name());
                tvDate.setText("时间：" + baseData.getAdd_time_format() + "—" + baseData.getEnd_time_format());
                // The static isEdit flag is read only here, so switching modes changes the rows
                // only when they are bound again.
                if (TeachingPlanListActivity.isEdit == true){
                    checkChoose.setVisibility(View.VISIBLE);
                }else {
                    checkChoose.setVisibility(View.GONE);
                }
                // Set on every bind so a recycled row does not keep another plan's tick;
                // setChecked also fires the listener when the state changes.
                checkChoose.setChecked(baseData.isBaseSelect());
            }
        }

        @Override
        public void onClick(View v) {
            mContext.startActivity(new Intent(mContext,ClassMessageContentActivity.class)
                    .putExtra("content",itemData.getContent()));
        }
    }
}
