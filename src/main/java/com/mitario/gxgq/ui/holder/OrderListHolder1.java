/*
 * Shows one order per RecyclerView row and turns the row's buttons into order actions.
 * OrderListHolder1 supplies the row layout and builds the nested ViewHolder, which looks up its
 * views once in initView, fills text and image in onBindData, and then shows or hides the action
 * buttons according to the order status. A click either opens another activity with the order's
 * key id, order number or entity, or, for confirm receipt, delete and cancel, first asks for
 * confirmation in a dialog and then sends a request through BaseApi. A successful request posts a
 * refresh event on the default EventBus, so the holder never edits the list itself.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.OrderListEntity;
import com.mitario.gxgq.ui.activity.ApplyInterventionActivity;
import com.mitario.gxgq.ui.activity.CommentGoodsActivity;
import com.mitario.gxgq.ui.activity.OrderDetailActivity;
import com.mitario.gxgq.ui.activity.OrderPayActivity;
import com.mitario.gxgq.ui.activity.ReturnBackActivity;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

import org.greenrobot.eventbus.EventBus;

/**
 * Pairs the layout item_order_list_layout_1 with the nested ViewHolder: getLayout names the row
 * layout and create builds the holder on the inflated view.
 */
public class OrderListHolder1 extends IViewHolder implements View.OnClickListener {
    protected View rootView;

    @Override
    protected XViewHolder create(View itemView, RecyclerView.Adapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_order_list_layout_1;
    }

    /**
     * Left empty because the row's clickable views are registered on the nested ViewHolder, whose
     * own onClick handles them.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Holds the row's view references and binds one OrderListEntity, using mContext and itemData
     * from the XViewHolder base.
     */
    public class ViewHolder extends XViewHolder<OrderListEntity> {

        protected TextView tvStoreName;
        protected TextView tvPayState;
        protected ImageView imgStore;
        protected TextView tvName;
        protected TextView tvSize;
        protected TextView tvPrice;
        protected TextView tvNum;
        protected TextView tvOrderNum;
        protected TextView tvTotalPrice;
        protected TextView tvFreight;
        protected TextView tvTotalNum;
        protected TextView tvPay;
        protected TextView tvReturnBack;
        protected TextView tvConfirmReceive;
        protected TextView tvGoComment;
        protected TextView tvDelete;
        protected TextView tvCancelOrder;
        protected TextView tvApplyIntervention;
        protected RelativeLayout rvOrderStatus;
        protected LinearLayout llGoodsMessage;

        public ViewHolder(View v, RecyclerView.Adapter adapter) {
            super(v, adapter);
        }

        /**
         * Every id must exist in item_order_list_layout_1; if a clickable one is missing, its
         * field stays null and initListener throws a NullPointerException on it.
         */
        @Override
        protected void initView(View itemView) {
            tvStoreName = itemView.findViewById(R.id.tv_store_name);
            tvPayState = itemView.findViewById(R.id.tv_pay_state);
            imgStore = itemView.findViewById(R.id.img_store);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSize = itemView.findViewById(R.id.tv_size);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvOrderNum = itemView.findViewById(R.id.tv_order_num);
            tvTotalPrice = itemView.findViewById(R.id.tv_total_price);
            tvFreight = itemView.findViewById(R.id.tv_freight);
            tvTotalNum = itemView.findViewById(R.id.tv_total_num);
            tvPay = itemView.findViewById(R.id.tv_pay);
            tvReturnBack = itemView.findViewById(R.id.tv_return_back);
            tvConfirmReceive = itemView.findViewById(R.id.tv_confirm_receive);
            tvGoComment = itemView.findViewById(R.id.tv_go_comment);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            tvCancelOrder = itemView.findViewById(R.id.tv_cancel_order);
            tvApplyIntervention = itemView.findViewById(R.id.tv_apply_intervention);
            rvOrderStatus = itemView.findViewById(R.id.rv_order_status);
            llGoodsMessage = itemView.findViewById(R.id.ll_goods_message);
            // Listeners are attached once per holder rather than on every bind, and onClick reads
            // itemData at click time, so a recycled row acts on the order bound to it when tapped.
            initListener();
        }

