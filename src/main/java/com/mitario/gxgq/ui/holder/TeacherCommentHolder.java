/*
 * Shows one comment on a teacher: the commenter's name, three star ratings, the time of day, the
 * text and a round avatar. onBindData runs inside one try block that prints and swallows any
 * exception. An error therefore stops the binding partway, and the views after the failing step
 * keep what the recycled row last showed.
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

public class TeacherCommentHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_comment_layout;
    }

    private class ViewHolder extends XViewHolder<TeacherCommEntity> {
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;
        ImageView iv_headpic;
        RatingBar rb_zysp;
        RatingBar rb_jxtd;
        RatingBar rb_mycd;


        public ViewHolder(View rootView, RecyclerView.Adapter adapter) {
            super(rootView, adapter);
        }

        @Override
        protected void initView(View view) {

            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            iv_headpic = (ImageView) view.findViewById(R.id.iv_headpic);
            rb_zysp = (RatingBar) view.findViewById(R.id.rb_zysp);
            rb_jxtd = (RatingBar) view.findViewById(R.id.rb_jxtd);
            rb_mycd = (RatingBar) view.findViewById(R.id.rb_mycd);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
        }

        @Override
        protected void onBindData(TeacherCommEntity baseData) {
            // A null item is not checked: it throws at the first getter and the catch leaves every
            // view unchanged.
            try {
                tv_name.setText(baseData.getUsername());
                // Each rating value is turned into a string and parsed as a float; a value that is
                // not a number throws and ends the binding here.
                rb_jxtd.setRating(Float.parseFloat("" + baseData.getJx_num()));
                rb_mycd.setRating(Float.parseFloat("" + baseData.getMy_num()));
                rb_zysp.setRating(Float.parseFloat("" + baseData.getZy_num()));
                // show only hour and minute of the time part
                String dates[] = baseData.getAdd_time_format().split(" ");
                // Without a space in the time text dates[1] is out of range, so the content and
                // avatar below are left unset.
                String ss[] = dates[1].split(":");
                tv_time.setText(ss[0] + ":" + ss[1]);
                tv_content.setText(baseData.getContent());
                X.image().loadCircleImage(mContext, baseData.getHead_img(), iv_headpic, R.mipmap.pic_head);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onClick(View v) {

        }
    }
}
