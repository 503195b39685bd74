/*
 * Binds each PianoCommentEntity to a row of item_piano_comment_layout showing the username, the
 * formatted add time, the content text and an avatar image with R.mipmap.pic_head as its fallback
 * resource. Rows have no click handling, and the row count follows the list passed in.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.PianoCommentEntity;

import java.util.List;

/**
 * Piano comment rows: name, time, content and avatar.
 */
public class PianoCommentAdapter extends RecyclerView.Adapter<PianoCommentAdapter.ViewHolder> {
    /**
     * Kept as passed; notify the adapter after changing it.
     */
    private List<PianoCommentEntity> list;
    private Context context;

    public PianoCommentAdapter(Context context, List<PianoCommentEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public PianoCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_piano_comment_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PianoCommentAdapter.ViewHolder holder, int position) {
        // Every field is rebound on each call, so a recycled row never keeps the previous
        // comment's text.
        PianoCommentEntity m = list.get(position);

        holder.tv_name.setText(m.getUsername());
        holder.tv_time.setText(m.getAdd_time_format());
        holder.tv_content.setText(m.getContent());
        //加载头像
        X.image().loadCircleImage(context, m.getHead_img(), holder.iv_headpic, R.mipmap.pic_head);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four views once per inflated row so binding does not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_time, tv_content;
        ImageView iv_headpic;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_headpic = (ImageView) itemView.findViewById(R.id.iv_headpic);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
