/*
 * Pays a piano order with one of four methods. initView reads the order and amount extras, binds
 * the rows and fills radioButtons. Each resume asks the presenter for fresh user info, and
 * onSuccess enables the balance row only when the balance covers the amount. Row clicks set
 * payType through setRadioState; the send button opens the password dialog for balance or calls
 * payOrder directly for the others. A successful balance payment opens PayStutasActivity, and
 * EventBus finish events, such as the CALL_FINISH it posts after success, close this screen.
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
import com.mitario.gxgq.presenter.PayPianoPresenter;
import com.mitario.gxgq.presenter.view.PayPianoView;
import com.mitario.gxgq.utils.SPUtils;
import com.mitario.gxgq.weight.PayPsdInputView;
import com.mitario.gxgq.weight.TitlebarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钢琴订单支付
 */
@Deprecated
public class PayPianoActivity extends BaseActivity<PayPianoPresenter> implements PayPianoView, View.OnClickListener {
    private LinearLayout ll_ye;
    private TextView tv_money;
    private Button btn_send;
    protected TitlebarView tbaTitle;
    protected RadioButton RadioButton1;
    protected RadioButton RadioButton2;
    protected LinearLayout llWeixin;
    protected RadioButton RadioButton3;
    protected LinearLayout llAlipay;
    protected RadioButton RadioButton4;
    protected LinearLayout llYinhangka;
    protected LinearLayout llQitayinhang;

    private int payType = -1;//1=账单余额;2=微信支付;3=支付宝支付;4=银行卡支付
    /**
     * Indexed 0 to 3 in the order RadioButton1 to RadioButton4; setRadioState turns index i into
     * payType i+1.
     */
    private RadioButton[] radioButtons;
    private OrderEntity orderEntity;
    /**
     * The amount from the "money" extra, shown with ¥ and compared numerically with the user's
     * balance.
     */
    private String payMoney;
    /**
     * Starts as the stored copy from SPUtils and is replaced by each fetched user in onSuccess;
     * the send button reads its is_set_paypawd flag.
     */
    private UserEntity userEntity;

    //支付密码
    private String psd = "";

    @Override
    protected PayPianoPresenter createPresenter() {
        return new PayPianoPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_layout;
    }

