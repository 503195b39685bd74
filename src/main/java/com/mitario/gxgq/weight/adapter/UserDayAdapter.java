/*
 * Shows time slots with a pressed or plain selectable style taken from check. That style is then
 * replaced by shape_time_normal when is_kx is 2, when is_bm is 2, or when checkBeoverdueTime
 * rejects the start time. Taps reach the listener only when none of those three blocking
 * conditions holds. The adapter never changes check, so the listener must update the data and
 * refresh the list.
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

public class UserDayAdapter extends RecyclerView.Adapter<UserDayAdapter.ViewHolder> {
    private List<UserDayEntity> list;
    private Context context;
    private OnViewClickListener mOnViewClickListener;

    public UserDayAdapter(Context context, List<UserDayEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public UserDayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_time_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserDayAdapter.ViewHolder holder, final int position) {
        final UserDayEntity entity = list.get(position);
        holder.tv_time.setText(entity.getStart_time_str());

        // This sets the selectable style first. The block below may overwrite it, so both must
        // stay in this order.
        if(!entity.isCheck()){
            holder.tv_time.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_time));
            holder.tv_time.setTextColor(ContextCompat.getColor(context,R.color.main_normal));
        }else{
            holder.tv_time.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_time_press));
            holder.tv_time.setTextColor(ContextCompat.getColor(context,R.color.white));
        }
        // Any one blocking condition forces the normal style whatever check is. For example, is_kx
        // 1, is_bm 2 and check true is drawn as normal, not pressed.
        if(entity.getIs_kx() == 2||entity.getIs_bm()==2||!TimeUtils.checkBeoverdueTime(entity.getStart_time_num())){
            holder.tv_time.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_time_normal));
            holder.tv_time.setTextColor(ContextCompat.getColor(context,R.color.text_color));
        }

        holder.tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This is the exact negation of the blocking test above, so only slots drawn with
                // a selectable style report taps.
                if (mOnViewClickListener != null && entity.getIs_kx() != 2&&entity.getIs_bm()!=2&&TimeUtils.checkBeoverdueTime(entity.getStart_time_num())) {
                    mOnViewClickListener.onClickView(entity,v,position);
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
