/*
 * Binds or changes the Alipay account used for payouts, protected by an SMS code. Tapping "get
 * code" first asks the presenter for a random key. onCodeRandSuccess hashes that key with the
 * mobile number and device id and requests the SMS, and cbCodeSuccess starts a 60-second resend
 * countdown. Tapping bind sends the account, holder name and code, and cbBind closes the screen.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XPreferenceUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.MyString;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.CodeEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.presenter.BindingAlipayPresenter;
import com.mitario.gxgq.presenter.view.BindingAlipayView;
import com.mitario.gxgq.weight.TitlebarView;

/**
 * 绑定支付宝
 */
public class BindingAlipayActivity extends BaseActivity<BindingAlipayPresenter> implements BindingAlipayView,
        View.OnClickListener {
    protected Button btnBinding;
    protected EditText editAccountName;
    protected EditText editAlipayAccount;
    protected TextView tvGetCode;
    protected EditText editVerify;
    protected TitlebarView mTitlebarView;

    @Override
    protected BindingAlipayPresenter createPresenter() {
        return new BindingAlipayPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_binding_alipay_layout;
    }

    @Override
    protected void initView() {
        editAlipayAccount = (EditText) findViewById(R.id.edit_alipay_account);
        editAccountName = (EditText) findViewById(R.id.edit_account_name);
        editVerify = (EditText) findViewById(R.id.edit_verify);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        btnBinding = (Button) findViewById(R.id.btn_binding);
        btnBinding.setOnClickListener(this);
        mTitlebarView = findViewById(R.id.mTitlebarView);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        UserEntity userEntity = ComElement.getInstance().getUserInfo();
        // Without a bound mobile number no code can be sent, so the phone-binding screen is opened
        // first. finish() does not end this method, so the fields below are still filled.
        if (TextUtils.isEmpty(userEntity.getMobile())) {
            XToastUtil.showToast("请先绑定手机号");
            startActivity(new Intent(mContext, PhoneActivity.class));
            finish();
        }
        editAlipayAccount.setText(userEntity.getAli_account());
        editAccountName.setText(userEntity.getAli_real_name());

        // An existing account switches the title to the "modify" wording.
        if (!TextUtils.isEmpty(userEntity.getAli_account())) {
            mTitlebarView.setTitle("修改支付宝");
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons require the account and name, but only binding also needs the code. Each
        // missing field produces a single toast, checked in order.
        if (v.getId() == R.id.tv_get_code) {
            if (TextUtils.isEmpty(editAlipayAccount.getText().toString())) {
                XToastUtil.showToast("请输入支付宝账号");
            } else if (TextUtils.isEmpty(editAccountName.getText().toString())) {
                XToastUtil.showToast("请输入账户姓名");
            } else {
                // devid is read from preferences under the "devid" key and must match the value
                // used in onCodeRandSuccess.
                mPresenter.getRandCode(ComElement.getInstance().getUserInfo().getMobile(),
                        XPreferenceUtil.getInstance().getString("devid"));
            }
        } else if (v.getId() == R.id.btn_binding) {
            if (TextUtils.isEmpty(editAlipayAccount.getText().toString())) {
                XToastUtil.showToast("请输入支付宝账号");
            } else if (TextUtils.isEmpty(editAccountName.getText().toString())) {
                XToastUtil.showToast("请输入账户姓名");
            } else if (TextUtils.isEmpty(editVerify.getText().toString())) {
                XToastUtil.showToast("请输入验证码");
            } else {
                mPresenter.bindAlipay(editAlipayAccount.getText().toString(), editAccountName.getText().toString(),
                        editVerify.getText().toString());
            }
        }
    }

    @Override
    public void cbCodeSuccess(CodeEntity codeEntity) {
        timer.start();
    }

    @Override
    public void onCodeRandSuccess(String key) {
        // An empty key means no SMS is requested and the countdown never starts.
        if (!TextUtils.isEmpty(key)) {
            String devid = XPreferenceUtil.getInstance().getString("devid");//设备
            String mobile = ComElement.getInstance().getUserInfo().getMobile();
            // The signature is the MD5 of mobile, key and devid concatenated in that order.
            // substring(16) drops the first 16 characters of the digest and sends the rest as the
            // secret.
            String md5Str = mobile + key + devid;
            String secretKey = MyString.MD5Encode(md5Str).substring(16);
            mPresenter.getCode(mobile, secretKey, devid);
        }
    }

    @Override
    public void cbBind() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick touches the views after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }


    /**
     * Counts down 60 seconds in 1-second steps. The label shows whole seconds left, e.g. 59000 ms
     * gives "59s", and stays disabled until onFinish re-enables it with the retry text.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setEnabled(false);
            tvGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("重新获取");
        }
    };
}
