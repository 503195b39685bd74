/*
 * Binds subjects to rows with a name and a check box; the box shows whether any rank entry under
 * the subject is checked, and row taps go to an optional OnViewClickListener. The adapter never
 * changes check state itself, so the listener must update the entities and refresh.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvaren.base.utils.EmptyUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.RankEntity;
import com.mitario.gxgq.model.SubjectEntity;

import java.util.List;

public class ChoiceSubjectsAdapter extends RecyclerView.Adapter<ChoiceSubjectsAdapter.ViewHolder> {
    private List<SubjectEntity> list;
    private Context context;
    private OnViewClickListener mOnViewClickListener;

    public ChoiceSubjectsAdapter(Context context, List<SubjectEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ChoiceSubjectsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_subjext_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ChoiceSubjectsAdapter.ViewHolder holder, final int position) {
        final SubjectEntity m = list.get(position);
        // OR-folds every rank's isCheck: one checked rank out of three ticks the box, and a null
        // or empty item list leaves it unticked.
        boolean ischeack = false;
        List<RankEntity> itemIn = m.getItem();
        if (!EmptyUtils.isEmpty(itemIn)) {
            for (RankEntity itemRank : itemIn) {
                ischeack |= itemRank.isCheck();
            }
        }

        holder.tv_name.setText(m.getName());
        holder.cb_check.setChecked(ischeack);

        // The listener gets the row view rather than the clicked view, plus the position captured
        // at bind time; with no listener set, taps do nothing.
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
        // The list from the constructor must be non-null; it is read directly, so changes to it
        // show after a notify call.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb_check;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            cb_check = (CheckBox) itemView.findViewById(R.id.cb_check);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    public interface OnViewClickListener {
        //点击item事件
        void onClickView(SubjectEntity item, View view, int position);
    }

}
