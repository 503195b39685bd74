package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitario.gxgq.R;
import com.mitario.gxgq.model.RankEntity;

import java.util.List;

/**
 * Level names to pick from.
 */
public class UserLvlAdapter extends RecyclerView.Adapter<UserLvlAdapter.ViewHolder> {
    private List<RankEntity> list;
    private Context context;
    private OnViewClickListener mOnViewClickListener;

    public UserLvlAdapter(Context context, List<RankEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public UserLvlAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_edu_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final UserLvlAdapter.ViewHolder holder, final int position) {
        final RankEntity m = list.get(position);

        holder.tv_text.setText(m.getLevel_name());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        TextView tv_text;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    public interface OnViewClickListener {
        //点击item事件
        void onClickView(RankEntity item, View view, int position);
    }

}
