/*
 * Binds live-stream rows for a two-column grid and sends a tap either to watching or to
 * broadcasting. Each row sizes its picture from the screen width, shows the entry's nickname and
 * loads its first image. When the tapping user's uid matches the row's uid, the code asks the
 * server to start that stream and opens the publisher screen with the returned push URL. Any other
 * tap opens the player screen with the row's watch URL. The fid set on the outer holder is shared
 * by every row it creates and is read at tap time.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.LiveArt2Entity;
import com.mitario.gxgq.model.live.LiveIUrlEntity;
import com.mitario.gxgq.ui.activity.live.LivePlayerActivity;
import com.mitario.gxgq.ui.activity.live.LivePublisherActivity;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;
import com.mitario.gxgq.utils.XRecyclerViewUtils;

public class LiveList2Holder extends IViewHolder {

    /**
     * Used only to look up a bound item's position, which decides the picture size in onBindData.
     */
    private XRecyclerView mRecyclerView;

    /**
     * Forwarded as the "fid" extra to the player screen; stays empty unless setFID is called.
     */
    String fid = "";

    public LiveList2Holder(XRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * Rows read fid when tapped, not when created, so a later call here changes what already-bound
     * rows send.
     */
    public void setFID(String fid){
        this.fid = fid;
    }

    @Override
    protected XViewHolder create(View v, RecyclerView.Adapter adapter) {
        return new ViewHolder(v, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_live_art_tab_2;
    }

    /**
     * Inner rather than static, so each row reaches the outer holder's mRecyclerView and fid.
     */
    private class ViewHolder extends XViewHolder<LiveArt2Entity> {
        /**
         * Base picture size in pixels, computed once per row in initView.
         */
        private int w;
        ImageView iv_pic;
        TextView tv_name;
        TextView tv_time;
        LinearLayout ll_time;
        TextView tv_type_name;
        View v_dz;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            tv_type_name = itemView.findViewById(R.id.tv_type_name);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            ll_time = itemView.findViewById(R.id.ll_time);
            v_dz = itemView.findViewById(R.id.v_dz);
            // Half the screen width minus 15 dp. Example: on a screen 1080 pixels wide where
            // dip2px(15) gives 45, w = 540 - 45 = 495.
            w = YScreenUtils.getScreenWidth(mContext) / 2 - YScreenUtils.dip2px(mContext, 15);
            // Starts the picture at w by w; onBindData replaces these sizes for every bound item.
            ViewSizeUtils.setSize(iv_pic, 1, w, w);
        }

        @Override
        public void onClick(View v) {
            // When isOutLogin reports true, the tap does nothing further.
            if(ComElement.getInstance().isOutLogin(mContext)) return;

            // A row owned by the current user starts broadcasting that stream with its key_id;
            // every other row is watched.
            if (itemData.getUid().equals(ComElement.getInstance().getUserInfo().getUid())){
                openLive(itemData.getKey_id());
            }else{
                // LIVE_ISFOLLOW is true only when is_look equals 2, and dataPostion carries
                // getAdapterPosition() as it stands at tap time.
                mContext.startActivity(new Intent(mContext, LivePlayerActivity.class).putExtra("LIVE_PALY_URL", itemData.getLook()).putExtra("LIVE_PALY_cid", itemData.getKey_id())
                        .putExtra("LIVE_PUSHER_ID", itemData.getUid())
                        .putExtra("LIVE_nickname", itemData.getUsername())
                        .putExtra("LIVE_MY_Headpic", ComElement.getInstance().getUserInfo().getHead_img())
                        .putExtra("LIVE_MY_NICKNAME", ComElement.getInstance().getUserInfo().getUsername())
                        .putExtra("LIVE_MY_UID",ComElement.getInstance().getUserInfo().getUid())
                        .putExtra("LIVE_head_img",itemData.getHead_img())
                        .putExtra("LIVE_SHOW_COIN", itemData.getShow_money())
                        .putExtra("LIVE_TITLE", itemData.getNickname())
                        .putExtra("LIVE_ISFOLLOW", itemData.getIs_look() == 2)
                        .putExtra("look_num", itemData.getLook_num())
                        .putExtra("LIVE_TYPE",2)
                        .putExtra("fid",fid)
                        .putExtra("lid",itemData.getKey_id())
                        .putExtra("dataPostion",getAdapterPosition()));
            }
        }

        @Override
        protected void onBindData(LiveArt2Entity data) {
            // The position is looked up in mRecyclerView from the data item rather than taken from
            // this holder.
            int postion = XRecyclerViewUtils.getPosition(mRecyclerView, data);
            // Position 0 gets factor 0.8 and every other row gets 0.6, with w kept as the second
            // size: for w = 495 that is 396 against 297.
            if (postion == 0) {
                ViewSizeUtils.setSize(iv_pic, 1, (int) (w * 0.8f), w);
            } else {
                ViewSizeUtils.setSize(iv_pic, 1, (int) (w * 0.6f), w);
            }
            tv_type_name.setText(data.getNickname());

            // Only the image that getFirstImg picks from data.getImg() is shown.
            X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(data.getImg()), iv_pic);
        }

        /**
         * 开启直播
         */
        public void openLive(String cid) {
            // Requests startLive for cid through BaseApi and passes in the "开启直播..." loading
            // dialog; the outcome arrives in one of the two callbacks below.
            BaseApi.request(BaseApi.createApi(Api.class).startLive(cid), new BaseApi.IResponseListener<Common<LiveIUrlEntity>>() {
                @Override
                public void onSuccess(Common<LiveIUrlEntity> data) {
                    if (data.isSuccess()) {
                        // Both the payload and its ret must be present to get a push URL;
                        // otherwise a toast reports that the push address could not be fetched.
                        if (data.getData() != null && data.getData().getRet() != null) {
                            // The push URL goes under the same LIVE_PALY_URL key the player uses
                            // for its watch URL. All identity extras come from the logged-in user,
                            // and look_num starts at 0.
                            mContext.startActivity(new Intent(mContext, LivePublisherActivity.class).putExtra("LIVE_PALY_URL", data.getData().getRet().getPushUrl()).putExtra("LIVE_PALY_cid", cid)
                                    .putExtra("LIVE_PUSHER_ID", ComElement.getInstance().getUserInfo().getUid())
                                    .putExtra("LIVE_nickname", ComElement.getInstance().getUserInfo().getUsername())
                                    .putExtra("LIVE_MY_Headpic", ComElement.getInstance().getUserInfo().getHead_img())
                                    .putExtra("LIVE_MY_NICKNAME", "主播")
                                    .putExtra("LIVE_MY_UID",ComElement.getInstance().getUserInfo().getUid())
                                    .putExtra("LIVE_head_img", ComElement.getInstance().getUserInfo().getHead_img())
                                    .putExtra("look_num", 0)
                                    .putExtra("LIVE_SHOW_COIN", ComElement.getInstance().getUserInfo().getShow_money())
                                    .putExtra("LIVE_TYPE", 2)
                                    .putExtra("LIVE_TITLE",2));
                        } else {
                            XToastUtil.showToast("获取推流地址失败!");
                        }
                    } else {
                        // A response that is not successful shows the server's own message.
                        XToastUtil.showToast(data.getMsg());
                    }
                }

                @Override
                public void onFail() {
                    // A failed request shows a generic toast saying the address could not be
                    // fetched.
                    XToastUtil.showToast("获取播放地址失败!");
                }
            }, MyDialogUtils.getLoadingDialog(mContext, "开启直播..."));
        }

    }
}
