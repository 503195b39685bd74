/*
 * Shows days as date and weekday text and keeps at most one of them checked. For the checked day
 * it shows the top marker view and colours the weekday with colorPrimary. A tap clears every
 * entity's check flag, sets the tapped one, redraws all rows and then calls the listener. Because
 * clearing comes first, a tap always leaves exactly the tapped day checked.
 */
package com.mitario.gxgq.weight.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitario.gxgq.R;
import com.mitario.gxgq.model.UserWeekEntity;

import java.util.List;

public class StudentWeekAdapter extends RecyclerView.Adapter<StudentWeekAdapter.ViewHolder> {
    private List<UserWeekEntity> list;
    private Context context;
    private OnViewClickListener mOnViewClickListener;
    public StudentWeekAdapter(Context context, List<UserWeekEntity> list) {
        this.list = list;
        this.context = context;
    }



    @Override
    public StudentWeekAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_student_day_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudentWeekAdapter.ViewHolder holder, final int position) {
        final UserWeekEntity entity = list.get(position);
        holder.tv_day.setText(entity.getTime_str());
        holder.tv_week.setText(entity.getWeek_str());

        // Visibility and colour are set in both branches so recycled holders do not keep the
        // marker from another row.
        if(entity.isCheck()){
            holder.tv_week.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
            holder.v_top.setVisibility(View.VISIBLE);
        }else{
            holder.tv_week.setTextColor(ContextCompat.getColor(context,R.color.main_normal));
            holder.v_top.setVisibility(View.GONE);
        }

        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears before the toggle, so the tapped entity always becomes checked, even if
                // it was checked already.
                clearAll();
                entity.setCheck(!entity.isCheck());
                // A full refresh is needed because the previously checked row, wherever it is, has
                // to lose its marker.
                notifyDataSetChanged();
                // Called after the state change and the refresh request, so the listener sees only
                // the tapped day checked.
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onClickView(entity,v,position);
                }
            }
        });
    }

    /**
     * Sets check to false on every entity. It does nothing on an empty list.
     */
    private void clearAll() {
        for (int i=0;i<list.size();i++){
            list.get(i).setCheck(false);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View v_top;
        LinearLayout ll_content;
        TextView tv_day, tv_week;

        public ViewHolder(View v) {
            super(v);
            tv_day = (TextView) v.findViewById(R.id.tv_day);
            tv_week = (TextView) v.findViewById(R.id.tv_week);
            v_top = v.findViewById(R.id.v_top);
            ll_content = (LinearLayout)v.findViewById(R.id.ll_content);

        }
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }

    public interface OnViewClickListener {
        void onClickView(UserWeekEntity entity, View view, int position);
    }
}
