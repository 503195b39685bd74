/*
 * Shows time slots styled only by is_xz: 1 draws shape_time, 2 draws shape_time_normal, and any
 * other value draws shape_time_press with white text. The adapter never changes an entity itself.
 * A tap is passed to the listener unless the slot's is_xz is 2, and the listener must update the
 * data and refresh the list for any change to show.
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

public class PublishDayAdapter extends RecyclerView.Adapter<PublishDayAdapter.ViewHolder> {
    private List<UserDayEntity> list;
    private Context context;
    private OnViewClickListener mOnViewClickListener;

    public PublishDayAdapter(Context context, List<UserDayEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public PublishDayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_time_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PublishDayAdapter.ViewHolder holder, final int position) {
        // The entity is read again on every bind, so changes made to it show after the caller
        // notifies the adapter.
        final UserDayEntity entity = list.get(position);
        holder.tv_time.setText(entity.getStart_time_str());

        // Values other than 1 and 2, for example 0, fall to the else branch and get the pressed
        // style.
        if(entity.getIs_xz()==1){
            holder.tv_time.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_time));
            holder.tv_time.setTextColor(ContextCompat.getColor(context,R.color.main_normal));
        }else if(entity.getIs_xz()==2){
            holder.tv_time.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_time_normal));
            holder.tv_time.setTextColor(ContextCompat.getColor(context,R.color.text_color));
        }else{
            holder.tv_time.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_time_press));
            holder.tv_time.setTextColor(ContextCompat.getColor(context,R.color.white));
        }

        holder.tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps on is_xz 2 slots, the ones drawn with the normal style, are ignored.
                // Tapping with no listener does nothing.
                if (mOnViewClickListener != null && entity.getIs_xz() != 2) {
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
     * The listener is only stored here and is read at the moment of each tap.
     */
    public void setOnViewClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }

    public interface OnViewClickListener {
        void onClickView(UserDayEntity entity, View view,int position);
    }
}
