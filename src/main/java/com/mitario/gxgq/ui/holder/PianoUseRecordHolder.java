/*
 * Binds one of the user's piano booking records into a list row and handles the row's four tap
 * targets. onBindData fills the texts, then uses the booking times and the use_comment flag to
 * decide whether the comment badge and the cancel button appear. onClick sends each tap to
 * cancellation, the comment screen, the piano detail screen or map navigation. Cancelling takes
 * two steps: a confirmation dialog, then cancelOrder's server request, which on success calls
 * remove() and tells the user the money went back to the wallet. Both the bind path and the tap
 * path call isCancelOrder, which compares the start time in seconds with the current clock.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.PianoUseRecordEntity;
import com.mitario.gxgq.model.SharePianoEntity;
import com.mitario.gxgq.ui.activity.EvaluationPianoActivity;
import com.mitario.gxgq.ui.activity.PianoDetailActivity;
import com.mitario.gxgq.utils.JumpMapUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

/**
 * getLayout names the row layout and create wraps each inflated view in the inner ViewHolder,
 * which does all of the binding and tap handling.
 */
public class PianoUseRecordHolder extends IViewHolder implements View.OnClickListener {

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_piano_use_record_layout;
    }

    @Override
    public void onClick(View v) {


    }

    protected View rootView;

    public class ViewHolder extends XViewHolder<PianoUseRecordEntity> {

        protected ImageView imgPiano;
        protected TextView tvPianoName, tvPrice, tvDate, tvStartTime, tvEndTime, tvOwnerPhone,
                tvAddress, tvCancelOrder;

        protected Long startTime, endTime;
        private TextView tvIsComment;
        LinearLayout piano_user_item;
        LinearLayout ll_daohang;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View root) {
            ll_daohang = root.findViewById(R.id.ll_daohang);
            imgPiano = (ImageView) root.findViewById(R.id.img_piano);
            tvPianoName = (TextView) root.findViewById(R.id.tv_piano_name);
            tvPrice = (TextView) root.findViewById(R.id.tv_price);
            tvDate = (TextView) root.findViewById(R.id.tv_date);
            tvStartTime = (TextView) root.findViewById(R.id.tv_start_time);
            tvEndTime = (TextView) root.findViewById(R.id.tv_end_time);
            tvOwnerPhone = (TextView) root.findViewById(R.id.tv_owner_phone);
            tvAddress = (TextView) root.findViewById(R.id.tv_address);
            tvCancelOrder = (TextView) root.findViewById(R.id.tv_cancel_order);
            tvIsComment = (TextView) root.findViewById(R.id.tv_is_comment);
            piano_user_item = root.findViewById(R.id.piano_user_item);
            // The holder listens on all four tap targets itself, so its onClick tells them apart
            // by view id.
            tvCancelOrder.setOnClickListener(this);
            tvIsComment.setOnClickListener(this);
            piano_user_item.setOnClickListener(this);
            ll_daohang.setOnClickListener(this);
        }

        @Override
        protected void onBindData(PianoUseRecordEntity itemData) {

            X.image().loadCenterImage(mContext,
                    ComElement.getInstance().getFirstImg(itemData.getImgs()), imgPiano);

            tvPianoName.setText(itemData.getName());
            tvPrice.setText("￥" + itemData.getMoney());
            tvDate.setText(itemData.getDay());
            tvStartTime.setText(itemData.getStart_time_str() + "-");
            tvEndTime.setText(itemData.getEnd_time_str());
            tvOwnerPhone.setText(itemData.getMobile());
            tvAddress.setText(itemData.getAddress());
            // Both buttons are hidden at the start of every bind because rows are reused. Each one
            // is shown again only if its own condition below holds.
            tvCancelOrder.setVisibility(View.GONE);
            tvIsComment.setVisibility(View.GONE);
            // The badge appears once the booking has ended and use_comment is anything but "2".
            // end_time is in seconds, so with now at 1000 and end_time at 999 the difference is 1
            // and the badge shows. With end_time equal to now, the difference is 0 and the badge
            // stays hidden.
            if (!itemData.getUse_comment().equals("2") && System.currentTimeMillis() / 1000 - itemData.getEnd_time() > 0) {
                tvIsComment.setText("去评价");
                tvIsComment.setBackgroundResource(R.drawable.bg_pay_back);
                tvIsComment.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                tvIsComment.setVisibility(View.VISIBLE);
            }

            if (isCancelOrder()) {
                tvCancelOrder.setVisibility(View.VISIBLE);
                tvCancelOrder.setText("取消订单");

            }
        }

        /**
         * 是否可以取消订单：距开始时间超过半小时才可取消
         */
        public boolean isCancelOrder() {
            // Both the start time and the clock are in seconds, and the margin is strict. With
            // start_time 1801 seconds ahead the result is true. At exactly 1800 seconds (half an
            // hour) it is false. A booking that has already started gives a negative difference
            // and also false.
            boolean iscancle = false;
            long now_time = System.currentTimeMillis() / 1000;

            if (itemData.getStart_time() - now_time > 30 * 60) {
                iscancle = true;

            }

            return iscancle;
        }

        /**
         * 取消订单
         */
        public void cancelOrder() {
            Api api = BaseApi.createApi(Api.class);
            BaseApi.request(api.cancelPianoOrder(itemData.getKey_id()), new BaseApi.IResponseListener<CommonNoData>() {
                @Override
                public void onSuccess(CommonNoData response) {
                    // Only a response with isSuccess() true removes the row and informs the user.
                    // An unsuccessful response shows nothing. A request that fails outright goes
                    // to onFail, which shows the failure toast instead.
                    if (response.isSuccess()) {
                        remove();
                        XToastUtil.showToast(response.getMsg());
                        // The tip dialog's callback is empty, so closing it has no further effect.
                        BaseUiDialog.createBaseTipDialog(mContext, true, true, true, null, "\n\n您的资金已退回钱包\n\n", 0, R.color.colorCommonText, "我知道了", R.color.colorPrimary, new BaseUiDialog.OnActionListener() {
                            @Override
                            public void OnClickCallBack() {
                            }
                        }).show();
                    }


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
                case R.id.tv_cancel_order:
                    // Eligibility is checked again at tap time because time has passed since the
                    // row was bound. If the booking is no longer more than half an hour away, the
                    // tap does nothing. Only the dialog's confirm callback starts cancelOrder.
                    if (isCancelOrder()) {
                        BaseUiDialog.createBaseChoiceDialog(mContext, true, true, true, false, "  ", "\n是否确认要取消订单?\n", 0, 0, "取消", "确定", R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                            @Override
                            public void OnClickCallBack() {
                                cancelOrder();
                            }
                        }).show();
                    }
                    break;
                case R.id.tv_is_comment:
                    // The badge shows for any use_comment other than "2", but only "1" opens the
                    // comment screen. That screen is given the booking key_id and "from" set to
                    // "2". Any other value makes the tap do nothing.
                    if (itemData.getUse_comment().equals("1")) {
                        mContext.startActivity(new Intent(mContext, EvaluationPianoActivity.class).putExtra("key_id", itemData.getKey_id()).putExtra("from", "2"));
                    }
                    break;
                case R.id.piano_user_item:
                    // The detail screen receives a new SharePianoEntity that carries only the qid,
                    // converted to a string. It goes under the same extra key that the map list
                    // holder uses for a full entity.
                    SharePianoEntity entity = new SharePianoEntity();
                    entity.setQid(String.valueOf(itemData.getQid()));
                    mContext.startActivity(new Intent(mContext, PianoDetailActivity.class).putExtra("SharePianoEntity", entity));
                    break;
                case R.id.ll_daohang:
                    // After opening the map this case falls through to default, which only breaks.
                    JumpMapUtils.jumpMap(mContext, itemData.getLat(), itemData.getLng(), itemData.getName(), itemData.getAddress());
                default:
                    break;

            }
        }
    }
}
