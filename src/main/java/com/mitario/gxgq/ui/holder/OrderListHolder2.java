/*
 * Binds one shop-order row in a RecyclerView. The outer IViewHolder supplies the item layout and
 * creates the inner ViewHolder, which looks up its views, fills them from an OrderListEntity and
 * shows action buttons according to the order status. Button taps open confirmation dialogs or a
 * shipping dialog that call the order API. After a successful response the holder posts a refresh
 * event on EventBus rather than editing the row itself. The shipping dialog shares the outer
 * fields ed1 and expressEntity with refreshExpress, which fills both, so those fields belong to
 * whichever dialog showFaHuo opened last.
 */
package com.mitario.gxgq.ui.holder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.view.base.BaseUiEditText;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.ExpressEntity;
import com.mitario.gxgq.model.OrderListEntity;
import com.mitario.gxgq.ui.activity.ExpressActivity;
import com.mitario.gxgq.ui.activity.OrderDetailActivity;
import com.mitario.gxgq.ui.activity.ReturnBackActivity;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

import org.greenrobot.eventbus.EventBus;

/**
 * 商城订单列表陈列
 */
public class OrderListHolder2 extends IViewHolder implements View.OnClickListener{

    /**
     * Every ViewHolder made here is an inner instance of this object, so all rows share this
     * object's ed1 and expressEntity fields.
     */
    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * The layout must contain every id that initView looks up. A missing view leaves its field
     * null, and initListener throws when it sets a listener on it.
     */
    @Override
    public int getLayout() {
        return R.layout.item_order_list_layout_2;
    }

    /**
     * This outer handler does nothing. The row's clicks are wired to the inner ViewHolder's
     * onClick in initListener.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * One instance per row. Its fields hold that row's views, while the shipping dialog's state
     * lives in the outer class.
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
        protected TextView tvCancelOrder;
        protected TextView tvDelete;
        protected RelativeLayout rvOrderStatus;
        protected LinearLayout llGoodsMessage;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        /**
         * The views are looked up once per holder. initListener has to run after the lookups
         * because it dereferences these fields.
         */
        @Override
        protected void initView(View view) {
            tvStoreName = (TextView)view.findViewById(R.id.tv_store_name);
            tvPayState = (TextView)view.findViewById(R.id.tv_pay_state);
            imgStore = (ImageView)view.findViewById(R.id.img_store);
            tvName = (TextView)view.findViewById(R.id.tv_name);
            tvSize = (TextView)view.findViewById(R.id.tv_size);
            tvPrice = (TextView)view.findViewById(R.id.tv_price);
            tvNum = (TextView)view.findViewById(R.id.tv_num);
            tvOrderNum = (TextView)view.findViewById(R.id.tv_order_num);
            tvTotalPrice = (TextView)view.findViewById(R.id.tv_total_price);
            tvFreight = (TextView)view.findViewById(R.id.tv_freight);
            tvTotalNum = (TextView)view.findViewById(R.id.tv_total_num);
            tvPay = (TextView)view.findViewById(R.id.tv_pay);
            tvReturnBack = (TextView)view.findViewById(R.id.tv_return_back);
            tvCancelOrder = (TextView)view.findViewById(R.id.tv_cancel_order);
            tvDelete = (TextView)view.findViewById(R.id.tv_delete);
            rvOrderStatus = (RelativeLayout)view.findViewById(R.id.rv_order_status);
            llGoodsMessage = (LinearLayout)view.findViewById(R.id.ll_goods_message);
            initListener();
        }

        /**
         * Only the four action buttons and the goods area respond to clicks. All of them route to
         * this holder's onClick, which dispatches by view id.
         */
        public void initListener(){
            tvPay.setOnClickListener(this);
            tvReturnBack.setOnClickListener(this);
            tvCancelOrder.setOnClickListener(this);
            tvDelete.setOnClickListener(this);
            llGoodsMessage.setOnClickListener(this);
        }

