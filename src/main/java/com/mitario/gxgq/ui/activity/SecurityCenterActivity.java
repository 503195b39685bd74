/*
 * Lets the signed-in user change the login password after fetching a verification code. The phone
 * field is filled from userEntity. Tapping tv_code asks the presenter for a random value.
 * onCodeRandSuccess turns that value into a key and requests the code itself. onCodeSuccess starts
 * the 60-second countdown on tv_code. btn_send is enabled only while all four fields hold text;
 * tapping it asks the presenter to reset the password, and onSuccess shows the message and closes
 * the screen.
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
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.CodeEntity;
import com.mitario.gxgq.presenter.SecurityCenterPresenter;
import com.mitario.gxgq.presenter.view.SecurityCenterView;

/**
 * 安全中心
 *
 */

public class SecurityCenterActivity extends BaseActivity<SecurityCenterPresenter> implements SecurityCenterView {

    private EditText et_phone;
    private EditText et_old_password;
    private EditText et_new_password;
    private TextView tv_code;//验证码
    private EditText et_code;
    private Button btn_send;//发送按钮
    /**
     * Runs 60000 ms in 1000 ms ticks; each tick shows the whole seconds left (42500 ms shows
     * "42s") and keeps tv_code disabled so no second request can start. It is started only from
     * onCodeSuccess and cancelled in onDestroy.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_code.setEnabled(false);
            tv_code.setText((millisUntilFinished / 1000) + "s");
        }

        // When the countdown ends, tv_code is clickable again with a retry label.
        @Override
        public void onFinish() {
            tv_code.setEnabled(true);
            tv_code.setText("重新获取");
        }
    };

    @Override
    protected SecurityCenterPresenter createPresenter() {
        return new SecurityCenterPresenter();
    }

    @Override
    protected void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_code = (TextView) findViewById(R.id.tv_code);
        et_code = (EditText) findViewById(R.id.et_code);
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        btn_send = (Button) findViewById(R.id.btn_send);


    }

    @Override
    protected void initListener() {
        tv_code.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        // Each of the four watchers acts only in afterTextChanged, so the button state is
        // rechecked after every edit to any field.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setBtn(editable);
            }
        });
        et_old_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setBtn(editable);
            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setBtn(editable);
            }
        });
        et_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setBtn(editable);
            }
        });
    }

    /**
     * The argument is ignored; all four fields are reread on every call. Whitespace-only text
     * still counts as filled, because TextUtils.isEmpty checks only for null or zero length.
     */
    private void setBtn(Editable editable) {
        String phone = et_phone.getText().toString();
        String old = et_old_password.getText().toString();
        String newp = et_new_password.getText().toString();
        String code = et_code.getText().toString();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(old) && !TextUtils.isEmpty(newp) && !TextUtils.isEmpty(code)) {
            btn_send.setEnabled(true);
            btn_send.setBackground(ContextCompat.getDrawable(SecurityCenterActivity.this, R.drawable.bg_botton_select));
        } else {
            btn_send.setEnabled(false);
            btn_send.setBackground(ContextCompat.getDrawable(SecurityCenterActivity.this, R.drawable.btn_nomal));
        }
    }

    @Override
    protected void initData() {
        et_phone.setText(userEntity.getMobile());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_code:
                // Sends the typed phone with the "devid" preference; onCodeRandSuccess reads the
                // same two values again to build the key.
                mPresenter.getRandCode(et_phone.getText().toString(), XPreferenceUtil.getInstance().getString("devid"));
                break;
            case R.id.btn_send:
                // The phone number comes from the cached user info, not from et_phone, so editing
                // the phone field does not change which account is reset.
                mPresenter.resetPwd(ComElement.getInstance().getUserInfo().getMobile(), et_old_password.getText().toString(), et_new_password.getText().toString(), et_code.getText().toString());
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_securitycenter_layout;
    }

    @Override
    public void onError(String msg) {
        XToastUtil.showToast(msg);
    }

    @Override
    public void onCodeSuccess(CodeEntity codeEntity) {
        timer.start();
    }

    @Override
    public void onCodeRandSuccess(String randcode) {
        // An empty random value ends the flow silently: no code is requested and the countdown
        // does not start.
        if (!TextUtils.isEmpty(randcode)) {//有数据
            String devid = XPreferenceUtil.getInstance().getString("devid");
            String phone = et_phone.getText().toString();
            String str = phone + randcode + devid;
            // The key is the MD5 of phone, random value and devid concatenated in that order. Only
            // the characters from index 16 onward are kept; for a 32-character hex digest, that is
            // the last 16.
            String pas = MyString.MD5Encode(str);
            String Key = pas.substring(16);
            mPresenter.getCode(phone, "3", Key, devid);
        }

    }

    @Override
    public void onSuccess(String str) {
        XToastUtil.showToast(str);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops pending ticks from writing to tv_code after the activity
        // is gone.
        timer.cancel();
        super.onDestroy();
    }
}
