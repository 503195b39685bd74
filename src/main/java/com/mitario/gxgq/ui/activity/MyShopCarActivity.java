/*
 * Shopping cart screen: MyShopCarPresenter loads the cart into the list and delivers the parsed
 * MyShopCarEntity through cbData. The activity keeps that entity and reads it in initShowData to
 * compute the selected total and the select-all state. Selection lives on the nested items, so the
 * select-all control and every recalculation walk the items of every group. Delete asks for
 * confirmation before calling the presenter, cbDel reloads afterwards, and the send button hands
 * off to jumpPay. EventBus messages, received on the main thread between onCreate and onDestroy,
 * trigger a recalculation, a reload or closing the screen.
 */
package com.mitario.gxgq.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.NumberUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.MyShopCarEntity;
import com.mitario.gxgq.presenter.MyShopCarPresenter;
import com.mitario.gxgq.presenter.view.MyShopCarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyShopCarActivity extends BaseActivity<MyShopCarPresenter> implements MyShopCarView, View.OnClickListener {
    protected ImageView imgBack;
    protected TextView tvTitle;
    protected TextView tvRight1;
    protected TextView tvRight2;
    protected XRecyclerView recyclerView;
    protected LinearLayout layoutNotData;
    /**
     * A TextView used as a checkbox: its tag holds a Boolean for whether every item is selected,
     * and its left drawable shows the matching icon.
     */
    protected TextView checkChooseAll;
    protected TextView tvJine;
    protected LinearLayout llDelete;
    protected TextView tvDelete;
    protected TextView tvSend;
    /**
     * Last cart delivered by cbData; it is null until then, or when the presenter delivers null.
     */
    private MyShopCarEntity myShopCarEntity;

    @Override
    protected MyShopCarPresenter createPresenter() {
        return new MyShopCarPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_shop_car;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight1 = (TextView) findViewById(R.id.tv_right_1);
        tvRight2 = (TextView) findViewById(R.id.tv_right_2);
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        layoutNotData = (LinearLayout) findViewById(R.id.layout_not_data);
        checkChooseAll = (TextView) findViewById(R.id.tv_choose);
        tvJine = (TextView) findViewById(R.id.tv_jine);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(this);
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
        llDelete = (LinearLayout) findViewById(R.id.ll_delete);
    }

    @Override
    protected void initListener() {
        checkChooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Inverts the all-selected state stored in the tag, applies it to every item
                    // of every group and then recomputes the total and icon. If the tag or the
                    // cart is still null, the unboxing or the getData call throws, and the catch
                    // leaves everything as it was.
                    boolean flag = !(boolean) view.getTag();
                    List<MyShopCarEntity.CarItem> list = myShopCarEntity.getData();
                    if (!EmptyUtils.isEmpty(list)) {
                        for (MyShopCarEntity.CarItem item : list) {
                            List<MyShopCarEntity.CarItem.Item> items = item.getData();
                            if (!EmptyUtils.isEmpty(items)) {
                                for (MyShopCarEntity.CarItem.Item it : items) {
                                    it.setBaseSelect(flag);
                                }

                            }
                        }
                    }
                    initShowData();
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.init();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.tv_delete) {
            android.support.v7.app.AlertDialog dialog = BaseUiDialog.createBaseChoiceDialog(mContext, true, true, true, false, null, "\n\n是否确定要删除商品\n\n", 0, R.color.BaseUi_colorCommonText,
                    "取消", "删除", R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                        @Override
                        public void OnClickCallBack() {
                            mPresenter.del();
                        }
                    });
            dialog.show();
        } else if (v.getId() == R.id.tv_send) {
            mPresenter.jumpPay();
        }
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void cbDel() {
        recyclerView.beginRefreshing();
    }

    @Override
    public void cbData(MyShopCarEntity myShopCarEntity) {
        this.myShopCarEntity = myShopCarEntity;
        if (myShopCarEntity != null) {
            initShowData();
        } else {
            tvJine.setText("0.00");
            checkChooseAll.setTag(false);
            checkChooseAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_wxuan, 0, 0, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        // The static refresh type only recomputes the total and icon from the data already held.
        // The new type restarts the list's refresh, and the finish type closes the screen.
        if (entity.getType() == MyEventEntity.CALL_Refresh_My_Shop_Car_ListDate_Static) {
            initShowData();
        } else if (entity.getType() == MyEventEntity.CALL_Refresh_My_Shop_Car_ListDate_New) {
            recyclerView.beginRefreshing();
        } else if (entity.getType() == MyEventEntity.CALL_FINISH) {
            finish();
        }
    }

    /**
     * Sums num times parsed goods_money over selected items only, with 0 as the parse fallback,
     * and ANDs every item's selection into flag. For example, items (2, "12.50", selected) and (1,
     * "3", unselected) give all = 25.0 and flag false, so the unchecked icon shows. With no items
     * at all, flag stays true and the checked icon shows. Any exception is swallowed, leaving the
     * previous display in place.
     */
    private void initShowData() {
        try {
            boolean flag = true;
            double all = 0;
            List<MyShopCarEntity.CarItem> list = myShopCarEntity.getData();
            if (!EmptyUtils.isEmpty(list)) {
                for (MyShopCarEntity.CarItem item : list) {
                    List<MyShopCarEntity.CarItem.Item> items = item.getData();
                    if (!EmptyUtils.isEmpty(items)) {
                        for (MyShopCarEntity.CarItem.Item it : items) {
                            // 只累计选中项的金额
                            if (it.isBaseSelect()) {
                                all += (1.0D * it.getNum() * NumberUtils.getDoubleFromString(it.getGoods_money(), 0D));
                            }
                            flag = flag & it.isBaseSelect();
                        }
                    }
                }
            }
            // Passes 2 as the precision, matching the "0.00" that cbData shows for an empty cart.
            tvJine.setText(NumberUtils.getNewDoubleString(all, 2));
            if (flag) {
                checkChooseAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_xuan, 0, 0, 0);
            } else {
                checkChooseAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_wxuan, 0, 0, 0);
            }
            // The tag is written after the loop, so the next select-all tap inverts the state just
            // computed.
            checkChooseAll.setTag(flag);
            recyclerView.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {

        }

    }
}