        /**
         * Sends clicks on the seven action buttons and on the goods area to this holder's onClick.
         */
        public void initListener() {
            tvPay.setOnClickListener(this);
            tvReturnBack.setOnClickListener(this);
            tvConfirmReceive.setOnClickListener(this);
            tvGoComment.setOnClickListener(this);
            tvDelete.setOnClickListener(this);
            tvCancelOrder.setOnClickListener(this);
            tvApplyIntervention.setOnClickListener(this);
            llGoodsMessage.setOnClickListener(this);
        }

        @Override
        protected void onBindData(OrderListEntity item) {
            // A null item returns before anything is set, so the row keeps whatever it last
            // displayed.
            if (item == null) {
                return;
            }
            tvStoreName.setText(item.getName());
            // Only the first of the entity's images is shown, as picked by ComElement.getFirstImg
            // from getImgs().
            X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(item.getImgs()), imgStore, R.mipmap.ic_baseui_tupian);
            tvName.setText(item.getGoods_name());

            tvSize.setText("规格：" + item.getGoods_spec());
            tvPrice.setText(item.getMoney());
            tvNum.setText("×" + item.getGoods_num());
            tvOrderNum.setText(item.getOrder_sn());
            // The total reuses getMoney() with a ￥ prefix: money "58.00" shows "58.00" in tvPrice
            // and "￥58.00" here.
            tvTotalPrice.setText("￥" + item.getMoney());
            // Runs last so the buttons match the item just bound; it reads itemData rather than
            // the item parameter, so it relies on itemData already holding this entity.
            setButtonType();

        }

