/*
 * Shows a list of time slots in a RecyclerView, one TextView per UserDayEntity, styled by the
 * item's check flag and by TimeUtils.checkBeoverdueTime on its start time. The adapter uses the
 * caller's list as given and never changes the check flags itself, so selection is managed by
 * whoever handles clicks. Items for which checkBeoverdueTime returns false get a third, neutral
 * style and forward no clicks.
 */
package com.mitario.gxgq.weight.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitario.gxgq.R;
import com.mitario.gxgq.model.UserDayEntity;
import com.mitario.gxgq.utils.TimeUtils;

import java.util.List;

public class UserPianoDayAdapter extends RecyclerView.Adapter<UserPianoDayAdapter.ViewHolder> {
    private Context context;
    private List<UserDayEntity> list;


    public UserPianoDayAdapter(Context context, List<UserDayEntity> list) {
        this.list = list;
        this.context = context;
    }


    @Override
    public UserPianoDayAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_time_layout, viewGroup, false);
        return new UserPianoDayAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserPianoDayAdapter.ViewHolder viewHolder, int i) {
        final UserDayEntity item = list.get(i);
        // Captured at bind time, so the listener receives the index this holder had when it was
        // last bound.
        final int position = i;
        viewHolder.tv_time.setText(item.getStart_time_str());
        if (!item.isCheck()) {
            viewHolder.tv_time.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_time));
            viewHolder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.main_normal));
        } else {
            viewHolder.tv_time.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_time_press));
            viewHolder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        // Runs after the checked/unchecked styling so it overrides both, e.g. a checked item whose
        // start time fails the check still shows shape_time_normal and text_color.
        if (!TimeUtils.checkBeoverdueTime(item.getStart_time_num())) {
            viewHolder.tv_time.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_time_normal));
            viewHolder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }

        viewHolder.tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time check is repeated at click time, so a cell that fails it stays
                // unclickable; the listener field is also read now, so a listener set after
                // binding still gets clicks.
                if (mOnViewClickListener != null&&TimeUtils.checkBeoverdueTime(item.getStart_time_num())) {
                    mOnViewClickListener.onClickView(item, v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;

        public ViewHolder(View itemview) {
            super(itemview);
            tv_time = itemview.findViewById(R.id.tv_time);
        }
    }

    /**
     * Null until setOnViewClickListener is called; clicks are silently dropped while it is null.
     */
    private OnViewClickListener mOnViewClickListener;

    public interface OnViewClickListener {
        void onClickView(UserDayEntity userWeekEntity, View itemView, int position);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }
}
