package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitario.gxgq.R;
import com.mitario.gxgq.model.LiveTypeEntity;

import java.util.List;

/**
 * Live type choices of the filter popup. A tap checks that row only, then calls the listener.
 */
public class PopWindLiveTypeAdapter extends RecyclerView.Adapter<PopWindLiveTypeAdapter.ViewHolder> {
    private List<LiveTypeEntity> list;
    private Context context;
    private OnViewClickListener mOnViewClickListener;

    public PopWindLiveTypeAdapter(Context context, List<LiveTypeEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public PopWindLiveTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_popwind_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PopWindLiveTypeAdapter.ViewHolder holder, final int position) {
        final LiveTypeEntity m = list.get(position);

        holder.tv_name.setText(m.getName());
        holder.tv_name.setTextColor(ContextCompat.getColor(context,
                m.isCheck() ? R.color.colorPrimary : R.color.main_normal));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (LiveTypeEntity item : list) {
                    item.setCheck(item == m);
                }
                notifyDataSetChanged();
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onClickView(m, v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    public interface OnViewClickListener {
        //点击item事件
        void onClickView(LiveTypeEntity item, View view, int position);
    }

}
