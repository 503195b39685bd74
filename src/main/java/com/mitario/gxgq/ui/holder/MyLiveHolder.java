/*
 * Builds one RecyclerView row of a live-session list. create hands the adapter an inner ViewHolder
 * over item_my_live_layout, and that holder binds a MyLiveEntity, then picks which action buttons
 * to show. The mode comes from the type field of the hosting MyLiveActivity, read again on every
 * bind: type 1 asks the server to start the session and opens LivePublisherActivity, and any other
 * type asks to watch and opens LivePlayerActivity. The cancel button asks for confirmation,
 * requests the cancel from the server, then drops the row.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.MyLiveEntity;
import com.mitario.gxgq.model.live.LiveIUrlEntity;
import com.mitario.gxgq.ui.activity.MyLiveActivity;
import com.mitario.gxgq.ui.activity.live.LivePlayerActivity;
import com.mitario.gxgq.ui.activity.live.LivePublisherActivity;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

public class MyLiveHolder extends IViewHolder implements View.OnClickListener {

    protected View rootView;

    @Override
    protected XViewHolder create(View itemView, RecyclerView.Adapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_my_live_layout;
    }

    /**
     * initView registers the inner ViewHolder, not this class, as the buttons' listener, so clicks
     * on a row never reach this handler.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * liveType and the click handlers read itemData rather than the item argument, so they act on
     * whatever entity the base holder last bound.
     */
    public class ViewHolder extends XViewHolder<MyLiveEntity> {
        protected ImageView imgLive;
        protected TextView liveName;
        protected TextView tvClassName;
        protected TextView tvOpenLive;
        protected TextView tvCancel;
        protected TextView tvTeacher;
        protected TextView tvDay;
        protected TextView tvStartTime;
        protected TextView tvEndTime;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            imgLive = (ImageView) view.findViewById(R.id.img_live);
            liveName = (TextView) view.findViewById(R.id.live_name);
            tvClassName = (TextView) view.findViewById(R.id.tv_class_name);
            tvOpenLive = (TextView) view.findViewById(R.id.tv_open_live);
            tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            tvTeacher = (TextView) view.findViewById(R.id.tv_teacher);
            tvDay = (TextView) view.findViewById(R.id.tv_day);
            tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
            tvEndTime = (TextView) view.findViewById(R.id.tv_end_time);
            // Listeners are set once per holder, not on each bind; both buttons share this
            // holder's onClick, which tells them apart by view id.
            tvCancel.setOnClickListener(this);
            tvOpenLive.setOnClickListener(this);
        }

        @Override
        protected void onBindData(MyLiveEntity item) {
            // A null item clears nothing, so the views keep showing the previous binding.
            if (item != null) {
                X.image().loadCenterImage(mContext, item.getImg(), imgLive);
                liveName.setText(item.getTypename());
                tvClassName.setText(item.getTypename2());
                tvTeacher.setText(item.getUsername());
                tvDay.setText(item.getDay());
                // The dash is appended to the start label so the start and end labels read
                // together as one range.
                tvStartTime.setText(item.getStart_time_str() + "-");
                tvEndTime.setText(item.getEnd_time_str());
                item.getStart_time();
                // The cast requires the row to sit inside MyLiveActivity; any other context throws
                // ClassCastException. Every row gets the same mode, and type must be copied before
                // liveType runs.
                type = ((MyLiveActivity) mContext).type;
                liveType();
            }
        }

        /**
         * Copied from the host activity on each bind; liveType and onClick both branch on it.
         */
        private int type;

        /**
         * Times are compared in whole seconds against System.currentTimeMillis() / 1000, so
         * end_time and start_time must be Unix seconds. Any type other than 1 or 2 leaves both
         * buttons as they were.
         */
        public void liveType() {
            switch (type) {
                case 1:
                    // The open button shows only while status is below 3 and the end is still
                    // ahead; for example, status 2 with end_time = now + 600 shows it, while
                    // status 3, or end_time = now, hides it. INVISIBLE keeps its layout space.
                    if (itemData.getStatus()<3&&itemData.getEnd_time()>System.currentTimeMillis() / 1000) {
                        tvOpenLive.setText("开启直播");
                        tvOpenLive.setVisibility(View.VISIBLE);
                    } else {
                        tvOpenLive.setVisibility(View.INVISIBLE);
                    }
                    // The broadcasting side never gets a cancel button, and GONE frees its space.
                    tvCancel.setVisibility(View.GONE);
                    break;
                case 2:
                    if (itemData.getStatus()<3&&itemData.getEnd_time()>System.currentTimeMillis() / 1000) {
                        tvOpenLive.setText("看直播");
                        tvOpenLive.setVisibility(View.VISIBLE);
                    } else {
                        tvOpenLive.setVisibility(View.INVISIBLE);
                    }
                    // The cancel button appears only while isCancelLive holds, so it vanishes on
                    // the next bind once the start is 30 minutes or less away.
                    if (isCancelLive()){
                        tvCancel.setVisibility(View.VISIBLE);
                        tvCancel.setText("取消直播");
                    }else {
                        tvCancel.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        /**
         * True only when the start is more than 30 * 60 = 1800 seconds away: a start 1801 s ahead
         * gives true, while exactly 1800 s ahead, or a start already past, gives false.
         */
        public boolean isCancelLive() {
            //根据情况判断是否能取消,是否能退款,开播前半个小时不能取消退款
            long curTime = System.currentTimeMillis() / 1000;
            if (itemData.getStart_time() - curTime > 30 * 60) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * The row and refund notice change only after the server accepts the cancel. On failure
         * a toast is shown and the row stays.
         */
        public void cancelLive() {
            // The key_id identifies the session to cancel. remove() runs before the tip dialog is
            // shown, and the dialog's callback does nothing.
            BaseApi.request(BaseApi.createApi(Api.class).cancelLive(itemData.getKey_id()), new BaseApi.IResponseListener<CommonNoData>() {
                @Override
                public void onSuccess(CommonNoData data) {
                    remove();
                    BaseUiDialog.createBaseTipDialog(mContext, true, true, true, null, "\n\n您的资金已退回钱包\n\n", 0, R.color.colorCommonText,
                            "我知道了", R.color.colorPrimary, new BaseUiDialog.OnActionListener() {
                                @Override
                                public void OnClickCallBack() {

                                }
                            }).show();

                }

                @Override
                public void onFail() {
                    XToastUtil.showToast("取消失败");
                }
            });

        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_open_live:
                    //成为主播时候开启直播
                    if (type == 1) {
                        // Type 1 asks startLive for a push URL, and the loading dialog is passed
                        // to BaseApi.request along with the listener. A response without a success
                        // message does nothing. A success without data or ret shows a toast
                        // instead of opening the publisher.
                        BaseApi.request(BaseApi.createApi(Api.class).startLive(itemData.getKey_id()),new BaseApi.IResponseListener<Common<LiveIUrlEntity>>() {
                            @Override
                            public void onSuccess(Common<LiveIUrlEntity> data) {
                                if (data.isSuccessMsg()){
                                    if (data.getData()!=null&&data.getData().getRet()!=null){
                                        // The publisher receives the push URL and the session
                                        // key_id. It also receives the signed-in user from
                                        // ComElement as both pusher and own identity, the entity's
                                        // nickname as title, and a viewer count starting at 0.
                                        mContext.startActivity(new Intent(mContext, LivePublisherActivity.class).putExtra("LIVE_PALY_URL", data.getData().getRet().getPushUrl()).putExtra("LIVE_PALY_cid", itemData.getKey_id())
                                                .putExtra("LIVE_PUSHER_ID", ComElement.getInstance().getUserInfo().getUid()).putExtra("LIVE_nickname", ComElement.getInstance().getUserInfo().getUsername())
                                                .putExtra("LIVE_MY_Headpic", ComElement.getInstance().getUserInfo().getHead_img()).putExtra("LIVE_MY_NICKNAME", "主播").putExtra("LIVE_MY_UID", ComElement.getInstance().getUserInfo().getUid())
                                                .putExtra("LIVE_head_img", ComElement.getInstance().getUserInfo().getHead_img())
                                                .putExtra("look_num", 0).putExtra("LIVE_TITLE", itemData.getNickname()).putExtra("LIVE_TYPE", 1));
                                    }else {
                                        XToastUtil.showToast("获取推流地址失败!");
                                    }
                                }
                            }

                            @Override
                            public void onFail() {
                                // Every failed request shows this same toast, whatever the cause.
                                XToastUtil.showToast("未到开播时间");
                            }
                        }, MyDialogUtils.getLoadingDialog(mContext, "开启直播..."));
                    } else {
                        //点击请求看直播的资格,通过再进入直播
                        BaseApi.request(BaseApi.createApi(Api.class).lookLive(itemData.getKey_id()), new BaseApi.IResponseListener<Common<LiveIUrlEntity>>() {
                            @Override
                            public void onSuccess(Common<LiveIUrlEntity> data) {
                                if (data.isSuccessMsg()) {
                                    if (data.getData() != null&&data.getData().getRet()!=null) {
                                        // The player receives the pull URL, the session key_id,
                                        // and the host's uid, nickname and img. It also gets the
                                        // signed-in user's head image, name, uid and show_money,
                                        // plus a follow flag that is true only when is_look equals
                                        // 2.
                                        mContext.startActivity(new Intent(mContext, LivePlayerActivity.class).putExtra("LIVE_PALY_URL", data.getData().getRet().getHttpPullUrl())
                                                .putExtra("LIVE_PALY_cid", itemData.getKey_id()).putExtra("LIVE_PUSHER_ID", itemData.getUid()).putExtra("LIVE_nickname", itemData.getNickname())
                                                .putExtra("LIVE_MY_Headpic", ComElement.getInstance().getUserInfo().getHead_img()).putExtra("LIVE_MY_NICKNAME", ComElement.getInstance().getUserInfo().getUsername()).putExtra("LIVE_MY_UID", ComElement.getInstance().getUserInfo().getUid())
                                                .putExtra("LIVE_head_img", itemData.getImg()).putExtra("look_num", 0).putExtra("LIVE_SHOW_COIN", ComElement.getInstance().getUserInfo().getShow_money())
                                                .putExtra("LIVE_TITLE", itemData.getNickname())
                                                .putExtra("LIVE_TYPE", 1)
                                                .putExtra("LIVE_ISFOLLOW", itemData.getIs_look() == 2)
                                                .putExtra("fid", itemData.getFid()));
                                    }else {
                                        XToastUtil.showToast("获取播放地址失败!");
                                    }

                                }
                            }

                            @Override
                            public void onFail() {
                                XToastUtil.showToast("未到开播时间");
                            }
                        }, MyDialogUtils.getLoadingDialog(mContext, "加载直播..."));
                    }
                    break;
                case R.id.tv_cancel:
                    // cancelLive is reached only from the listener passed to this choice dialog,
                    // so the server is not called until the user confirms.
                    BaseUiDialog.createBaseChoiceDialog(mContext, true, true, true, false,
                            "  ", "是否确认要取消直播?\n",
                            0, 0, "取消", "确定",
                            R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                                @Override
                                public void OnClickCallBack() {
                                    cancelLive();
                                }
                            }).show();
                    break;
            }

        }
    }
}
