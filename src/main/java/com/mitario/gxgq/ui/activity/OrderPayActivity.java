/*
 * Takes an order from the intent extras "from", "order_sn" and "money", lets the user pick one of
 * five payment methods, and submits the payment through OrderPayPresenter. initData checks the
 * extras, shows the amount, and asks the presenter for user info and coupons; onConpons decides
 * whether the coupon row is shown. Each row click goes through setRadioState, which sets payType,
 * and btn_send turns payType into one of three paths: a password dialog, a confirmation dialog, or
 * a direct payOrder call. The server reply comes back in onOrderSuccessEntity, which opens the
 * status screen, hands a payload to MobPayUtils, or opens a web page, all depending on payType.
 * While the activity exists it is registered on EventBus, so finish events close it and a
 * PayEntity whose status value is 1 opens the status screen.
 */
package com.mitario.gxgq.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XJsonUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.mob.pay.MobPayUtils;
import com.renvaren.mob.utils.PayEntity;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.AliPayDataEntity;
import com.mitario.gxgq.model.BankPayEntity;
import com.mitario.gxgq.model.CouponsEntity;
import com.mitario.gxgq.model.OrderSuccessEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.model.WxDataEntity;
import com.mitario.gxgq.presenter.OrderPayPresenter;
import com.mitario.gxgq.presenter.view.OrderPayView;
import com.mitario.gxgq.weight.PayPsdInputView;
import com.mitario.gxgq.weight.TitlebarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPayActivity extends BaseActivity<OrderPayPresenter> implements OrderPayView {

    @Override
    protected OrderPayPresenter createPresenter() {
        return new OrderPayPresenter();
    }

    /*** 微信 RadioButton*/
    protected RadioButton RadioButton2;
    /*** 余额支付 RadioButton*/
    protected RadioButton RadioButton1;

    /*** 标题*/
    protected TitlebarView tbaTitle;
    @Override
    protected int getLayout() {
        return R.layout.activity_shop_order_pay;
    }

    @Override
    protected void initView() {
        ll_ye = (LinearLayout) findViewById(R.id.ll_ye);
        ll_ye.setOnClickListener(this);
        tv_money = (TextView) findViewById(R.id.tv_money);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);
        tbaTitle = (TitlebarView) findViewById(R.id.tba_title);
        RadioButton1 = (RadioButton) findViewById(R.id.RadioButton_1);
        RadioButton2 = (RadioButton) findViewById(R.id.RadioButton_2);
        llWeixin = (LinearLayout) findViewById(R.id.ll_weixin);
        llWeixin.setOnClickListener(this);
        RadioButton3 = (RadioButton) findViewById(R.id.RadioButton_3);
        llAlipay = (LinearLayout) findViewById(R.id.ll_alipay);
        llAlipay.setOnClickListener(this);
        RadioButton4 = (RadioButton) findViewById(R.id.RadioButton_4);
        llYinhangka = (LinearLayout) findViewById(R.id.ll_yinhangka);
        llYinhangka.setOnClickListener(this);
        RadioButton5 = (RadioButton) findViewById(R.id.RadioButton_5);
        llConpous = (LinearLayout) findViewById(R.id.ll_coupons);
        llConpous.setOnClickListener(this);
        llQitayinhang = (LinearLayout) findViewById(R.id.ll_qitayinhang);
        llQitayinhang.setOnClickListener(this);
        // The array order ties index i to payType i + 1, so RadioButton1 (index 0) means payType 1
        // and RadioButton5 (index 4) means payType 5. Reordering it changes which method each row
        // submits.
        radioButtons = new RadioButton[]{RadioButton1, RadioButton2, RadioButton3, RadioButton4, RadioButton5};
    }

    private LinearLayout ll_ye;
    private TextView tv_money;
    private Button btn_send;

    /*** 微信 */
    protected LinearLayout llWeixin;
    /*** 支付宝 */
    protected LinearLayout llAlipay;
    /*** 银行卡 */
    protected LinearLayout llYinhangka;
    /*** 其他银行 */
    protected LinearLayout llQitayinhang;
    private RadioButton[] radioButtons;
    /*** 支付宝 RadioButton*/
    protected RadioButton RadioButton3;
    /*** 银行卡 RadioButton*/
    protected RadioButton RadioButton4;
    /*** 1余额 2微信 3支付宝 4银行卡 5优惠券*/
    private int payType = -1;
    /**
     * These three extras are checked in initData and then passed on unchanged to PayStutasActivity
     * and WebActivity. money stays a string; it is shown as text and parsed to a double for the
     * balance check.
     */
    private String from;
    private String order_sn;
    private String money;

    protected LinearLayout llConpous;
    protected RadioButton RadioButton5;
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // This request goes out before the extras are checked, so it is sent even when the screen
        // finishes a few lines later.
        mPresenter.getMeInfo();
        from = getIntent().getStringExtra("from");
        order_sn = getIntent().getStringExtra("order_sn");
        money = getIntent().getStringExtra("money");
        // If any of the three extras is missing, the screen closes. The return keeps tv_money and
        // getCoupon from running on a closed screen.
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(order_sn) || TextUtils.isEmpty(money)) {
            XToastUtil.showToast("订单为空");
            finish();
            return;
        }
        tv_money.setText("¥" + money);
        if ("1".equals(from)){
        }else if ("2".equals(from)){
        }else if ("3".equals(from)){
        }else if ("4".equals(from)){
        }

        // The coupon list comes back in onConpons, which shows or hides llConpous.
        mPresenter.getCoupon();

    }

    @Override
    public void cbUserEntity(UserEntity userEntity) {
    }

    @Override
    public void onOrderSuccessEntity(String result) {
        // A null reply does nothing, and the user stays on this screen with the same selection.
        if (result != null) {
            if (payType == 1) {
                // For balance payment the reply body is not read; any non-null result goes
                // straight to the status screen with type "1".
                startActivity(new Intent(this, PayStutasActivity.class).putExtra("type", "1").putExtra("from", from).putExtra("order_sn", order_sn).putExtra("money", money));
            } else if (payType == 2) {
                // The WeChat and Alipay payloads sit inside the data field of the response. A
                // parse failure or null field is logged and shown as a toast, and no payment UI opens.
                OrderSuccessEntity entity = XJsonUtil.getObject(OrderSuccessEntity.class, result);
                try {
                    WxDataEntity.Data1 date = XJsonUtil.getObject(WxDataEntity.Data1.class, entity.getData());
                    MobPayUtils.pay(mContext, 2, date.getData().getData());
                } catch (Exception e) {
                    YLogUtils.e(e);
                    XToastUtil.showToast("请刷新订单");
                }
            } else if (payType == 3) {
                OrderSuccessEntity entity = XJsonUtil.getObject(OrderSuccessEntity.class, result);
                // The raw data field is logged before parsing; a parse failure inside the try only
                // logs and shows the refresh toast.
                YLogUtils.e(entity.getData());
                try {
                    AliPayDataEntity data = XJsonUtil.getObject(AliPayDataEntity.class, entity.getData());
                    MobPayUtils.pay(mContext, 3, data.getData());
                } catch (Exception e) {
                    YLogUtils.e(e);
                    XToastUtil.showToast("请刷新订单");
                }
            } else if (payType == 4) {
                // Unlike types 2 and 3, the whole reply is parsed as BankPayEntity rather than its
                // data field. A non-empty payUrl opens WebActivity with the order extras; an empty
                // one shows the refresh toast.
                BankPayEntity data = XJsonUtil.getObject(BankPayEntity.class, result);
                if (!TextUtils.isEmpty(data.getPayUrl())) {
                    mContext.startActivity(new Intent(mContext, WebActivity.class).putExtra("url", data.getPayUrl()).putExtra("order_sn", order_sn).putExtra("from", from).putExtra("money", money));
                } else {
                    XToastUtil.showToast("请刷新订单");
                }
            }else if (payType == 5) {
                // The coupon path passes a fixed label in place of the amount as the "money"
                // extra.
                startActivity(new Intent(this, PayStutasActivity.class).putExtra("type", "1").putExtra("from", from).putExtra("order_sn", order_sn).putExtra("money", "体验券支付"));
            }
        }
    }

    @Override
    public void onConpons(List<CouponsEntity> conpons) {
        // Only the first coupon's status is read. The row is shown only when that status is "2"
        // and from is "1" or "4"; for example, status "2" with from "2" hides it. An empty list, a
        // null list and every other status also hide it.
        if (conpons != null && conpons.size() > 0) {
            CouponsEntity couponsEntity = conpons.get(0);
            String status = couponsEntity.getStatus();
            if ("2".equals(status)) {

                if ("1".equals(from) || "4".equals(from)) {
                    llConpous.setVisibility(View.VISIBLE);
                } else {
                    llConpous.setVisibility(View.GONE);
                }
            } else {
                llConpous.setVisibility(View.GONE);
            }
        } else {//没有优惠券
            llConpous.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_ye) {
            // The balance comes from the cached ComElement user, not from cbUserEntity. An empty
            // balance, or one that is lower than the amount, counts as insufficient, and values
            // that cannot be parsed become 0.00. For example, balance "50" against money "80.5"
            // gives 50 < 80.5, so the recharge screen opens and the selection stays as it was. An
            // equal balance is accepted.
            UserEntity userInfo = ComElement.getInstance().getUserInfo();
            if (TextUtils.isEmpty(userInfo.getMoney()) || NumberUtils.getDoubleFromString(userInfo.getMoney(), 0.00) < NumberUtils.getDoubleFromString(money, 0.00)) {
                XToastUtil.showToast("余额不足,请先充值");
                startActivity(new Intent(mContext, MyWalletRechargeActivity.class));
            } else {
                setRadioState(0);
            }
        } else if (v.getId() == R.id.ll_weixin) {
            setRadioState(1);
        } else if (v.getId() == R.id.ll_alipay) {
            setRadioState(2);
        } else if (v.getId() == R.id.ll_yinhangka) {
            setRadioState(3);
        } else if (v.getId() == R.id.ll_coupons) {
            setRadioState(4);
        } else if (v.getId() == R.id.ll_qitayinhang) {
        } else if (v.getId() == R.id.btn_send) {
            if (payType <= 0) {
                XToastUtil.showToast("请选择支付方式");
                return;
            }
            if (payType == 1) {
                // A value of 2 means a payment password exists. In that case payOrder is sent from
                // the dialog's inputFinished, not from here.
                if (ComElement.getInstance().getUserInfo().getIs_set_paypawd() == 2) {
                    // 输入密码框
                    showPasswordSetDailog();
                } else {//去设置
                    XToastUtil.showToast("请先设置支付密码");
                    startActivity(new Intent(this, PayPasswordActivity.class));
                }
            } else {
                if (payType == 5) {
                    // For the coupon method nothing is submitted until the user confirms; payOrder
                    // runs only inside OnClickCallBack.
                    BaseUiDialog.createBaseChoiceDialog(mContext, true, true, true, false, null,
                            "\n是否使用体验券？\n", 0, R.color.BaseUi_colorCommonText,
                            "取消", "确定", R.color.colorCommonHint, R.color.colorPrimary
                            , null, new BaseUiDialog.OnActionListener() {
                                @Override
                                public void OnClickCallBack() {
                                    mPresenter.payOrder(from, payType + "", order_sn, psd);
                                }
                            }).show();
                } else {
                    // payType goes to the server as a string, for example "3". psd is still empty
                    // here unless the password dialog stored one earlier.
                    mPresenter.payOrder(from, payType + "", order_sn, psd);
                }
            }
        }
    }

    /**
     * Builds the six-digit-style password dialog. The close view only dismisses it, tv_get
     * dismisses it and opens the forgot-password flow, and a completed input submits the payment.
     */
    private void showPasswordSetDailog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.view_zfpwd_layout, null);
        View tv_close = view.findViewById(R.id.tv_close);
        View tv_get = view.findViewById(R.id.tv_get);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(mContext, ForgetPayPwd1Activity.class));
            }
        });
        dialog.setView(view, 0, 0, 0, 0);

        PayPsdInputView ppi_password = (PayPsdInputView) view.findViewById(R.id.ppi_password);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        tv_money.setText("￥" + money);
        ppi_password.setComparePassword(new PayPsdInputView.onPasswordListener() {

            @Override
            public void onDifference(String oldPsd, String newPsd) {
            }

            @Override
            public void onEqual(String psd) {

            }

            @Override
            public void inputFinished(String inputPsd) {
                // The entered password is kept in the field, so later payOrder calls from btn_send
                // send it too.
                psd = inputPsd;
                mPresenter.payOrder(from, payType + "", order_sn, psd);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Empty until the password dialog finishes once; it is sent with every payOrder call.
     */
    private String psd = "";

    /**
     * Checks exactly the button at index and unchecks the other four, then sets payType to index +
     * 1; for example, index 4 gives payType 5. An index outside 0..4 unchecks all five and leaves
     * payType unchanged.
     */
    private void setRadioState(int index) {
        for (int i = 0; i < 5; i++) {
            RadioButton radioButton = radioButtons[i];
            if (index == i) {
                radioButton.setChecked(true);
                payType = i + 1;
            } else {
                radioButton.setChecked(false);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the two @Subscribe methods only run
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity myEventEntity) {
        if (myEventEntity.getType() == MyEventEntity.CALL_FINISH) {
            finish();
        } else if (myEventEntity.getType() == MyEventEntity.CALL_FINISH_BY_TeacherEnroll) {
            finish();
        } else if (myEventEntity.getType() == MyEventEntity.CALL_FINISH_BY_MakePiano) {
            finish();
        } else if (myEventEntity.getType() == MyEventEntity.CALL_FINISH_BY_PayShopOrder) {
            finish();
        } else if (myEventEntity.getType() == MyEventEntity.CALL_FINISH_BY_PayLiveOrder) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPay(PayEntity entity) {
        try {
            if (entity.getStatus().getValue() == 1) {
                startActivity(new Intent(this, PayStutasActivity.class).putExtra("type", "1").putExtra("from", from).putExtra("order_sn", order_sn).putExtra("money", money));
            }
        } catch (Exception e) {
            YLogUtils.e(e);
        }
    }

}
