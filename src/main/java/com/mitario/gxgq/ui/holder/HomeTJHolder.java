/*
 * Binds one HomeTJEntity per RecyclerView row and reuses the course row layout: the name and
 * username go into the course text views, and the price view is hidden. initView sizes the picture
 * to a square half the usable width. onBindData resets the picture's size, attaches the click
 * listener and loads the head image. A click builds a TeacherSelectEntity from the bound item's
 * uid, tid, lid and class_type and opens TeacherInfoActivity with it.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.HomeTJEntity;
import com.mitario.gxgq.model.TeacherSelectEntity;
import com.mitario.gxgq.ui.activity.TeacherInfoActivity;
import com.mitario.gxgq.utils.XRecyclerViewUtils;

public class HomeTJHolder extends IViewHolder {

    private XRecyclerView mRecyclerView;

    public HomeTJHolder(XRecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    private boolean isPBL = false;

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_courser_layout;
    }

    private class ViewHolder extends XViewHolder<HomeTJEntity> {
        TextView tv_subname;
        TextView tv_username;
        TextView tv_money;
        ImageView iv_content;
        int w;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }


        @Override
        protected void initView(View view) {
            tv_subname = view.findViewById(R.id.tv_subname);
            tv_username = view.findViewById(R.id.tv_username);
            tv_money = view.findViewById(R.id.tv_money);
            iv_content = view.findViewById(R.id.iv_content);

            // Half of the screen width less 20 dp; for example, a 1080 px screen at density 3
            // gives (1080 - 60) / 2 = 510.
            float width = (YScreenUtils.getScreenWidth(mContext) - YScreenUtils.dip2px(mContext, 20));
            w = (int) (width / 2f);

            ViewSizeUtils.setSize(iv_content, 0, w, w);
        }

        @Override
        protected void onBindData(HomeTJEntity data) {
            tv_subname.setText(data.getName());
            tv_username.setText(data.getUsername());
            // item_courser_layout also holds a price field; this entity shows no price, so the
            // field is hidden on each bind.
            tv_money.setVisibility(View.GONE);
            // Drops the image left over from the previous item this recycled view held.
            iv_content.setImageBitmap(null);

            // Staggered layout: every third item gets a taller image
            if (isPBL) {
                // When isPBL is on, rows at positions divisible by three get a height of 1.2 times
                // the width; for example, 510 becomes 612.
                int position = XRecyclerViewUtils.getPosition(mRecyclerView, data);
                if (position % 3 == 0) {
                    ViewGroup.LayoutParams params = iv_content.getLayoutParams();
                    params.width = w;
                    params.height = (int) (w * 1.2);
                    iv_content.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = iv_content.getLayoutParams();
                    params.width = w;
                    params.height = w;
                    iv_content.setLayoutParams(params);
                }
            } else {
                // Width and height are rewritten on every branch of each bind, so a recycled view
                // never keeps a size set for another item.
                ViewGroup.LayoutParams params = iv_content.getLayoutParams();
                params.width = w;
                params.height = w;
                iv_content.setLayoutParams(params);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TeacherSelectEntity entity = new TeacherSelectEntity();
                    // The uid is stored as the selection's key_id, alongside tid, lid and
                    // class_type, which goes in as study_way.
                    entity.setKey_id(itemData.getUid());
                    entity.setTid(itemData.getTid());
                    entity.setLid(itemData.getLid());
                    entity.setStudy_way(itemData.getClass_type());
                    Intent intent = new Intent(mContext, TeacherInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // The receiving screen gets the selection under "select", and it gets
                    // class_type again, on its own, under "study_way".
                    bundle.putSerializable("select", entity);
                    bundle.putSerializable("study_way", itemData.getClass_type());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            // Only the value that ComElement.getFirstImg picks from head_img is loaded into the
            // square picture.
            X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(data.getHead_img()), iv_content);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
