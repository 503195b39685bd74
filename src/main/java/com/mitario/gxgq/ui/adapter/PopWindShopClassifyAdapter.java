package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitario.gxgq.R;
import com.mitario.gxgq.model.ShopClassifyEntity;

import java.util.List;

/**
 * Goods subcategory choices of the tab popup. A tap checks that row only, then calls the listener.
 */
public class PopWindShopClassifyAdapter extends RecyclerView.Adapter<PopWindShopClassifyAdapter.ViewHolder> {
    private List<ShopClassifyEntity> list;
    private Context context;
    private OnViewClickListener mOnViewClickListener;

    public PopWindShopClassifyAdapter(Context context, List<ShopClassifyEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public PopWindShopClassifyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_popwind_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PopWindShopClassifyAdapter.ViewHolder holder, final int position) {
        final ShopClassifyEntity m = list.get(position);

        holder.tv_name.setText(m.getType_name());
        holder.tv_name.setTextColor(ContextCompat.getColor(context,
                m.isBaseSelect() ? R.color.colorPrimary : R.color.main_normal));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ShopClassifyEntity item : list) {
                    item.setBaseSelect(item == m);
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
        void onClickView(ShopClassifyEntity item, View view, int position);
    }

}
