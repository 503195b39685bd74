/*
 * Shows an order confirmation screen for cart items passed in the "json" intent extra, lets the
 * user pick a delivery address, and submits the order. initData parses the extra into listTemp,
 * closes the screen if nothing was parsed, draws the grouped items and total through initItems,
 * and asks the presenter for a default address. The address in myAddressListEntity is set by the
 * presenter callback or by an EventBus select event, and is cleared by a matching delete event.
 * The buy click turns listTemp plus the address key into the order payload. The EventBus
 * subscription lives from onCreate to onDestroy.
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
import com.elvatra.mvpframework.utils.XJsonUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.NumberUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.MyAddressListEntity;
import com.mitario.gxgq.model.MyShopCarEntity;
import com.mitario.gxgq.model.ShopOrderConfirmPostEntity;
import com.mitario.gxgq.presenter.ShopOrderConfirmPresenter;
import com.mitario.gxgq.presenter.view.ShopOrderConfirmView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopOrderConfirmActivity extends BaseActivity<ShopOrderConfirmPresenter> implements ShopOrderConfirmView, View.OnClickListener {
    /**
     * Cart groups parsed from the intent; each group has a shop name and its item list, read both
     * by initItems for display and by the buy click to build the payload.
     */
    private List<MyShopCarEntity.CarItem> listTemp = new ArrayList<>();

    @Override
    protected ShopOrderConfirmPresenter createPresenter() {
        return new ShopOrderConfirmPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_order_confirm;
    }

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

    @Override
    protected void initView() {
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvAddress = findViewById(R.id.tv_address);
        imgEnterChoose = findViewById(R.id.img_enter_choose);
        llAddress = findViewById(R.id.ll_address);
        llAddress.setOnClickListener(this);
        llItems = findViewById(R.id.ll_items);
        tvJine = findViewById(R.id.tv_jine);
        tvBuy = findViewById(R.id.tv_buy);
        tvBuy.setOnClickListener(this);

        // Initial state shown until an address arrives; the delete branch of the EventBus handler
        // restores these same three values, so change both together.
        tvName.setText("请选择地址");
        tvPhone.setText("");
        tvAddress.setText("请选择地址");
    }

    @Override
    protected void initData() {
        try {
            listTemp.clear();
            // If reading or parsing throws, the clear above leaves listTemp empty, so the
            // emptiness check below shows a toast and closes the screen.
            String json = getIntent().getStringExtra("json");
            listTemp.addAll(XJsonUtil.getArray(MyShopCarEntity.CarItem.class, json));
        } catch (Exception e) {
        }
        if (EmptyUtils.isEmpty(listTemp)) {
            XToastUtil.showToast("数据为空");
            finish();
            // Returning after finish keeps initItems and the address request from running on a
            // screen that is closing.
            return;
        }
        initItems();
        // The answer comes back through cbMyAddressListEntity.
        mPresenter.getDefaultAddress();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_address) {
            // No result is read back from this launch; the chosen address reaches this screen only
            // through the CALL_Select_Address event handled below.
            startActivity(new Intent(mContext, MyAddressListActivity.class).putExtra("from", "1"));
        } else if (v.getId() == R.id.tv_buy) {
            // The payload needs the address key_id as sh_id, so buying is blocked until an address
            // is set.
            if (myAddressListEntity == null) {
                XToastUtil.showToast("请选择收货地址");
                return;
            }
            ShopOrderConfirmPostEntity postEntity = new ShopOrderConfirmPostEntity();
            postEntity.setSh_id(myAddressListEntity.getKey_id());
            List<ShopOrderConfirmPostEntity.item> list1 = new ArrayList<>();
            for (MyShopCarEntity.CarItem carItem : listTemp) {
                for (MyShopCarEntity.CarItem.Item item : carItem.getData()) {
                    ShopOrderConfirmPostEntity.item item1 = new ShopOrderConfirmPostEntity.item();
                    // Every item of every shop group becomes one flat entry, so two shops holding
                    // 2 and 1 items give 3 entries; an empty cart key_id is sent as "".
                    item1.setCar_id(TextUtils.isEmpty(item.getKey_id()) ? "" : item.getKey_id());
                    // The payload's key_id carries the goods id, while the cart row's own key_id
                    // goes into car_id above.
                    item1.setKey_id(item.getGoods_id());
                    item1.setNum(item.getNum());
                    item1.setGoods_spec(item.getGoods_spec());
                    list1.add(item1);
                }
            }
            postEntity.setData(list1);
            mPresenter.createOrder(postEntity);
        } else if (v.getId() == R.id.img_back) {
            finish();
        }
    }


    /**
     * Builds one shop card per group with a nested row per item, counting quantity per shop and
     * money across all shops. For items 2 × "12.50" and 1 × "3", price becomes 25.0 + 3.0 = 28.0,
     * which is passed to NumberUtils.getNewDoubleString with 2.
     */
    private void initItems() {
        // Clearing first keeps a repeated call from stacking duplicate cards.
        llItems.removeAllViews();
        double price = 0.0;
        for (MyShopCarEntity.CarItem carItem : listTemp) {
            // Inflated without attaching so the view gets the parent's layout params, then added
            // explicitly once it is filled in.
            View view = LayoutInflater.from(this).inflate(R.layout.item_shop_order_confirm_1, llItems, false);
            TextView textView1 = view.findViewById(R.id.tv_title);
            TextView textView2 = view.findViewById(R.id.tv_num);
            LinearLayout linearLayout1 = view.findViewById(R.id.ll_items);
            textView1.setText(carItem.getShop_name());
            // num restarts for each shop, while price keeps adding across all shops for the single
            // total.
            int num = 0;
            for (MyShopCarEntity.CarItem.Item item : carItem.getData()) {
                View view1 = LayoutInflater.from(this).inflate(R.layout.item_shop_order_confirm_2, linearLayout1, false);
                ImageView imageView = view1.findViewById(R.id.iv_logo);
                TextView textView3 = view1.findViewById(R.id.tv_title);
                TextView textView4 = view1.findViewById(R.id.tv_num);
                TextView textView5 = view1.findViewById(R.id.tv_guige);
                TextView textView6 = view1.findViewById(R.id.tv_jine);
                X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(item.getImgs()), imageView);
                textView3.setText(item.getGoods_name());
                textView4.setText("x" + item.getNum());
                if (TextUtils.isEmpty(item.getGoods_spec())) {
                    textView5.setText("");
                } else {
                    textView5.setText("规格：" + item.getGoods_spec());
                }
                // The unit price string is shown as received; only the total below parses it into
                // a number.
                textView6.setText(item.getGoods_money());
                num += item.getNum();
                price += item.getNum() * NumberUtils.getDoubleFromString(item.getGoods_money());
                linearLayout1.addView(view1);
            }
            textView2.setText("" + num);
            llItems.addView(view);
        }
        tvJine.setText(NumberUtils.getNewDoubleString(price, 2));
    }

    /**
     * Currently chosen delivery address; null means none is chosen, and the buy click checks this.
     */
    private MyAddressListEntity myAddressListEntity;

    @Override
    public void cbMyAddressListEntity(MyAddressListEntity myAddressListEntity) {
        // A null result is ignored, so the placeholders or an earlier selection stay in place.
        if (myAddressListEntity != null) {
            this.myAddressListEntity = myAddressListEntity;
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
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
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
     * Delivered on the main thread because the branches update views and finish the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity myEventEntity) {
        if (myEventEntity.getType() == MyEventEntity.CALL_Select_Address) {
            if (myEventEntity.getData() != null && myEventEntity.getData() instanceof MyAddressListEntity) {
                this.myAddressListEntity = (MyAddressListEntity) myEventEntity.getData();
                initAddress();
            }
        } else if (myEventEntity.getType() == MyEventEntity.CALL_Select_Address_Delete) {
            // Clear the chosen address when the event refers to it
            if (myEventEntity.getData() != null && myEventEntity.getData() instanceof MyAddressListEntity && this.myAddressListEntity != null && TextUtils.equals(myAddressListEntity.getKey_id(), ((MyAddressListEntity) (myEventEntity.getData())).getKey_id())) {
                this.myAddressListEntity = null;
                tvName.setText("请选择地址");
                tvPhone.setText("");
                tvAddress.setText("请选择地址");
            }
        } else if (myEventEntity.getType() == MyEventEntity.CALL_FINISH_BY_PayShopOrder) {
            // The order-paid event and the general finish event both close this screen.
            finish();
        } else if (myEventEntity.getType() == MyEventEntity.CALL_FINISH) {
            finish();
        }
    }
}
