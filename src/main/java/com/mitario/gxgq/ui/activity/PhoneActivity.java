/*
 * Binds or changes the user's phone number in two rounds with the presenter. Tapping the code text
 * asks for a random value using the phone and the stored "devid". onCodeRandSuccess hashes phone,
 * that value and devid into a sign and requests the SMS code, and onCodeSuccess starts a 60-second
 * countdown on the code text. The submit button is enabled only while phone, code and password are
 * all non-empty, and pressing it sends all three. onSuccess shows the message and closes the
 * screen, while onError only shows it.
 */
package com.mitario.gxgq.ui.activity;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XPreferenceUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.MyString;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.CodeEntity;
import com.mitario.gxgq.presenter.PhonePresenter;
import com.mitario.gxgq.presenter.view.PhoneView;
import com.mitario.gxgq.weight.TitlebarView;

public class PhoneActivity extends BaseActivity<PhonePresenter> implements PhoneView {
    protected TitlebarView tbaTitle;
    private EditText et_password;

    private EditText et_phone;
    private EditText et_code;
    private TextView tv_code;
    private CheckBox cb_ispwd;
    private Button btn_send;

    @Override
    protected PhonePresenter createPresenter() {
        return new PhonePresenter();
    }

    @Override
    protected void initView() {
        et_password=(EditText) findViewById(R.id.et_password);
        et_phone=(EditText) findViewById(R.id.et_phone);
        tv_code=(TextView) findViewById(R.id.tv_code);
        cb_ispwd=(CheckBox) findViewById(R.id.cb_ispwd);
        et_code=(EditText) findViewById(R.id.et_code);
        btn_send = (Button) findViewById(R.id.btn_send);
        tbaTitle = (TitlebarView) findViewById(R.id.tba_title);
    }

    @Override
    protected void initListener() {
        // Both views report to onClick below, which tells them apart by view id.
        tv_code.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        cb_ispwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if(isChecked){
                    //显示密码
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Swapping the transformation method can move the cursor, so both branches put
                    // it back after the last character.
                    et_password.setSelection(et_password.getText().toString().length());
                }else{
                    //隐藏密码
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password.setSelection(et_password.getText().toString().length());
                }
            }
        });



        // All three watchers call setBtn, so an edit in any field rechecks all three fields, not
        // just the edited one.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setBtn(editable);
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
            public void afterTextChanged(Editable editable) {
                setBtn(editable);
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setBtn(editable);
            }
        });

    }

    /**
     * The editable argument is not read; the state comes from the current text of all three
     * fields. Example: with phone and code filled but the password empty, the button stays
     * disabled with the btn_nomal background.
     */
    private void setBtn(Editable editable) {
        String phone = et_phone.getText().toString();
        String code = et_code.getText().toString();
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            btn_send.setEnabled(false);
            btn_send.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_nomal));
        } else {
            btn_send.setEnabled(true);
            btn_send.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_botton_select));
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_phone_layout;
    }

    @Override
    protected void initData() {
        // A user who already has a mobile on record sees the title for changing the number instead
        // of the layout's default title.
        if (!TextUtils.isEmpty(ComElement.getInstance().getUserInfo().getMobile())) {
            tbaTitle.setTitle("修改手机号");
        }
    }

    /**
     * Counts down 60 000 ms in 1 000 ms steps. It is started from onCodeSuccess and cancelled in
     * onDestroy.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            // The code text stays disabled while the countdown runs, so no new code request can be
            // made until onFinish enables it.
            tv_code.setEnabled(false);
            // Integer division drops the remainder, e.g. 45 300 ms left shows "45s".
            tv_code.setText(l / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tv_code.setEnabled(true);
            tv_code.setText("重新获取");
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_code:
                // This is step one of the code request; the presenter answers through
                // onCodeRandSuccess or onError.
                mPresenter.getRandCode(et_phone.getText().toString(), XPreferenceUtil.getInstance().getString("devid"));
                break;
            case R.id.btn_send:
                mPresenter.setPhone(et_phone.getText().toString(), et_code.getText().toString(), et_password.getText().toString());
                break;
        }

    }

    @Override
    public void onError(String message) {
        XToastUtil.showToast(message);
    }

    @Override
    public void onCodeSuccess(CodeEntity phoneEntity) {
        timer.start();
    }

    @Override
    public void onCodeRandSuccess(String phoneEntity) {
        // An empty random value ends the chain here, so no code request is sent and the countdown
        // does not start.
        if (!TextUtils.isEmpty(phoneEntity)) {
            String devId = XPreferenceUtil.getInstance().getString("devid");
            String mobile = et_phone.getText().toString();
            // The sign is the MD5 of phone + random value + devid, keeping only the characters
            // from index 16 on. It uses the phone field's current text, so editing the number
            // after step one changes the sign.
            String signCode = MyString.MD5Encode(mobile + phoneEntity + devId).substring(16);
            mPresenter.getCode(mobile, signCode, devId);
        }
    }

    @Override
    public void onSuccess(String message) {
        XToastUtil.showToast(message);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks do not touch the views of a destroyed screen.
        timer.cancel();
        super.onDestroy();
    }
}
