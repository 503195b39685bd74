/*
 * Displays one comment row: the inner ViewHolder looks up its name, time, content and avatar views
 * once, then fills them from a PianoCommentEntity on each bind.
 */
package com.mitario.gxgq.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.PianoCommentEntity;

/**
 * 评论view
 */

public class PianoCommentHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View itemView, RecyclerView.Adapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_piano_comment_layout;
    }

    /**
     * Private, so only create builds it, and no listeners are attached to its views.
     */
    private class ViewHolder extends XViewHolder<PianoCommentEntity> {
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;
        ImageView iv_headpic;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {

            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            iv_headpic = (ImageView) view.findViewById(R.id.iv_headpic);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
        }

        /**
         * Any exception during binding, including one from a null item, is printed and swallowed.
         * Views set before the failure keep the new values, and the rest keep the previous bind's
         * contents. The avatar loads as a circle with R.mipmap.pic_head as the fallback.
         */
        @Override
        protected void onBindData(PianoCommentEntity item) {
            try {
                tv_name.setText(item.getUsername());
                tv_time.setText(item.getAdd_time_format());
                tv_content.setText(item.getContent());
                X.image().loadCircleImage(mContext, item.getHead_img(), iv_headpic, R.mipmap.pic_head);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {

        }
    }
}
