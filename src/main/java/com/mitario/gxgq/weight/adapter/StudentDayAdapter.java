/*
 * Shows time slots where only slots with both is_xz and is_bm equal to 1 can be chosen. Such slots
 * draw shape_time_press with white text when check is true, and shape_time otherwise. Every other
 * slot draws shape_time_normal. The adapter never sets check itself. Taps on choosable slots go to
 * the listener, which must change the data and refresh the list.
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

import java.util.List;

public class StudentDayAdapter extends RecyclerView.Adapter<StudentDayAdapter.ViewHolder> {
    private List<UserDayEntity> list;
    private Context context;
    private OnViewClickListener mOnViewClickListener;

    public StudentDayAdapter(Context context, List<UserDayEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public StudentDayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_time_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudentDayAdapter.ViewHolder holder, final int position) {
        final UserDayEntity entity = list.get(position);
        holder.tv_time.setText(entity.getStart_time_str());
        // Order matters: the checked test comes first, so a choosable slot with check true is
        // styled pressed before the plain choosable branch is reached.
        if (entity.getIs_xz() == 1&&entity.getIs_bm()==1&&entity.isCheck()) {
            holder.tv_time.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_time_press));
            holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else if(entity.getIs_xz() == 1&&entity.getIs_bm()==1) {
            holder.tv_time.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_time));
            holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.main_normal));
        } else{
            holder.tv_time.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_time_normal));
            holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }

        holder.tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same flag test used for styling, without check, so both checked and
                // unchecked choosable slots report taps.
                if (mOnViewClickListener != null && entity.getIs_xz() == 1&& entity.getIs_bm() == 1) {
                    mOnViewClickListener.onClickView(entity, v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so its size is read live on each call.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time;

        public ViewHolder(View v) {
            super(v);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
        }
    }

    /**
     * Passing null makes every tap do nothing.
     */
    public void setOnViewClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }

    public interface OnViewClickListener {
        void onClickView(UserDayEntity entity, View view, int position);
    }
}