    @Override
    protected void initView() {
        // The extras are read here so that initData and later clicks can use payMoney and
        // orderEntity.getOrder_sn(); a missing "order" extra leaves orderEntity null.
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
        // This array order must match the row indices that onClick passes to setRadioState.
        radioButtons= new RadioButton[]{RadioButton1, RadioButton2, RadioButton3, RadioButton4};
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        tv_money.setText("¥"+payMoney);
        // Loads the stored user so that its token can be carried over when onSuccess replaces the
        // entity.
        userEntity= SPUtils.getBeanFromSp(this,GConfig.USERINFO, GConfig.USERINFOKEY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from PayPasswordActivity re-reads the balance and the
        // password flag.
        mPresenter.getMeInfo();
    }

    @Override
    public void onError(String error) {
        XToastUtil.showToast(error);
    }

    @Override
    public void onSuccess(UserEntity userEntity) {
        // The fetched entity takes the token of the one held before, so the screen's user keeps
        // its token after the swap.
        if (this.userEntity != null) {
            userEntity.setToken(this.userEntity.getToken());
        }
        this.userEntity=userEntity;
        if (!TextUtils.isEmpty(userEntity.getMoney())){
            // Example: a balance of "50.00" against payMoney "88" gives 50 < 88, so the row is
            // greyed, disabled and unchecked, and a balance choice falls back to -1. A balance of
            // "100" enables the row and preselects balance when nothing is chosen.
            if (NumberUtils.getDoubleFromString(userEntity.getMoney(),0)<NumberUtils.getDoubleFromString(payMoney,0)){
                //余额不足,禁用
                ll_ye.setBackgroundColor(ContextCompat.getColor(this,R.color.bg_normal));
                ll_ye.setEnabled(false);
                RadioButton1.setChecked(false);
                if (payType == 1) {
                    payType = -1;
                }
            }else {
                //余额有钱
                ll_ye.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
                ll_ye.setEnabled(true);
                // Balance is preselected when it covers the amount and no method is chosen yet.
                if (payType <= 0) {
                    payType = 1;
                    RadioButton1.setChecked(true);
                }
            }
        }else {
            //余额不足,禁用
            ll_ye.setBackgroundColor(ContextCompat.getColor(this,R.color.bg_normal));
            // An empty balance string is handled the same way as an insufficient balance.
            ll_ye.setEnabled(false);
            RadioButton1.setChecked(false);
            if (payType == 1) {
                payType = -1;
            }
        }

    }

    @Override
    public void onOrderSuccessEntity(OrderSuccessEntity orderSuccessEntity) {
        // Only the balance method opens the result page from here; other payTypes reach this
        // callback without a screen change.
        if (orderSuccessEntity!=null){
            /**
             * 钢琴账单余额支付成功后跳转支付结果页
             */
            if (payType==1){
                orderSuccessEntity.setMoney(payMoney);
                // These extras follow PayStutasActivity's reading: type "1" shows the success view
                // and from "2" selects the piano record dialog and event code.
                startActivity(new Intent(this,PayStutasActivity.class)
                        .putExtra("type","1")//1,成功,其他失败
                        .putExtra("from","2")//1课程2钢琴3商城
                        .putExtra("order_sn",orderEntity.getOrder_sn())
                        .putExtra("money",payMoney));
            }

        }

    }

    @Override
    public void onPayFail(OrderSuccessEntity e) {

    }

    @Override
    public void onClick(View v) {
        // Rows map to indices 0 to 3. A disabled balance row fires no click, so balance cannot be
        // picked while the balance is short.
        if (v.getId() == R.id.ll_ye) {
            setRadioState(0);
        } else if (v.getId() == R.id.ll_weixin) {
            setRadioState(1);
        } else if (v.getId() == R.id.ll_alipay) {
            setRadioState(2);
        } else if (v.getId() == R.id.ll_yinhangka) {
            setRadioState(3);
        } else if (v.getId() == R.id.ll_qitayinhang) {

        } else if (v.getId() == R.id.btn_send) {
            // payType starts at -1 and only setRadioState or a sufficient balance sets a method.
            // Disabling the balance row clears a balance choice.
            if (payType <= 0) {
                XToastUtil.showToast("请选择支付方式");
            } else {
                // Balance needs a pay password. With flag 2 the dialog collects it; otherwise the
                // user is sent to PayPasswordActivity, and onResume refreshes the flag on return.
                if (payType==1){
                    //余额支付 准备支付密码
                    if (userEntity.getIs_set_paypawd() == 2){
                        //有密码
                        showPasswordSetDailog();
                    }else {
                        XToastUtil.showToast("请先设置支付密码");
                        startActivity(new Intent(this, PayPasswordActivity.class));
                    }
                }else {
                    // Other methods are sent at once with payType as a string; for example the
                    // third row gives payType 3, sent as "3".
                    mPresenter.payOrder(payType + "", orderEntity.getOrder_sn(), psd);
                }
            }
        }
    }


    /**
     * Builds a dialog showing the amount and a password input. Finishing the input stores psd,
     * calls payOrder with payType 1 and dismisses. The forget link dismisses and opens
     * ForgetPayPwd1Activity.
     */
    private void showPasswordSetDailog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View v = View.inflate(this, R.layout.view_zfpwd_layout, null);
        View tv_close = v.findViewById(R.id.tv_close);
        View tv_get = v.findViewById(R.id.tv_get);
        //关闭
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //忘记密码
        tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(mContext,ForgetPayPwd1Activity.class));
            }
        });

        dialog.setView(v, 0, 0, 0, 0);
        PayPsdInputView psdInputView = (PayPsdInputView) v.findViewById(R.id.ppi_password);
        TextView tv_money = (TextView) v.findViewById(R.id.tv_money);
        tv_money.setText("￥" + payMoney);
        psdInputView.setComparePassword(new PayPsdInputView.onPasswordListener() {

            @Override
            public void onDifference(String oldPsd, String newPsd) {

            }

            @Override
            public void onEqual(String psd) {

            }

            @Override
            public void inputFinished(String password) {
                //输入结束
                psd = password;
                // psd stays in the field, so a later non-balance payOrder from this screen also
                // carries it.
                mPresenter.payOrder(payType + "", orderEntity.getOrder_sn(), psd);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Example: setRadioState(2) checks radioButtons[2], sets payType to 3 and unchecks the other
     * three; it does not look at whether the balance row is enabled.
     */
    void setRadioState(int i) {
        for (int i1 =0 ;i1<4;i1++){
            if (i==i1){
                radioButtons[i1].setChecked(true);
                payType=i1+1;
            }else {
                radioButtons[i1].setChecked(false);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering in onCreate and unregistering in onDestroy ties the subscription to the
        // screen's lifetime.
        super.onCreate(savedInstanceState);
        //注册
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        // Either finish event closes this screen; PayStutasActivity posts CALL_FINISH when its
        // button is pressed after a success.
        if (event.getType() == MyEventEntity.CALL_FINISH) {
            finish();
        } else if (event.getType() == MyEventEntity.CALL_FINISH_BY_MakePiano) {
            finish();
        }
    }
}
