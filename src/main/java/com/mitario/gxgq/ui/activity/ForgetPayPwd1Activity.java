/*
 * Verifies the logged-in user's phone with a code and then opens PayPasswordActivity with the code
 * the server returns. Tapping tv_code asks the presenter for a random value. onCodeRandSuccess
 * signs that value with the phone and the stored devid and requests the code, and onCodeSuccess
 * starts a 60-second countdown on tv_code. Tapping btn_send submits the real mobile number with
 * the typed code, and onSuccess parses the JSON reply and moves on. The phone field only shows a
 * masked number; every request uses userEntity's mobile.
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
import com.mitario.gxgq.presenter.ForgetPayPwd1Presenter;
import com.mitario.gxgq.presenter.view.PhoneView;
import com.mitario.gxgq.utils.UserInfoUtil;
import com.mitario.gxgq.weight.TitlebarView;

import org.json.JSONObject;

public class ForgetPayPwd1Activity extends BaseActivity<ForgetPayPwd1Presenter> implements PhoneView {

    private EditText et_phone, et_code;
    private TextView tv_code;
    private Button btn_send;
    protected TitlebarView tbaTitle;
    private UserEntity userEntity;
    /**
     * Runs 60 s in 1 s ticks. Each tick disables tv_code and shows whole seconds left: 42300 ms
     * shows "42s". onFinish re-enables it with a retry label. It is started only from
     * onCodeSuccess and cancelled in onDestroy.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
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

    @Override
    protected ForgetPayPwd1Presenter createPresenter() {
        return new ForgetPayPwd1Presenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_paypwd_1;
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
                // Both watchers call the same check, so the button state tracks the two fields
                // together; the Editable argument is not used.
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
     * btn_send is enabled with the selected background only when both fields are non-empty;
     * otherwise it is disabled with the normal background.
     */
    private void setBtn(Editable s) {
        String phone = et_phone.getText().toString();
        String code = et_code.getText().toString();
        if (!TextUtils.isEmpty(phone) &&
                !TextUtils.isEmpty(code)) {
            btn_send.setEnabled(true);
            btn_send.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_botton_select));
        } else {
            btn_send.setEnabled(false);
            btn_send.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_nomal));
        }
    }

    @Override
    protected void initData() {
        // userEntity must be non-null here, since the display below and every later presenter call
        // read its mobile number.
        userEntity = ComElement.getInstance().getUserInfo();

        // The masked text is for display only. onClick sends userEntity.getMobile() rather than
        // this field, and setBtn only checks that the field is non-empty.
        et_phone.setText(UserInfoUtil.getNewMobile(userEntity.getMobile(), 3, 4, true));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_send:
                // Sends the unmasked number together with the code typed by the user.
                mPresenter.setPhone(userEntity.getMobile(), et_code.getText().toString());
                break;
            case R.id.tv_code:
                // This only requests the random value; the code request itself follows in
                // onCodeRandSuccess.
                mPresenter.getRandCode(userEntity.getMobile(), XPreferenceUtil.getInstance().getString("devid"));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops later ticks from updating tv_code after the
        // screen is gone.
        timer.cancel();
        super.onDestroy();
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
    public void onCodeRandSuccess(String rand) {
        // A null or empty rand ends the flow silently, with no toast and no timer.
        if (TextUtils.isEmpty(rand)) {
            return;
        }
        String devid = XPreferenceUtil.getInstance().getString("devid");
        String phone = userEntity.getMobile();
        // Hashes phone, rand and devid concatenated in that order and keeps the characters from
        // index 16 onward, so changing the order or the start index changes the value sent.
        String str = MyString.MD5Encode(phone + rand + devid).substring(16);
        mPresenter.getCode(phone, str, devid);
    }

    @Override
    public void onSuccess(String code) {
        try {
            // The reply must be JSON with a "code" field. If parsing or the lookup throws, the
            // exception is only printed and this screen stays open.
            JSONObject jsonObject = new JSONObject(code);

            String yname = jsonObject.getString("code");
            Intent intent = new Intent(mContext, PayPasswordActivity.class);
            // from is set to "3" and passed along with the returned code; this screen then
            // finishes so back navigation skips it.
            intent.putExtra("from", "3");
            intent.putExtra("code", yname);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
