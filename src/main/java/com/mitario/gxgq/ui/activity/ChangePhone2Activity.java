/*
 * Lets the user change the account's phone number with a verification code fetched in two steps.
 * Tapping the code label asks the presenter for a random value with the stored "devid".
 * onCodeRandSuccess signs that value and requests the actual code, and onCodeSuccess starts a
 * 60-second countdown on the label. The submit button is enabled only while both fields hold text;
 * submitting calls setPhone, and onSuccess shows the message and closes the screen.
 */
package com.mitario.gxgq.ui.activity;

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
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.CodeEntity;
import com.mitario.gxgq.presenter.ChangePhone2Presenter;
import com.mitario.gxgq.presenter.view.PhoneView;
import com.mitario.gxgq.weight.TitlebarView;

public class ChangePhone2Activity extends BaseActivity<ChangePhone2Presenter> implements PhoneView{

    protected TitlebarView tbaTitle;
    private EditText et_phone;
    private TextView tv_code;
    private EditText et_code;
    private Button btn_send;

    /**
     * Runs 60000 ms with a tick every 1000 ms and keeps the code label disabled meanwhile; integer
     * division truncates, so 42500 ms remaining shows "42s". onFinish re-enables the label so a
     * new code can be requested.
     */
    CountDownTimer timer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_code.setEnabled(false);
            tv_code.setText(millisUntilFinished / 1000 +"s");
        }

        @Override
        public void onFinish() {
            tv_code.setEnabled(true);
            tv_code.setText("重新获取");
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_change_phone_2;
    }

    @Override
    protected void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_code = (TextView) findViewById(R.id.tv_code);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_send = (Button) findViewById(R.id.btn_send);
        tbaTitle = (TitlebarView) findViewById(R.id.tba_title);
    }

    @Override
    protected void initData() {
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
                // Both watchers call the same method, so editing either field re-checks both.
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
     * The Editable argument is ignored; both fields are read afresh, so the result does not depend
     * on which field changed.
     */
    private void setBtn(Editable s) {

        String phone = et_phone.getText().toString();
        String code = et_code.getText().toString();

        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)){
            btn_send.setEnabled(true);
            btn_send.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_botton_select));
        }else {
            btn_send.setEnabled(false);
            btn_send.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_nomal));
        }
    }

    @Override
    protected ChangePhone2Presenter createPresenter() {
        return new ChangePhone2Presenter();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_code:
               // The typed phone is passed without any check here, and the code label is clickable
               // again as soon as the countdown ends.
               mPresenter.getRandCode(et_phone.getText().toString(), XPreferenceUtil.getInstance().getString("devid"));
                break;
            case R.id.btn_send:
                mPresenter.setPhone(et_phone.getText().toString(),et_code.getText().toString());
                break;
        }
    }

    @Override
    public void onError(String msg) {
        XToastUtil.showToast(msg);
    }

    @Override
    public void onCodeSuccess(CodeEntity entity) {
        timer.start();
    }

    @Override
    public void onCodeRandSuccess(String data) {
        // An empty random value stops the flow silently: no code is requested and no error is
        // shown.
        if (!TextUtils.isEmpty(data)){
            String devid = XPreferenceUtil.getInstance().getString("devid");
            String phone = et_phone.getText().toString();
            // sign = second half of MD5(phone + random code + device id)
            String sign = MyString.MD5Encode(phone+data+devid).substring(16);
            // The device id is sent both in plain form and folded into the sign, so it must match
            // the value used for the hash.
            mPresenter.getCode(phone,sign, devid);
        }
    }

    @Override
    public void onSuccess(String msg) {
        XToastUtil.showToast(msg);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before teardown stops later ticks from updating the label of a destroyed
        // screen.
        timer.cancel();
        super.onDestroy();
    }
}
