/*
 * A RecyclerView adapter shows each of a teacher's levels as a name tag. The name comes from each
 * bean, and a non-empty colour string from the bean becomes the tag's background.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitario.gxgq.R;
import com.mitario.gxgq.model.TeacherInfoEntity;

import java.util.List;

/**
 * The teacher's course levels as tags, each on its own colour (e.g. "#51d2b1").
 */
public class GradeAdapter extends RecyclerView.Adapter<GradeAdapter.ViewHolder> {
    /**
     * Kept as passed in; getItemCount reads size() directly, so the list must not be null.
     */
    private List<TeacherInfoEntity.LevelNameBean> list;
    private Context context;

    public GradeAdapter(Context context, List<TeacherInfoEntity.LevelNameBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public GradeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_grade_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GradeAdapter.ViewHolder holder, int position) {
        TeacherInfoEntity.LevelNameBean m = list.get(position);
        holder.tv_name.setText(m.getName());
        // An empty or null colour leaves the background unchanged. A non-empty value goes to
        // Color.parseColor, which throws IllegalArgumentException on a string it cannot parse.
        if (!TextUtils.isEmpty(m.getColor())) {
            holder.tv_name.setBackgroundColor(Color.parseColor(m.getColor()));
        }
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
}