        /**
         * Each status branch sets all seven buttons and rvOrderStatus, because a recycled row
         * keeps the previous order's visibility; a status outside 1 to 7 matches no branch and
         * leaves the label and buttons from the last binding. INVISIBLE keeps a button's space in
         * the row, while GONE removes it.
         */
        public void setButtonType() {
            //订单状态 1待付款 2待发货 3待收货 4待评价 5退款中 6已退款 7交易完成
            if (itemData.getStatus() == 1) {
                tvPayState.setText("待付款");
                tvPay.setVisibility(View.VISIBLE);
                tvReturnBack.setVisibility(View.INVISIBLE);
                tvConfirmReceive.setVisibility(View.INVISIBLE);
                tvGoComment.setVisibility(View.INVISIBLE);
                tvDelete.setVisibility(View.INVISIBLE);
                tvCancelOrder.setVisibility(View.VISIBLE);
                tvApplyIntervention.setVisibility(View.INVISIBLE);
                rvOrderStatus.setVisibility(View.VISIBLE);
            } else if (itemData.getStatus() == 2) {
                tvPayState.setText("待发货");
                tvPay.setVisibility(View.INVISIBLE);
                tvReturnBack.setVisibility(View.VISIBLE);
                // For status 2 the confirm-receipt button is GONE instead of INVISIBLE, so it
                // gives up its space in the row rather than leaving a gap.
                tvConfirmReceive.setVisibility(View.GONE);
                tvGoComment.setVisibility(View.INVISIBLE);
                tvDelete.setVisibility(View.INVISIBLE);
                tvCancelOrder.setVisibility(View.INVISIBLE);
                tvApplyIntervention.setVisibility(View.INVISIBLE);
                rvOrderStatus.setVisibility(View.VISIBLE);
            } else if (itemData.getStatus() == 3) {
                tvPayState.setText("待收货");
                tvPay.setVisibility(View.INVISIBLE);
                tvReturnBack.setVisibility(View.VISIBLE);
                tvConfirmReceive.setVisibility(View.VISIBLE);
                tvGoComment.setVisibility(View.INVISIBLE);
                tvDelete.setVisibility(View.INVISIBLE);
                tvCancelOrder.setVisibility(View.INVISIBLE);
                tvApplyIntervention.setVisibility(View.INVISIBLE);
                rvOrderStatus.setVisibility(View.VISIBLE);
            } else if (itemData.getStatus() == 4) {
                tvPayState.setText("待评价");
                tvPay.setVisibility(View.INVISIBLE);
                tvReturnBack.setVisibility(View.INVISIBLE);
                tvConfirmReceive.setVisibility(View.INVISIBLE);
                tvGoComment.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.INVISIBLE);
                tvCancelOrder.setVisibility(View.INVISIBLE);
                tvApplyIntervention.setVisibility(View.INVISIBLE);
                rvOrderStatus.setVisibility(View.VISIBLE);
            } else if (itemData.getStatus() == 5) {
                tvPayState.setText("退款中");
                tvPay.setVisibility(View.INVISIBLE);
                tvReturnBack.setVisibility(View.INVISIBLE);
                tvConfirmReceive.setVisibility(View.INVISIBLE);
                tvGoComment.setVisibility(View.INVISIBLE);
                tvDelete.setVisibility(View.INVISIBLE);
                tvCancelOrder.setVisibility(View.INVISIBLE);
                // With the literal first, a null is_jr counts as not allowed. When intervention is
                // not allowed no button is visible for status 5, so the whole rvOrderStatus
                // container is removed with GONE instead of showing an empty bar.
                if ("1".equals(itemData.getIs_jr())) {//1可以申请 0不可以申请
                    tvApplyIntervention.setVisibility(View.VISIBLE);
                    rvOrderStatus.setVisibility(View.VISIBLE);
                } else {
                    tvApplyIntervention.setVisibility(View.INVISIBLE);
                    rvOrderStatus.setVisibility(View.GONE);
                }
            } else if (itemData.getStatus() == 6) {
                tvPayState.setText("已退款");
                tvPay.setVisibility(View.INVISIBLE);
                tvReturnBack.setVisibility(View.INVISIBLE);
                tvConfirmReceive.setVisibility(View.INVISIBLE);
                tvGoComment.setVisibility(View.INVISIBLE);
                // Refunded and completed orders both offer only deletion; every other action
                // button is hidden.
                tvDelete.setVisibility(View.VISIBLE);
                tvCancelOrder.setVisibility(View.INVISIBLE);
                tvApplyIntervention.setVisibility(View.INVISIBLE);
                rvOrderStatus.setVisibility(View.VISIBLE);
            } else if (itemData.getStatus() == 7) {
                tvPayState.setText("交易完成");
                tvPay.setVisibility(View.INVISIBLE);
                tvReturnBack.setVisibility(View.INVISIBLE);
                tvConfirmReceive.setVisibility(View.INVISIBLE);
                tvGoComment.setVisibility(View.INVISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                tvCancelOrder.setVisibility(View.INVISIBLE);
                tvApplyIntervention.setVisibility(View.INVISIBLE);
                rvOrderStatus.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id; an id not listed matches no case and nothing
            // happens.
            switch (v.getId()) {
                case R.id.tv_pay:
                    // The payment screen gets "from" as "3" together with the order number and
                    // amount, while the return, comment and intervention screens get only the key
                    // id.
                    mContext.startActivity(new Intent(mContext, OrderPayActivity.class).putExtra("from", "3")
                            .putExtra("order_sn", itemData.getOrder_sn()).putExtra("money", itemData.getMoney()));
                    break;
                case R.id.tv_return_back:
                    mContext.startActivity(new Intent(mContext, ReturnBackActivity.class)
                            .putExtra("id", itemData.getKey_id()));
                    break;
                case R.id.tv_confirm_receive://确认收货
                    // Confirming receipt takes two steps: the request is sent only from the
                    // dialog's OnClickCallBack, not on the first tap.
                    BaseUiDialog.createBaseChoiceDialog(mContext, true, true,
                            true, false, "  ", "是否确定收货?\n\n", 0, 0, "取消", "确定",
                            R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                                @Override
                                public void OnClickCallBack() {
                                    confirmOrder();
                                }
                            }).show();
                    break;
                case R.id.tv_go_comment:
                    mContext.startActivity(new Intent(mContext, CommentGoodsActivity.class)
                            .putExtra("id", itemData.getKey_id()));
                    break;
                case R.id.tv_delete:
                    // Deletion uses the same confirmation dialog pattern, with deleteOrder run
                    // only from the callback.
                    BaseUiDialog.createBaseChoiceDialog(mContext, true, true,
                            true, false, "  ", "是否确定要删除订单?\n\n", 0, 0, "取消", "确定",
                            R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                                @Override
                                public void OnClickCallBack() {
                                    deleteOrder();
                                }
                            }).show();
                    break;
                case R.id.tv_cancel_order:
                    // Cancelling likewise waits for the dialog's callback before cancelOrder sends
                    // anything.
                    BaseUiDialog.createBaseChoiceDialog(mContext, true, true,
                            true, false, "  ", "是否确定要取消订单?\n\n", 0, 0, "取消", "确定",
                            R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                                @Override
                                public void OnClickCallBack() {
                                    cancelOrder();
                                }
                            }).show();
                    break;
                case R.id.tv_apply_intervention:
                    mContext.startActivity(new Intent(mContext, ApplyInterventionActivity.class)
                            .putExtra("id", itemData.getKey_id()));
                    break;
                case R.id.ll_goods_message:
                    // The detail screen receives the whole entity rather than just its key id.
                    OrderDetailActivity.startActivity(mContext, itemData);
                    break;
            }
        }

        /**
         * itemData's key id is read when the request is built, so the order cancelled is the one
         * bound to the row when the dialog was confirmed.
         */
        public void cancelOrder() {
            BaseApi.request(BaseApi.createApi(Api.class).cancelOrder(itemData.getKey_id())
                    , new BaseApi.IResponseListener<CommonNoData>() {
                        @Override
                        public void onSuccess(CommonNoData object) {
                            // Success is judged by isSuccess here, while delete and confirm use
                            // isSuccessMsg; a response that fails the check shows no toast and
                            // posts no refresh.
                            if (object.isSuccess()) {
                                XToastUtil.showToast("取消成功");
                                // The row is not changed in place; the
                                // CALL_Refresh_OrderList1Fragment_New event asks its subscriber to
                                // reload the order list.
                                MyEventEntity myEventEntity = new MyEventEntity(MyEventEntity.CALL_Refresh_OrderList1Fragment_New);
                                EventBus.getDefault().post(myEventEntity);
                            }
                        }

                        @Override
                        public void onFail() {
                            XToastUtil.showToast("取消失败");
                        }
                    });
        }

        public void deleteOrder() {
            // Delete sends the key id with a second argument "1", unlike cancel and confirm, which
            // send the key id alone.
            BaseApi.request(BaseApi.createApi(Api.class).deleteOrder(itemData.getKey_id(), "1")
                    , new BaseApi.IResponseListener<CommonNoData>() {
                        @Override
                        public void onSuccess(CommonNoData object) {
                            // Unlike cancel, a successful delete shows no toast; the refresh event
                            // is the only sign of success.
                            if (object.isSuccessMsg()) {
                                MyEventEntity myEventEntity = new MyEventEntity(MyEventEntity.CALL_Refresh_OrderList1Fragment_New);
                                EventBus.getDefault().post(myEventEntity);
                            }
                        }

                        // A failed request shows a toast.
                        @Override
                        public void onFail() {
                            XToastUtil.showToast("删除失败");
                        }
                    });
        }

        /**
         * Private, as the confirm-receipt dialog callback is its only caller here; on success it
         * posts the same refresh event as cancel and delete.
         */
        private void confirmOrder() {
            BaseApi.request(BaseApi.createApi(Api.class).confirmOrder(itemData.getKey_id())
                    , new BaseApi.IResponseListener<CommonNoData>() {
                        @Override
                        public void onSuccess(CommonNoData object) {
                            // A response that arrives but fails isSuccessMsg posts no refresh and
                            // stays silent.
                            if (object.isSuccessMsg()) {
                                MyEventEntity myEventEntity = new MyEventEntity(MyEventEntity.CALL_Refresh_OrderList1Fragment_New);
                                EventBus.getDefault().post(myEventEntity);
                            }
                        }

                        @Override
                        public void onFail() {
                            // onFail shows a toast, whereas a response that comes back but fails
                            // the isSuccessMsg check gives the user no feedback.
                            XToastUtil.showToast("收货失败");
                        }
                    });
        }
    }
}
