/*
 * Booking confirmation step between the piano detail screen and payment. initData reads the piano
 * detail and the chosen time slot from Serializable extras, closing at once if either is missing,
 * and shows the price, time range and address. Pressing reserve asks the presenter to create an
 * order for the piano's qid and the slot start. onOrderSuccess then opens OrderPayActivity with
 * from "2", the order number and the price. The screen also closes itself when an EventBus finish
 * event arrives.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.log.YLogUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.OrderEntity;
import com.mitario.gxgq.model.PianoDeatilEntity;
import com.mitario.gxgq.model.UserDayEntity;
import com.mitario.gxgq.presenter.PianoCreateOrderPresenter;
import com.mitario.gxgq.presenter.view.PianoCreateOrderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PianoCreateOrderActivity extends BaseActivity<PianoCreateOrderPresenter> implements PianoCreateOrderView, View.OnClickListener {

    protected TextView tvPianoPrice;
    protected TextView tvTime;
    protected TextView tvAddress;
    protected Button btnReservation;
    private PianoDeatilEntity pianoDeatilEntity;
    private UserDayEntity userDayEntity;

    @Override
    protected PianoCreateOrderPresenter createPresenter() {
        return new PianoCreateOrderPresenter();
    }

    @Override
    protected void initView() {
        tvPianoPrice = (TextView) findViewById(R.id.tv_piano_price);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        btnReservation = (Button) findViewById(R.id.btn_reservation);
        btnReservation.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_piano_create_order;
    }

    @Override
    protected void initData() {
        // A wrong extra type throws on the cast. The exception is logged and the field stays null,
        // which the check below turns into the error toast and finish.
        try {
            pianoDeatilEntity = (PianoDeatilEntity) getIntent().getSerializableExtra("PianoDeatilEntity");
            userDayEntity = (UserDayEntity) getIntent().getSerializableExtra("UserDayEntity");
        } catch (Exception e) {
            YLogUtils.e(e);
        }

        if (pianoDeatilEntity == null || userDayEntity == null) {
            XToastUtil.showToast("参数错误");
            finish();
        } else {
            tvPianoPrice.setText(pianoDeatilEntity.getMoney());
            // The start gets full date and time and the end only "-HH:mm", so the two join into
            // one range ending like "14:00-15:00", with the date shown once.
            String startTime = MyTime.getIntToDate("yyyy.MM.dd HH:mm", userDayEntity.getStart_time_num());
            String endTime = MyTime.getIntToDate("-HH:mm", userDayEntity.getEnd_time_num());
            String time = startTime + endTime;
            tvTime.setText(time);
            tvAddress.setText(pianoDeatilEntity.getAddress());
        }


    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reservation:
                //预约
                mPresenter.createOrder(pianoDeatilEntity.getQid(), "" + userDayEntity.getStart_time_num());
                break;
        }
    }

    @Override
    public void onOrderSuccess(OrderEntity orderEntity) {
        if (orderEntity != null) {
            // The pay screen gets the price from the piano detail, not from the order entity; a
            // null order opens nothing.
            startActivity(new Intent(this, OrderPayActivity.class).
                    putExtra("from", "2").
                    putExtra("order_sn", orderEntity.getOrder_sn()).
                    putExtra("money",pianoDeatilEntity.getMoney()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so finish events reach only a live
        // screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity messageEvent) {
        // Both event types close this screen; any other type is ignored.
        if (messageEvent.getType() == MyEventEntity.CALL_FINISH) {
            finish();
        }else if (messageEvent.getType() == MyEventEntity.CALL_FINISH_BY_MakePiano) {
            finish();
        }

    }
}
