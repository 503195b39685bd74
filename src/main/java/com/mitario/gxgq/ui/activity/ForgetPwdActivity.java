/*
 * Drives the password reset through the presenter and the ForgetView callbacks. Requesting a code
 * is a chain: tapping tv_code asks for a random string with the phone and the stored devid,
 * onCodeRandSuccess signs phone, rand and devid and requests the code, and onCodeSuccess starts a
 * 60 s countdown. Tapping btn_send sends phone, new password and code, and onSuccess shows a toast
 * and closes the screen. The timer is shared state that must be cancelled in onDestroy.
 */
package com.mitario.gxgq.ui.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XPreferenceUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.MyString;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.CodeEntity;
import com.mitario.gxgq.presenter.ForgetPresenter;
import com.mitario.gxgq.presenter.view.ForgetView;

/**
 * 忘记密码：手机号、新密码、短信验证码
 */
public class ForgetPwdActivity extends BaseActivity<ForgetPresenter> implements ForgetView {

    private EditText et_phone;
    private EditText et_password;
    private EditText et_code;
    private TextView tv_code;
    private Button btn_send;

    /**
     * Counts down 60 000 ms and ticks once per second, keeping tv_code disabled until it finishes.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick so repeated taps cannot request another code during the
            // countdown.
            tv_code.setEnabled(false);
            // Shows whole seconds, truncated: 59 400 ms remaining reads 59s.
            tv_code.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tv_code.setEnabled(true);
            tv_code.setText("重新获取");
        }
    };

    @Override
    protected ForgetPresenter createPresenter() {
        return new ForgetPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_pwd_layout;
    }

    @Override
    protected void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_code = (TextView) findViewById(R.id.tv_code);
        btn_send = (Button) findViewById(R.id.btn_send);
    }

    @Override
    protected void initListener() {
        tv_code.setOnClickListener(this);
        btn_send.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_code:
                // Phone and devid are passed raw; no trimming or format check happens here.
                mPresenter.getRandCode(et_phone.getText().toString(), XPreferenceUtil.getInstance().getString("devid"));
                break;
            case R.id.btn_send:
                // The three inputs go untrimmed to the presenter, which owns any validation.
                mPresenter.forget(et_phone.getText().toString(), et_password.getText().toString(), et_code.getText().toString());
                break;
        }
    }

    @Override
    public void onSuccess() {
        XToastUtil.showToast("密码重置成功");
        finish();
    }

    @Override
    public void onCodeSuccess(CodeEntity entity) {
        // The countdown starts only after the code request succeeds, so a failed request leaves
        // tv_code tappable.
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no later tick writes to views of a destroyed screen.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onCodeRandSuccess(String rand) {
        // An empty rand stops the chain: no code is requested and the countdown never starts. The
        // phone is read again here, so the signed phone is whatever the field holds when rand
        // arrives; the signature is MD5Encode's result from index 16 on.
        if (!TextUtils.isEmpty(rand)) {
            String devid = XPreferenceUtil.getInstance().getString("devid");
            String phone = et_phone.getText().toString();
            // 类型 2：找回登录密码
            mPresenter.getCode(phone, "2", MyString.MD5Encode(phone + rand + devid).substring(16), devid);
        }
    }
}
