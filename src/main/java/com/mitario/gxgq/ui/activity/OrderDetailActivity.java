/*
 * Shows one order's details. The caller passes the order through startActivity, which stores it in
 * a static field before launching. initData copies its fields into the views, maps the numeric
 * status to a label and sets the shipping block's visibility. When the order has a carrier code
 * and a tracking number, the presenter fetches tracking data and reports back through onSuccess.
 * onSuccess either fills a ListView via ExpressInfoAdapter or shows the returned message.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.base.MyLBaseAdapter;
import com.mitario.gxgq.model.ExpressInfoEntity;
import com.mitario.gxgq.model.OrderListEntity;
import com.mitario.gxgq.presenter.OrderDetailPresenter;
import com.mitario.gxgq.presenter.view.OrderDetailView;

import java.util.List;

public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailView {

    /**
     * The order travels through the static field, not the Intent. A second call before the first
     * screen reads it replaces the order that screen will show.
     */
    public static void startActivity(Context context, OrderListEntity itemData) {
        OrderDetailActivity.itemData = itemData;
        Intent intent = new Intent(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_detail_layout;
    }

    @Override
    protected void initView() {
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        tvReceiver = (TextView) findViewById(R.id.tv_receiver);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        imgStore = (ImageView) findViewById(R.id.img_store);
        tvPianoName = (TextView) findViewById(R.id.tv_piano_name);
        tvSize = (TextView) findViewById(R.id.tv_size);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        goodsNum = (TextView) findViewById(R.id.goods_num);
        tvPurposeNum = (TextView) findViewById(R.id.tv_purpose_num);
        tvFreePost = (TextView) findViewById(R.id.tv_free_post);
        tvPaybackStatus = (TextView) findViewById(R.id.tv_payback_status);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        tv_express = (TextView) findViewById(R.id.tv_express);
        tv_zt1 = findViewById(R.id.tv_zt1);

        express_list = findViewById(R.id.express_list);

        // express_layout wraps the shipping section whose visibility initData decides.
        express_layout = findViewById(R.id.express_layout);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // itemData is null if the activity starts without startActivity(Context, OrderListEntity),
        // or after a finished screen has cleared it. The screen then shows only a failure toast.
        if (itemData == null) {
            XToastUtil.showToast("查看失败");
            return;
        }
        // Tracking is requested only when a carrier code exists and the number is not empty. The
        // answer arrives later in onSuccess, after the views below are already filled.
        if (itemData.getWl_bm() != null && !itemData.getWl_number().equals("")) {
            mPresenter.getExpress(itemData.getWl_bm(), itemData.getWl_number());
        }

        tvOrderNum.setText(itemData.getOrder_sn());
        tvReceiver.setText(itemData.getSh_name());
        tvPhone.setText(itemData.getMobile());
        tvAddress.setText(itemData.getAddress());
        // The thumbnail uses the value ComElement.getFirstImg derives from the order's image
        // string.
        X.image().loadCenterImage(mContext,
                ComElement.getInstance().getFirstImg(itemData.getImgs()), imgStore);
        tvPianoName.setText(itemData.getGoods_name());
        tvSize.setText(itemData.getGoods_spec());
        tvPrice.setText(itemData.getMoney());
        goodsNum.setText(itemData.getGoods_num());

        tvPurposeNum.setText(itemData.getGoods_num());
        // tvMessage is cleared first so it stays blank when there is no carrier name. In that case
        // the shipping block is hidden here, but the status chain below can show it again; for
        // example, status 3 with no carrier name ends VISIBLE.
        tvMessage.setText("");
        if (!TextUtils.isEmpty(itemData.getWl_name())) {
            tvMessage.setText(itemData.getWl_name() + " " + itemData.getWl_number());
        } else {
            express_layout.setVisibility(View.GONE);
        }
        // 1（待付款） 2 （待发货）3（待收货）4（待评价）5（退款中）6（已退款）7（交易完成）
        if (itemData.getStatus() == 1) {
            // This chain decides the final shipping-block visibility. Statuses 1 and 2 hide it and
            // 3 through 7 show it. Any other value leaves both the visibility chosen above and the
            // status label untouched.
            tvPaybackStatus.setText("待付款");
            express_layout.setVisibility(View.GONE);
        } else if (itemData.getStatus() == 2) {
            tvPaybackStatus.setText("待发货");
            express_layout.setVisibility(View.GONE);
        } else if (itemData.getStatus() == 3) {
            tvPaybackStatus.setText("待收货");
            express_layout.setVisibility(View.VISIBLE);
        } else if (itemData.getStatus() == 4) {
            tvPaybackStatus.setText("待评价");
            express_layout.setVisibility(View.VISIBLE);
        }
        else if (itemData.getStatus() == 5) {
            tvPaybackStatus.setText("退款中");
            express_layout.setVisibility(View.VISIBLE);
        }
        else if (itemData.getStatus() == 6) {
            tvPaybackStatus.setText("已退款");
            express_layout.setVisibility(View.VISIBLE);
        }
        else if (itemData.getStatus() == 7) {
            tvPaybackStatus.setText("交易完成");
            express_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static order is cleared so it does not outlive the screen that showed it; a recreated
        // instance still shows it.
        if (isFinishing()) itemData = null;
    }

    @Override
    public void onSuccess(ExpressInfoEntity expressInfoEntity) {
        // Only the message "ok" counts as success. In that case tv_express is hidden and the list
        // takes its place. Any other message is shown in tv_express and the list stays empty.
        String message = expressInfoEntity.getMessage();
        if (message.equals("ok")) {
            tv_express.setVisibility(View.GONE);
            // A new adapter is built for each response, so every call replaces the whole tracking
            // list.
            ExpressInfoAdapter mAdapter = new ExpressInfoAdapter(mContext, expressInfoEntity.getData(),
                    R.layout.activity_express_layout_item);
            express_list.setAdapter(mAdapter);
        } else {
            tv_express.setText(message);
        }
    }

    public class ExpressInfoAdapter extends MyLBaseAdapter<ExpressInfoEntity.DataBean> {
        List<ExpressInfoEntity.DataBean> list;

        public ExpressInfoAdapter(Context context, List<ExpressInfoEntity.DataBean> listData, int mResource) {
            super(context, listData, mResource);
            list = listData;
        }

        @Override
        public void convert(ViewHolder holder, ExpressInfoEntity.DataBean item, int position) {
            // Each tracking row shows the entry's time and its context text.
            holder.setText(R.id.express_info_time, item.getTime());
            holder.setText(R.id.express_info_content, item.getContext());
        }

    }

    protected LinearLayout express_layout;

    protected TextView tvOrderNum;
    protected TextView tvReceiver;
    protected TextView tvPhone;
    protected TextView tvAddress;
    protected TextView tv_express;
    protected TextView tv_zt1;
    protected ImageView imgStore;
    protected TextView tvPianoName;
    protected TextView tvSize;
    protected TextView tvPrice;
    protected TextView goodsNum;

    protected TextView tvPurposeNum;

    protected TextView tvFreePost;
    protected TextView tvPaybackStatus;
    protected TextView tvMessage;
    protected ListView express_list;

    /**
     * Static so startActivity can set it before an instance exists. It is set by startActivity and
     * cleared when the screen finishes.
     */
    private static OrderListEntity itemData;
}
