/*
 * Binds EduEntity items to rows showing each item's name, reporting taps to an optional
 * OnViewClickListener.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitario.gxgq.R;
import com.mitario.gxgq.model.EduEntity;

import java.util.List;

public class EduAdapter extends RecyclerView.Adapter<EduAdapter.ViewHolder> {
    private List<EduEntity> list;
    private Context context;
    private OnViewClickListener mOnViewClickListener;

    public EduAdapter(Context context, List<EduEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public EduAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_edu_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final EduAdapter.ViewHolder holder, final int position) {
        final EduEntity m = list.get(position);

        holder.tv_text.setText(m.getName());

        // The handler sits on the inner ll_content layout, not the row root, so only taps inside
        // that layout count, yet the listener receives holder.itemView along with the position
        // captured at bind time.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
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
        // The constructor list must be non-null; the adapter keeps that reference and has no
        // setter for it, so callers change that list and notify.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text;
        LinearLayout ll_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }

    /**
     * Each tap reads the field at click time, so the listener can be set after binding, and a null
     * listener just drops taps.
     */
    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    public interface OnViewClickListener {
        //点击item事件
        void onClickView(EduEntity item, View view, int position);
    }

}
