/*
 * Adapter for recommended-teacher cards on the home grid. It reuses the course item layout, hides
 * the price, and loads the first image from head_img into a square cell sized in the ViewHolder
 * from screen width. A tap builds a TeacherSelectEntity from the card and opens
 * TeacherInfoActivity with it.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.HomeTJEntity;
import com.mitario.gxgq.model.TeacherSelectEntity;
import com.mitario.gxgq.ui.activity.TeacherInfoActivity;

import java.util.List;

/**
 * Recommended-teacher cards of the home grid, on the course item layout with the price hidden.
 * A tap opens the teacher's page.
 */
public class HomeTJAdapter extends RecyclerView.Adapter<HomeTJAdapter.ViewHolder> {
    private List<HomeTJEntity> list;
    private Context context;

    public HomeTJAdapter(Context context, List<HomeTJEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public HomeTJAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the course card layout; the price view exists there but is hidden in
        // onBindViewHolder.
        View v = LayoutInflater.from(context).inflate(R.layout.item_courser_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HomeTJAdapter.ViewHolder holder, int position) {
        final HomeTJEntity m = list.get(position);

        holder.tv_subname.setText(m.getName());
        holder.tv_username.setText(m.getUsername());
        holder.tv_money.setVisibility(View.GONE);
        // A recycled cell is cleared first, so the previous teacher's picture does not show while
        // the new one loads.
        holder.iv_content.setImageBitmap(null);
        // head_img may hold several images; only the one returned by getFirstImg is shown.
        X.image().loadCenterImage(context, ComElement.getInstance().getFirstImg(m.getHead_img()), holder.iv_content);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card's fields map onto the selection: uid becomes key_id, tid and lid copy
                // across, and class_type becomes study_way.
                TeacherSelectEntity entity = new TeacherSelectEntity();
                entity.setKey_id(m.getUid());
                entity.setTid(m.getTid());
                entity.setLid(m.getLid());
                entity.setStudy_way(m.getClass_type());
                Intent intent = new Intent(context, TeacherInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("select", entity);
                // class_type is also put as its own "study_way" extra beside the "select" entity.
                bundle.putSerializable("study_way", m.getClass_type());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 items instead of failing.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_subname, tv_username, tv_money;
        ImageView iv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_subname = (TextView) itemView.findViewById(R.id.tv_subname);
            tv_username = (TextView) itemView.findViewById(R.id.tv_username);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            iv_content = (ImageView) itemView.findViewById(R.id.iv_content);
            // Two square cells per row: half of the screen width less 20dp.
            int w = (YScreenUtils.getScreenWidth(context) - YScreenUtils.dip2px(context, 20)) / 2;
            ViewSizeUtils.setSize(iv_content, 0, w, w);
        }
    }
}
