/*
 * Older four-method payment screen, marked @Deprecated. initView reads the order object and the
 * amount from the intent, initData shows the amount and loads the cached user from SPUtils, and
 * every onResume asks PayPresenter for fresh user info. onSuccess uses the returned balance to
 * enable or disable the balance row and may preselect it. btn_send either opens the password
 * dialog for balance or calls payOrder with the user's uid and token. onOrderSuccessEntity acts
 * only on balance payment, and EventBus finish events close the screen.
 */
package com.mitario.gxgq.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.NumberUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.config.GConfig;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.OrderEntity;
import com.mitario.gxgq.model.OrderSuccessEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.presenter.PayPresenter;
import com.mitario.gxgq.presenter.view.PayView;
import com.mitario.gxgq.utils.SPUtils;
import com.mitario.gxgq.weight.PayPsdInputView;
import com.mitario.gxgq.weight.TitlebarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class PayActivity extends BaseActivity<PayPresenter> implements PayView, View.OnClickListener {

    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenter();
    }

    /*** 标题*/
    protected TitlebarView tbaTitle;
    @Override
    protected int getLayout() {
        return R.layout.activity_pay_layout;
    }

    @Override
    protected void initView() {
        // The extras are read before the views are looked up. orderEntity supplies order_sn for
        // payOrder, and payMoney is used both for display and for the balance comparison in
        // onSuccess.
        orderEntity = (OrderEntity) getIntent().getSerializableExtra("order");
        payMoney = getIntent().getStringExtra("money");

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
        llQitayinhang = (LinearLayout) findViewById(R.id.ll_qitayinhang);
        llQitayinhang.setOnClickListener(this);
        // The trailing comma adds no element, so the array has four buttons and index i maps to
        // payType i + 1.
        radioButtons = new RadioButton[]{RadioButton1, RadioButton2, RadioButton3, RadioButton4,};
    }

    private LinearLayout ll_ye;
    private TextView tv_money;
    private Button btn_send;

    /*** 微信*/
    protected LinearLayout llWeixin;
    /*** 支付宝*/
    protected LinearLayout llAlipay;
    /*** 银行卡*/
    protected LinearLayout llYinhangka;
    /*** 其他银行*/
    protected LinearLayout llQitayinhang;
    private RadioButton[] radioButtons;
    /*** 支付宝 RadioButton*/
    protected RadioButton RadioButton3;
    /*** 银行卡 RadioButton*/
    protected RadioButton RadioButton4;
    /*** 微信 RadioButton*/
    protected RadioButton RadioButton2;
    /*** 余额支付 RadioButton*/
    protected RadioButton RadioButton1;

    @Override
    protected void initListener() {

    }

    private OrderEntity orderEntity;
    private String payMoney;

    @Override
    protected void initData() {
        tv_money.setText("¥" + payMoney);
        // Cached user from shared preferences. Its token is copied into each refreshed user in
        // onSuccess, and it is the user in use until the first onSuccess arrives.
        userEntity = SPUtils.getBeanFromSp(this, GConfig.USERINFO, GConfig.USERINFOKEY);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen resumes, for example after returning from
        // PayPasswordActivity. This refreshes the balance state and the is_set_paypawd flag.
        mPresenter.getMeInfo();
    }


    @Override
    public void onError(String massage) {
        XToastUtil.showToast(massage);
    }

    @Override
    public void onSuccess(UserEntity userEntity) {
        // The refreshed entity is given the previous token before it replaces the cached user,
        // because payOrder sends userEntity.getToken().
        if (this.userEntity != null) {
            userEntity.setToken(this.userEntity.getToken());
        }
        this.userEntity = userEntity;

        if (!TextUtils.isEmpty(userEntity.getMoney())) {
            // Insufficient, empty or unparsable balance disables the row. Otherwise balance is
            // preselected when no method is chosen yet. For example, "100" against "80" selects balance.
            if (NumberUtils.getDoubleFromString(userEntity.getMoney(), 0.0) < NumberUtils.getDoubleFromString(payMoney, 0.0)) {
                ll_ye.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_normal));
                ll_ye.setEnabled(false);
                RadioButton1.setChecked(false);
                // Clearing a balance selection makes btn_send ask for a method again, rather than
                // paying from a balance that is now too low.
                if (payType == 1) {
                    payType = -1;
                }
            } else {
                ll_ye.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                ll_ye.setEnabled(true);
                if (payType <= 0) {
                    RadioButton1.setChecked(true);
                    payType = 1;
                }
            }
        } else {
            // An empty balance string disables the row in the same way as an insufficient one.
            ll_ye.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_normal));
            ll_ye.setEnabled(false);
            RadioButton1.setChecked(false);
            if (payType == 1) {
                payType = -1;
            }
        }

    }

    @Override
    public void onOrderSuccessEntity(OrderSuccessEntity orderEntity) {
        if (orderEntity != null) {
            // Only balance payment is handled. The amount is written onto the reply, and the
            // status screen opens with from fixed to "1".
            if (payType == 1) {
                orderEntity.setMoney(payMoney);
                startActivity(new Intent(this, PayStutasActivity.class).putExtra("type", "1").putExtra("from", "1").putExtra("order_sn", this.orderEntity.getOrder_sn()).putExtra("money", payMoney));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_ye) {
            // When onSuccess has disabled ll_ye, this row delivers no clicks, so balance can only
            // be chosen while it covers payMoney.
            setRadioState(0);
        } else if (v.getId() == R.id.ll_weixin) {
            setRadioState(1);
        } else if (v.getId() == R.id.ll_alipay) {
            setRadioState(2);
        } else if (v.getId() == R.id.ll_yinhangka) {
            setRadioState(3);
        } else if (v.getId() == R.id.ll_qitayinhang) {
        } else if (v.getId() == R.id.btn_send) {
            if (payType <= 0) {
                XToastUtil.showToast("请选择支付方式");
                return;
            }
            if (payType == 1) {
                // userEntity is either the cached copy from initData or the latest onSuccess
                // result. A value of 2 means a payment password is already set.
                if (userEntity.getIs_set_paypawd() == 2) {
                    // 输入密码框
                    showPasswordSetDailog();

                } else {//去设置
                    XToastUtil.showToast("请先设置支付密码");
                    startActivity(new Intent(this, PayPasswordActivity.class));
                }
            } else {
                // Non-balance methods are submitted directly with uid and token. psd is empty
                // unless the password dialog finished earlier.
                mPresenter.payOrder(payType + "", orderEntity.getOrder_sn(), userEntity.getUid() + "", userEntity.getToken(), psd);
            }


        }
    }

    @Override
    public void onPayFail(OrderSuccessEntity orderEntity) {

    }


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
        tv_money.setText("￥" + payMoney);
        ppi_password.setComparePassword(new PayPsdInputView.onPasswordListener() {

            @Override
            public void onDifference(String oldPsd, String newPsd) {
            }

            @Override
            public void onEqual(String psd) {

            }

            @Override
            public void inputFinished(String inputPsd) {
                // Storing the password in the field makes later direct payOrder calls send it as
                // well.
                psd = inputPsd;
                mPresenter.payOrder(payType + "", orderEntity.getOrder_sn(), userEntity.getUid() + "", userEntity.getToken(), psd);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    private String psd = "";

    /**
     * Loops over exactly four buttons. Index 0..3 checks one button and sets payType to 1..4; any
     * other index unchecks all of them and leaves payType unchanged.
     */
    void setRadioState(int index) {
        for (int i = 0; i < 4; i++) {
            RadioButton radioButton = radioButtons[i];
            if (index == i) {
                radioButton.setChecked(true);
                payType = i + 1;
            } else {
                radioButton.setChecked(false);
            }
        }
    }

    private UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        }
    }

    /**
     * -1 means nothing is chosen. setRadioState and onSuccess set it to 1..4 or reset it.
     */
    private int payType = -1;
}