        /**
         * A null item leaves the row untouched, still showing whatever a recycled holder last
         * bound. The first image from getImgs is loaded centred, with R.mipmap.ic_baseui_tupian as
         * the fallback. Both prices come from getMoney: for example, money "99" shows "99" in
         * tvPrice and "￥99" in tvTotalPrice.
         */
        @Override
        protected void onBindData(OrderListEntity item) {
            if(item != null){
                tvStoreName.setText(item.getName());
                X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(item.getImgs()), imgStore, R.mipmap.ic_baseui_tupian);
                tvName.setText(item.getGoods_name());
                tvSize.setText("规格：" + item.getGoods_spec());
                tvPrice.setText(item.getMoney());
                tvNum.setText("×" + item.getGoods_num());
                tvOrderNum.setText(item.getOrder_sn());
                tvTotalPrice.setText("￥" + item.getMoney());
                // Runs last because it reads itemData rather than item, so it relies on itemData
                // already referring to this same entity.
                setButtonType();
            }
        }

        /**
         * Maps status codes 1 to 7 to a label and a button set. Status 2 (awaiting shipment) shows
         * tvPay, which opens the shipping dialog. Status 5 (refund in progress) shows the
         * refund-confirm button and the ReturnBackActivity button. Statuses 6 and 7 show delete.
         * Statuses 1, 3 and 4 hide the whole action bar. INVISIBLE keeps a button's space inside
         * the bar, while GONE removes the bar. Any other status changes nothing, so a recycled row
         * keeps the previous item's label and buttons.
         */
        public void setButtonType() {
            if (itemData.getStatus() == 1) {
                tvPayState.setText("待付款");
                tvPay.setVisibility(View.INVISIBLE);
                tvReturnBack.setVisibility(View.INVISIBLE);
                tvCancelOrder.setVisibility(View.INVISIBLE);
                tvDelete.setVisibility(View.INVISIBLE);
                rvOrderStatus.setVisibility(View.GONE);
            } else if (itemData.getStatus() == 2) {
                tvPayState.setText("待发货");
                tvPay.setVisibility(View.VISIBLE);
                tvReturnBack.setVisibility(View.INVISIBLE);
                tvCancelOrder.setVisibility(View.INVISIBLE);
                tvDelete.setVisibility(View.INVISIBLE);
                rvOrderStatus.setVisibility(View.VISIBLE);
            } else if (itemData.getStatus() == 3) {
                tvPayState.setText("待收货");
                tvPay.setVisibility(View.INVISIBLE);
                tvReturnBack.setVisibility(View.INVISIBLE);
                tvCancelOrder.setVisibility(View.INVISIBLE);
                tvDelete.setVisibility(View.INVISIBLE);
                rvOrderStatus.setVisibility(View.GONE);
            } else if (itemData.getStatus() == 4) {
                tvPayState.setText("待评价");
                tvPay.setVisibility(View.INVISIBLE);
                tvReturnBack.setVisibility(View.INVISIBLE);
                tvCancelOrder.setVisibility(View.INVISIBLE);
                tvDelete.setVisibility(View.INVISIBLE);
                rvOrderStatus.setVisibility(View.GONE);
            } else if (itemData.getStatus() == 5) {
                tvPayState.setText("退款中");
                tvPay.setVisibility(View.INVISIBLE);
                tvReturnBack.setVisibility(View.VISIBLE);
                tvCancelOrder.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.INVISIBLE);
                rvOrderStatus.setVisibility(View.VISIBLE);
            } else if (itemData.getStatus() == 6) {
                tvPayState.setText("已退款");
                tvPay.setVisibility(View.INVISIBLE);
                tvReturnBack.setVisibility(View.INVISIBLE);
                tvCancelOrder.setVisibility(View.INVISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                rvOrderStatus.setVisibility(View.VISIBLE);
            } else if (itemData.getStatus() == 7) {
                tvPayState.setText("交易完成");
                tvPay.setVisibility(View.INVISIBLE);
                tvReturnBack.setVisibility(View.INVISIBLE);
                tvCancelOrder.setVisibility(View.INVISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                rvOrderStatus.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Dispatches by view id. For the refund and delete cases, the request is sent only from
         * the dialog's OnClickCallBack, never directly on tap.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_pay:{
                    showFaHuo();
                }break;
                case R.id.tv_return_back:{
                    BaseUiDialog.createBaseChoiceDialog(mContext,true,true,true,false,"  ",
                            "是否确认退款?\n\n",0,0,
                            "取消","确定",R.color.colorCommonHint,R.color.colorPrimary,null, new BaseUiDialog.OnActionListener() {
                                @Override
                                public void OnClickCallBack() {
                                    czTk();
                                }
                            }).show();

                }break;
                case R.id.tv_cancel_order:{
                    // Passes the order key and the fixed value "2" as extras. The keys "id" and
                    // "from" must match what ReturnBackActivity reads.
                    mContext.startActivity(new Intent(mContext, ReturnBackActivity.class).putExtra("id",itemData.getKey_id()).putExtra("from","2"));
                }break;
                case R.id.tv_delete:{
                    BaseUiDialog.createBaseChoiceDialog(mContext,true,true,true,false,"  ",
                            "是否确定要删除订单?\n\n",0,0,
                            "取消","确定",R.color.colorCommonHint, R.color.colorPrimary,null, new BaseUiDialog.OnActionListener() {
                                @Override
                                public void OnClickCallBack() {
                                    deleteOrder();
                                }
                            }).show();
                }break;
                // As the last case it needs no break. It opens the order details with the whole
                // bound entity.
                case R.id.ll_goods_message:{
                    OrderDetailActivity.startActivity(mContext,itemData);
                }
            }

        }

        /**
         * A response whose isSuccessMsg is false is ignored, with neither a refresh event nor a
         * toast.
         */
        public void deleteOrder(){
            Api api = BaseApi.createApi(Api.class);
            // On success, posts event 226, the same code used after a refund and after shipping.
            // Failures show a toast and the row is not updated here.
            BaseApi.request(api.deleteOrder(itemData.getKey_id(),"2"), new BaseApi.IResponseListener<CommonNoData>() {

                @Override
                public void onSuccess(CommonNoData data) {
                    if(data.isSuccessMsg()){
                        MyEventEntity myEventEntity = new MyEventEntity(MyEventEntity.CALL_Refresh_OrderList2Fragment_New);
                        EventBus.getDefault().post(myEventEntity);
                    }
                }

                @Override
                public void onFail() {
                    XToastUtil.showToast("删除失败");
                }
            });
        }
        /**
         * Sends the refund action for this order with the fixed arguments "1" and "". On success
         * it posts the same list-refresh event as delete and shipping, so the row's new status
         * arrives only through that refresh. A false isSuccessMsg does nothing.
         */
        private void czTk() {
            Api api = BaseApi.createApi(Api.class);
            BaseApi.request(api.czTk(itemData.getKey_id(),"1",""), new BaseApi.IResponseListener<CommonNoData>() {

                @Override
                public void onSuccess(CommonNoData data) {
                    if(data.isSuccessMsg()){
                        MyEventEntity myEventEntity = new MyEventEntity(MyEventEntity.CALL_Refresh_OrderList2Fragment_New);
                        EventBus.getDefault().post(myEventEntity);
                    }
                }

                @Override
                public void onFail() {
                    XToastUtil.showToast("退款失败");
                }
            });
        }

        /**
         * Builds a fresh shipping dialog from a custom layout on each call. Its courier field is
         * stored in the outer ed1 so that refreshExpress can write into it, and opening another
         * dialog replaces that reference.
         */
        private void showFaHuo() {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MSDY_Dialog_Fillet);
            View view;
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_order_list_holder_fahuo, null);
            builder.setView(view);
            final Dialog dialog = builder.create();
            // The 0.7 width factor is applied in onShow, so it takes effect only after
            // dialog.show() has run.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog1) {
                    DialogUtils.setDialogWidth(dialog, 0.7f);
                }
            });
            ed1 = (TextView) view.findViewById(R.id.edit_1);
            final BaseUiEditText ed2 = (BaseUiEditText) view.findViewById(R.id.edit_2);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
            // Tapping the courier field opens ExpressActivity. The field itself is filled only
            // when refreshExpress is later called with a non-null entity.
            ed1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, ExpressActivity.class));
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both fields must be non-empty. ed1's text and expressEntity are set together
                    // in refreshExpress, so the courier code sent matches the displayed name.
                    // ed2's text is sent as the third argument.
                    if (!TextUtils.isEmpty(ed1.getText().toString()) && !TextUtils.isEmpty(ed2.getText().toString())) {
                        // The dialog closes before the request is made, so on failure only a toast
                        // remains and the user must reopen the dialog to retry.
                        dialog.dismiss();
                        Api api = BaseApi.createApi(Api.class);
                        BaseApi.request(api.goodsOrderFh(itemData.getKey_id(), expressEntity.getCoding(), ed2.getText().toString()), new BaseApi.IResponseListener<CommonNoData>() {

                            @Override
                            public void onSuccess(CommonNoData data) {
                                if (data.isSuccessMsg()) {
                                    MyEventEntity myEventEntity = new MyEventEntity(MyEventEntity.CALL_Refresh_OrderList2Fragment_New);
                                    EventBus.getDefault().post(myEventEntity);
                                }
                            }

                            @Override
                            public void onFail() {
                                XToastUtil.showToast("发货失败");
                            }
                        });
                    } else {
                        XToastUtil.showToast("请填写完整");
                    }
                }
            });
            dialog.show();
        }

    }

    /**
     * The courier field of the most recently opened shipping dialog, shared by every ViewHolder of
     * this instance. It is null until showFaHuo first runs.
     */
    TextView ed1;
    /**
     * The courier last passed to refreshExpress. It stays set after the dialog closes.
     */
    ExpressEntity expressEntity;

    /**
     * Ignores a null entity and calls made before any dialog exists. Otherwise it shows the
     * courier name and keeps the entity for the confirm handler.
     */
    public void refreshExpress(ExpressEntity entity) {
        if (entity != null && ed1 != null) {
            ed1.setText(entity.getName());
            expressEntity=entity;
        }
    }
}
