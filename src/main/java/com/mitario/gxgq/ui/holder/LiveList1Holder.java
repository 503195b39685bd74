/*
 * Binds one LiveArt1Entity per RecyclerView row. initView sizes the picture, and onBindData shows
 * the username, the nickname and a formatted start time, then loads the image. A click opens
 * LiveTeacherInfoActivity with the item's key_id, uid and fid, plus a fixed type of "1".
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.LiveArt1Entity;
import com.mitario.gxgq.ui.activity.live.LiveTeacherInfoActivity;

public class LiveList1Holder extends IViewHolder {

    private XRecyclerView mRecyclerView;

    public LiveList1Holder(XRecyclerView mRecyclerView) {

        this.mRecyclerView = mRecyclerView;
    }

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_live_art_tab_1;
    }


    private class ViewHolder extends XViewHolder<LiveArt1Entity> {
        TextView tv_type_name;
        TextView tv_name;
        TextView tv_time;
        ImageView iv_pic;
        LinearLayout ll_time;
        View v_dz;

        public ViewHolder(View view, RecyclerView.Adapter adapter) {
            super(view, adapter);
        }

        @Override
        public void onClick(View v) {
            // key_id is sent twice, as keyId and as lid, and uid goes as teacher_id; these extra
            // names must match what LiveTeacherInfoActivity reads.
            mContext.startActivity(new Intent(mContext, LiveTeacherInfoActivity.class).putExtra("keyId", itemData.getKey_id())
                    .putExtra("teacher_id",itemData.getUid()).putExtra("type","1")
                    .putExtra("fid",itemData.getFid()).putExtra("lid",itemData.getKey_id()));
        }

        @Override
        protected void initView(View view) {
            tv_type_name = view.findViewById(R.id.tv_type_name);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            iv_pic = view.findViewById(R.id.iv_pic);
            ll_time = view.findViewById(R.id.ll_time);
            v_dz = view.findViewById(R.id.v_dz);

            // Half the screen width less 15 dp, used for both sides; for example, a 1080 px screen
            // at density 3 gives 540 - 45 = 495 px.
            int w =  YScreenUtils.getScreenWidth(mContext)/2 - YScreenUtils.dip2px(mContext,15);
            ViewSizeUtils.setSize(iv_pic, 1, w ,w);
        }

        @Override
        protected void onBindData(LiveArt1Entity data) {
            tv_name.setText(data.getUsername());
            tv_type_name.setText(data.getNickname());
            // The start time is cast to int for MyTime.getIntToDate, which renders it as month.day
            // hour:minute.
            tv_time.setText(MyTime.getIntToDate("MM.dd HH:mm", (int) data.getStart_time()));

            // The picture shows the value that ComElement.getFirstImg picks from the entry's img
            // field.
            X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(data.getImg()), iv_pic);
        }
    }
}
