/*
 * Confirms an exchange order for the single item described by the intent extras key_id, imgs, name
 * and num, showing it as one row with num as its points total. It also collects a delivery address
 * before submitting. The address is held in myAddressListEntity, set by the presenter's
 * default-address callback or by a select event from MyAddressListActivity, and cleared by a
 * delete event that matches it; whichever set arrives last wins. The buy button sends the item
 * key_id and the address key_id to createOrder, and refuses while no address is held.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.MyAddressListEntity;
import com.mitario.gxgq.presenter.ShopIntegralStoreConfirmPresenter;
import com.mitario.gxgq.presenter.view.ShopIntegralStoreConfirmView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：商品兑换-订单确认页
 */
public class ShopIntegralStoreConfirmActivity extends BaseActivity<ShopIntegralStoreConfirmPresenter> implements ShopIntegralStoreConfirmView, View.OnClickListener {

    protected ImageView imgBack;
    protected TextView tvTitle;
    protected TextView tvName;
    protected TextView tvPhone;
    protected TextView tvAddress;
    protected ImageView imgEnterChoose;
    protected LinearLayout llAddress;
    protected LinearLayout llItems;
    protected TextView tvJine;
    protected TextView tvBuy;

    private String key_id, imgs, name, num;
    private MyAddressListEntity myAddressListEntity;

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_integral_store_confirm;
    }

    @Override
    protected ShopIntegralStoreConfirmPresenter createPresenter() {
        return new ShopIntegralStoreConfirmPresenter();
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        imgEnterChoose = (ImageView) findViewById(R.id.img_enter_choose);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        llAddress.setOnClickListener(this);
        llItems = (LinearLayout) findViewById(R.id.ll_items);
        tvJine = (TextView) findViewById(R.id.tv_jine);
        tvBuy = (TextView) findViewById(R.id.tv_buy);
        tvBuy.setOnClickListener(this);

        // Placeholder text while no address is held; the delete event restores the same three
        // values.
        tvName.setText("请选择地址");
        tvPhone.setText("");
        tvAddress.setText("请选择地址");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Any extra that is not read stays null. Only key_id is then checked, and an empty one
        // closes the screen before the item row is built or the default address is requested.
        try {
            key_id = getIntent().getStringExtra("key_id");
            imgs = getIntent().getStringExtra("imgs");
            name = getIntent().getStringExtra("name");
            num = getIntent().getStringExtra("num");
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(key_id)) {
            XToastUtil.showToast("数据为空");
            finish();
            return;
        }

        initItems();

        mPresenter.getDefaultAddress();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_address) {
            startActivity(new Intent(mContext, MyAddressListActivity.class).putExtra("from", "1"));
        } else if (view.getId() == R.id.tv_buy) {
            if (myAddressListEntity == null) {
                XToastUtil.showToast("请选择收货地址");
                return;
            }
            mPresenter.createOrder(key_id, myAddressListEntity.getKey_id());
        } else if (view.getId() == R.id.img_back) {
            finish();
        }
    }

    private void initItems() {
        llItems.removeAllViews();
        // The outer row is inflated against llItems with attachToRoot false, so it gets that
        // parent's layout params without being added. It is added at the end of initItems, once
        // its inner item view is filled.
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_shop_integral_store_confirm_1, llItems, false);
        LinearLayout ll_items = (LinearLayout) itemView.findViewById(R.id.ll_items);
        ll_items.removeAllViews();
        View content = LayoutInflater.from(this).inflate(R.layout.item_shop_integral_store_confirm_2, ll_items, false);
        ImageView iv_logo = (ImageView) content.findViewById(R.id.iv_logo);
        TextView tv_title = (TextView) content.findViewById(R.id.tv_title);
        TextView tv_jine = (TextView) content.findViewById(R.id.tv_jine);
        X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(imgs), iv_logo);
        tv_title.setText(name);
        // With num "200", both this row and the total at the bottom read "200积分"; the total always
        // equals the single item's num.
        tv_jine.setText(num + "积分");
        ll_items.addView(content);

        tvJine.setText(num + "积分");
        llItems.addView(itemView);
    }

    @Override
    public void cbMyAddressListEntity(MyAddressListEntity entity) {
        // A null result keeps any address already held, for example one picked while the request
        // was running.
        if (entity != null) {
            myAddressListEntity = entity;
            initAddress();
        }
    }

    private void initAddress() {
        tvName.setText(myAddressListEntity.getName());
        tvPhone.setText(myAddressListEntity.getMobile());
        // The two address parts are joined with no separator.
        tvAddress.setText(myAddressListEntity.getAddress() + myAddressListEntity.getMember_address());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skips register when this instance is already subscribed, so it is never registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery keeps the view updates below on the UI thread, whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        //选择地址
        if (event.getType() == MyEventEntity.CALL_Select_Address) {
            if (event.getData() != null && event.getData() instanceof MyAddressListEntity) {
                myAddressListEntity = (MyAddressListEntity) event.getData();
                initAddress();
            }
        } else if (event.getType() == MyEventEntity.CALL_Select_Address_Delete) {
            //删除地址
            if (event.getData() != null && event.getData() instanceof MyAddressListEntity) {
                // Clears only when the deleted address has the same key_id as the held one,
                // compared with TextUtils.equals; deleting any other address leaves the choice
                // alone. After clearing, the buy button asks for an address again.
                if (myAddressListEntity != null && TextUtils.equals(myAddressListEntity.getKey_id(), ((MyAddressListEntity) event.getData()).getKey_id())) {
                    myAddressListEntity = null;
                    tvName.setText("请选择地址");
                    tvPhone.setText("");
                    tvAddress.setText("请选择地址");
                }
            }
        }
    }
}
