/*
 * Binds a review entry in the shop detail comment tab: a circular avatar, the user name, the time
 * text and the comment text. A null item leaves the row unchanged, and taps have no effect. The
 * constructor keeps the list it belongs to in mRecyclerView.
 */
package com.mitario.gxgq.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.ShopCommentEntity;

public class ShopDeailCommentListTabHolder extends IViewHolder {

    private XRecyclerView mRecyclerView;

    public ShopDeailCommentListTabHolder(XRecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_show_deail_comment_list_tab;
    }


    public class ViewHolder extends XViewHolder<ShopCommentEntity> {


        protected ImageView imgPiano;
        protected TextView tvWorkName, tvWorkDate, tvCommentContent;


        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View root) {
            imgPiano = (ImageView) root.findViewById(R.id.img_piano);
            tvWorkName = (TextView) root.findViewById(R.id.tv_work_name);
            tvWorkDate = (TextView) root.findViewById(R.id.tv_work_date);
            tvCommentContent = (TextView) root.findViewById(R.id.tv_comment_content);

        }

        @Override
        protected void onBindData(ShopCommentEntity itemData) {
            if (itemData != null) {
                X.image().loadCircleImage(mContext, itemData.getHead_img(), imgPiano);
                tvWorkName.setText(itemData.getUsername());
                // The add_time_format text is shown exactly as received, whereas the review holder
                // trims it to hours and minutes.
                tvWorkDate.setText(itemData.getAdd_time_format());
                tvCommentContent.setText(itemData.getContent());
            }

        }

        @Override
        public void onClick(View v) {


        }
    }
}
