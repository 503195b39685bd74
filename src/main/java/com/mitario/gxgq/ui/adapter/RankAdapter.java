/*
 * Multi-select list of RankEntity levels: each row shows level_name and a checkbox that mirrors
 * the entity's check flag. A tap flips that entity's flag on its own, without touching the other
 * rows, updates only this row's box, and then notifies the listener. Because the flags live on the
 * entities, the chosen set can be read back from the list afterwards.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mitario.gxgq.R;
import com.mitario.gxgq.model.RankEntity;

import java.util.List;

/**
 * Levels of one subject; a tap toggles the level's check on the entity, then calls the listener.
 */
public class RankAdapter extends RecyclerView.Adapter<RankAdapter.ViewHolder> {
    /**
     * Kept as passed; the check flags written on taps land on these same objects.
     */
    private List<RankEntity> list;
    private Context context;
    private OnViewClickListener mOnViewClickListener;

    public RankAdapter(Context context, List<RankEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RankAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_subjext_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RankAdapter.ViewHolder holder, final int position) {
        final RankEntity m = list.get(position);

        holder.tv_name.setText(m.getLevel_name());
        // Binding restores the box from the entity, so a recycled row never shows the previous
        // item's state.
        holder.cb_check.setChecked(m.isCheck());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the listener runs, so the callback sees the new
                // value.
                m.setCheck(!m.isCheck());
                // Sets the box directly instead of notifying the adapter, so only this row
                // redraws.
                holder.cb_check.setChecked(m.isCheck());
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onClickView(m, holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb_check;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            cb_check = (CheckBox) itemView.findViewById(R.id.cb_check);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            // The row takes the tap, so the box only shows the entity's state.
            cb_check.setClickable(false);
        }
    }

    /**
     * Optional; with no listener set, taps still toggle the flags.
     */
    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    public interface OnViewClickListener {
        //点击item事件
        void onClickView(RankEntity item, View view, int position);
    }

}
