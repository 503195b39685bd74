/*
 * First step of changing the phone number: proves ownership of the current number with an SMS code
 * before moving on to ChangePhone2Activity. The current number is pre-filled, and a text watcher
 * on both fields enables the submit button only while both are non-empty. Requesting a code runs a
 * two-step handshake: first a random key, then an MD5-signed SMS request. Success starts a
 * 60-second resend countdown.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.mitario.gxgq.presenter.ChangePhone1Presenter;
import com.mitario.gxgq.presenter.view.PhoneView;
import com.mitario.gxgq.weight.TitlebarView;

public class ChangePhone1Activity extends BaseActivity<ChangePhone1Presenter> implements PhoneView {
    private EditText et_phone;
    private TextView tv_code;
    private EditText et_code;
    private Button btn_send;
    /**
     * Snapshot of the logged-in user, taken in initData. Its mobile number, not the edited field,
     * is used for every request.
     */
    private UserEntity userEntity;
    protected TitlebarView tbaTitle;

    @Override
    protected ChangePhone1Presenter createPresenter() {
        return new ChangePhone1Presenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_change_phone_1;
    }

    @Override
    protected void initView() {
        et_phone = findViewById(R.id.et_phone);
        tv_code = findViewById(R.id.tv_code);
        et_code = findViewById(R.id.et_code);
        btn_send = findViewById(R.id.btn_send);
        tbaTitle = findViewById(R.id.tba_title);
    }

    @Override
    protected void initListener() {
        tv_code.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtn(s);
            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtn(s);
            }
        });
    }

    /**
     * The Editable argument is ignored. Both fields are read fresh, so an edit to either one
     * re-evaluates the button. For example, clearing the code disables it again and swaps in the
     * inactive background.
     */
    private void setBtn(Editable s) {
        String phone = et_phone.getText().toString();
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            btn_send.setEnabled(false);
            btn_send.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_nomal));
        } else {
            btn_send.setEnabled(true);
            btn_send.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_botton_select));
        }
    }

    @Override
    protected void initData() {
        userEntity = ComElement.getInstance().getUserInfo();
        // Shows the current number. Requests still use userEntity's mobile even if this text is
        // edited.
        et_phone.setText(userEntity.getMobile());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_code:
                // The first step of the code handshake. The presenter replies with a key in
                // onCodeRandSuccess.
                mPresenter.getRandCode(userEntity.getMobile(), XPreferenceUtil.getInstance().getString("devid"));
                break;
            case R.id.btn_send:
                // Submits the current number with the typed code. On success, onSuccess moves to
                // the second step.
                mPresenter.setPhone(userEntity.getMobile(), et_code.getText().toString());
                break;
        }
    }

    @Override
    public void onError(String message) {
        XToastUtil.showToast(message);
    }

    @Override
    public void onCodeSuccess(CodeEntity codeEntity) {
        timer.start();
    }

    @Override
    public void onCodeRandSuccess(String key) {
        // An empty key stops the handshake, so no SMS is sent and the timer never starts.
        if (!TextUtils.isEmpty(key)) {
            String devid = XPreferenceUtil.getInstance().getString("devid");//设备
            String  mobile = userEntity.getMobile();
            // Signature input is mobile, then key, then devid. substring(16) drops the first 16
            // characters of the MD5 string before it is sent as the secret.
            String md5Str = mobile + key + devid;
            String secretKey = MyString.MD5Encode(md5Str).substring(16);
            mPresenter.getCode(mobile, secretKey, devid);
        }
    }

    @Override
    public void onSuccess(String msg) {
        XToastUtil.showToast(msg);
        // Moves to the second step and removes this screen, so pressing back does not return here.
        startActivity(new Intent(mContext,ChangePhone2Activity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling avoids countdown ticks updating tv_code after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * 60-second countdown with 1-second ticks. The code label is disabled and shows whole seconds
     * left, e.g. 30000 ms gives "30s", then re-enables with the retry text when done.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_code.setEnabled(false);
            tv_code.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tv_code.setEnabled(true);
            tv_code.setText("重新获取");
        }
    };
}
