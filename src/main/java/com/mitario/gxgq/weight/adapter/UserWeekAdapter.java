/*
 * Shows a horizontal-style row of days, each with a date text, a weekday text and a top marker
 * view, and keeps at most one item selected via the entities' check flags. A click clears every
 * flag in the shared list, marks the clicked item, redraws the whole list and then tells the
 * registered listener. Because the flags live in the caller's entities, the selection survives
 * rebinding and is visible to the caller.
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

public class UserWeekAdapter extends RecyclerView.Adapter<UserWeekAdapter.ViewHolder> {

    private Context context;
    private List<UserWeekEntity> list;

    public UserWeekAdapter(Context context, List<UserWeekEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public UserWeekAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_student_day_layout, viewGroup, false);
        return new UserWeekAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserWeekAdapter.ViewHolder viewHolder, final int i) {
        final UserWeekEntity item = list.get(i);
        final int position = i;
        viewHolder.tv_day.setText(item.getTime_str());
        viewHolder.tv_week.setText(item.getWeek_str());
        // Selected items get the primary color and a visible v_top marker; GONE rather than
        // INVISIBLE lets the marker take no space when unselected.
        if (item.isCheck()) {
            viewHolder.tv_week.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            viewHolder.v_top.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_week.setTextColor(ContextCompat.getColor(context, R.color.main_normal));
            viewHolder.v_top.setVisibility(View.GONE);
        }
        viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearAll runs first, so the toggle below always turns the flag on: a selected
                // item goes true→false→true and stays selected, making this a single-select rather
                // than a toggle.
                clearAll();
                item.setCheck(!item.isCheck());
                // Every row must be rebound, because clearAll may have unset a row other than the
                // clicked one.
                notifyDataSetChanged();
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onClickView(item, v, position);
                }
            }
        });
    }


    /**
     * Mutates the entities in the caller's list, not copies, so the caller sees the cleared flags.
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
        View v_top;

        public ViewHolder(View itemview) {
            super(itemview);
            tv_day = itemview.findViewById(R.id.tv_day);
            tv_week = itemview.findViewById(R.id.tv_week);
            v_top = itemview.findViewById(R.id.v_top);
            ll_content = itemview.findViewById(R.id.ll_content);
        }
    }

    /**
     * Null until setOnViewClickListener is called; the selection still changes while it is null.
     */
    private OnViewClickListener mOnViewClickListener;

    public interface OnViewClickListener {
        void onClickView(UserWeekEntity userWeekEntity, View itemView, int position);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }
}
