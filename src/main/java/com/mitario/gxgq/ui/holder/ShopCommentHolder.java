/*
 * Binds a review row with the reviewer's name, two star ratings, the review's time of day, its
 * text and a round avatar with a default head image. All of the binding runs inside one try block,
 * so a failure is printed and the views after the failing step keep whatever they showed before.
 * Taps are ignored.
 */
package com.mitario.gxgq.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.TeacherCommEntity;

public class ShopCommentHolder extends IViewHolder {
    @Override
    protected XViewHolder create(View rootView, RecyclerView.Adapter adapter) {
        return new ViewHolder(rootView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_shop_comment_layout;
    }

    private class ViewHolder extends XViewHolder<TeacherCommEntity> {

        TextView tv_name, tv_time, tv_content;
        ImageView iv_headpic;
        RatingBar rb_zysp, rb_mycd;

        public ViewHolder(View view, RecyclerView.Adapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void initView(View rootView) {
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            tv_time = (TextView) rootView.findViewById(R.id.tv_time);
            iv_headpic = (ImageView) rootView.findViewById(R.id.iv_headpic);
            rb_zysp = (RatingBar) rootView.findViewById(R.id.rb_zysp);
            rb_mycd = (RatingBar) rootView.findViewById(R.id.rb_mycd);
            tv_content = (TextView) rootView.findViewById(R.id.tv_content);

        }

        @Override
        protected void onBindData(TeacherCommEntity itemData) {
            try {
                tv_name.setText(itemData.getUsername());
                // Each number is turned into text and parsed back, so a value of 4 becomes a
                // rating of 4.0. A value that does not parse as a float throws into the catch
                // below.
                rb_mycd.setRating(Float.parseFloat("" + itemData.getMy_num()));
                rb_zysp.setRating(Float.parseFloat("" + itemData.getZy_num()));
                // Keeps only the hours and minutes of the part after the first space, so a time
                // part of 14:05:33 becomes 14:05. A value with no space, or with no colon in that
                // part, throws an index error, and the content and avatar steps are skipped.
                String times[] = itemData.getAdd_time_format().split(" ");
                String timesnew = times[1].split(":")[0] + ":" + times[1].split(":")[1];
                tv_time.setText(timesnew);
                tv_content.setText(itemData.getContent());
                X.image().loadCircleImage(mContext, itemData.getHead_img(), iv_headpic, R.mipmap.pic_head);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onClick(View v) {

        }
    }
}
