/*
 * Shows days as a date plus weekday in a RecyclerView and keeps one day selected through the check
 * flag of each UserWeekEntity in the caller's list. Selection only recolors the weekday text;
 * there is no marker view. On click, all flags are cleared, the clicked item is set, the list is
 * redrawn, and then the optional listener is told.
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

public class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.ViewHolder> {

    private Context context;
    private List<UserWeekEntity> list;

    public WeekAdapter(Context context, List<UserWeekEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_day_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WeekAdapter.ViewHolder viewHolder, final int i) {
        final UserWeekEntity item = list.get(i);
        // Fixed at bind time; the listener gets the index from the holder's last bind.
        final int position = i;
        viewHolder.tv_day.setText(item.getTime_str());
        viewHolder.tv_week.setText(item.getWeek_str());
        if (item.isCheck()) {
            viewHolder.tv_week.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            viewHolder.tv_week.setTextColor(ContextCompat.getColor(context, R.color.main_normal));
        }
        viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAll();
                // After clearAll this always yields true, so clicking the selected day keeps it
                // selected instead of deselecting it.
                item.setCheck(!item.isCheck());
                // Rebinds all rows so the previously selected day loses its highlight.
                notifyDataSetChanged();
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onClickView(item, v, position);
                }
            }
        });
    }


    /**
     * Resets the flag on every entity in the shared list so only the next one set remains checked.
     */
    private void clearAll() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(false);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_day, tv_week;
        LinearLayout ll_content;

        public ViewHolder(View itemview) {
            super(itemview);
            tv_day = itemview.findViewById(R.id.tv_day);
            tv_week = itemview.findViewById(R.id.tv_week);
            ll_content = itemview.findViewById(R.id.ll_content);
        }
    }


    /**
     * Optional; without it clicks still move the selection.
     */
    private OnViewClickListener mOnViewClickListener;

    public interface OnViewClickListener {
        void onClickView(UserWeekEntity userWeekEntity, View itemView, int position);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }
}
