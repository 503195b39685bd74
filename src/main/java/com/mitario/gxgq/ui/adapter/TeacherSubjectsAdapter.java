/*
 * One row per SubjectEntity, reusing item_edu_layout. The row text is the subject name followed,
 * inside full-width parentheses, by the level_name of each item whose check flag is set, joined
 * with "、". Rows have no click handling, and the row count follows the list passed in.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitario.gxgq.R;
import com.mitario.gxgq.model.RankEntity;
import com.mitario.gxgq.model.SubjectEntity;

import java.util.List;

/**
 * The teacher's chosen subjects, each with its checked levels, e.g. "钢琴（一级、二级）".
 */
public class TeacherSubjectsAdapter extends RecyclerView.Adapter<TeacherSubjectsAdapter.ViewHolder> {
    private List<SubjectEntity> list;
    private Context context;

    public TeacherSubjectsAdapter(Context context, List<SubjectEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public TeacherSubjectsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_edu_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TeacherSubjectsAdapter.ViewHolder holder, int position) {
        SubjectEntity m = list.get(position);
        // The separator goes only before the second and later names: with levels A, B, C of which
        // A and C are checked, the text is name（A、C）.
        StringBuilder ranks = new StringBuilder();
        // A null item list counts as no levels, giving name（）.
        if (m.getItem() != null) {
            for (RankEntity rank : m.getItem()) {
                if (rank.isCheck()) {
                    ranks.append(ranks.length() == 0 ? "" : "、").append(rank.getLevel_name());
                }
            }
        }
        // Levels appear in item list order, and unchecked levels are left out.
        holder.tv_text.setText(m.getName() + "（" + ranks + "）");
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
}
