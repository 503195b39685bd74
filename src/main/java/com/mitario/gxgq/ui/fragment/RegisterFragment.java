/*
 * Runs a phone registration form with a password field, a verification code field and an agreement
 * checkbox. Getting a code takes two steps. A tap on tv_code asks the presenter for a random code.
 * onCodeRandSuccess then signs the phone number, that random code and the stored device id, and
 * requests the real code. When the code request succeeds, a 60 second countdown locks tv_code. The
 * register button is enabled by the text watchers and blocked by the agreement flag. A successful
 * registration posts the phone and password on EventBus and empties the form.
 */
package com.mitario.gxgq.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.mitario.gxgq.MainActivity;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseV4Fragment;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.CodeEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.presenter.RegisterPresenter;
import com.mitario.gxgq.presenter.view.ReigsterView;
import com.mitario.gxgq.ui.activity.PublicArticleActivity;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends BaseV4Fragment<RegisterPresenter> implements View.OnClickListener, ReigsterView {

    private EditText et_phone;//手机号
    private EditText et_password;//密码
    private EditText et_code;//验证码
    private CheckBox cb_ispwd;//设置是否显示密码
    private TextView tv_code;//获取验证码
    private Button btn_register;//注册按钮
    private CheckBox cb_istongyi;//同意协议
    private TextView tv_xieyi;//注册协议
    /**
     * Follows the agreement checkbox through its listener. It starts true, so registration is
     * allowed until the box is unchecked.
     */
    private boolean isArg = true;


    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        et_code = (EditText) findViewById(R.id.et_code);

        cb_ispwd = (CheckBox) findViewById(R.id.cb_ispwd);
        tv_code = (TextView) findViewById(R.id.tv_code);
        btn_register = (Button) findViewById(R.id.btn_register);
        cb_istongyi = (CheckBox) findViewById(R.id.cb_istongyi);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
    }

    @Override
    protected void initListener() {
        tv_code.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        // After the transformation changes, the selection is set to the text length so the cursor
        // stays at the end of the password.
        cb_ispwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean isCheck) {
                if (isCheck) {
                    //如果选中，显示密码
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_password.setSelection(et_password.getText().toString().length());
                } else {
                    //否则隐藏密码
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password.setSelection(et_password.getText().toString().length());
                }
            }

        });
        cb_istongyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean isCheck) {
                if (isCheck) {
                    isArg = true;
                } else {
                    isArg = false;
                }
            }

        });

        // All three watchers call setBtn after each edit, so the button state is rechecked
        // whichever field changed.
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

        et_password.addTextChangedListener(new TextWatcher() {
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
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the article screen with the extra from set to "1", which is how the
                // agreement text is shown here.
                startActivity(new Intent(mContext, PublicArticleActivity.class).putExtra("from","1"));
            }
        });

    }

    /**
     * The passed Editable is not used. Both fields are read directly, and only phone and password
     * decide the state; the code field's content does not count. For example, a filled phone with
     * an empty password gives a disabled button with the btn_nomal background.
     */
    private void setBtn(Editable s) {
        String phone = et_phone.getText().toString();
        String password = et_password.getText().toString();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            btn_register.setEnabled(true);
            btn_register.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_botton_select));
        } else {
            btn_register.setEnabled(false);
            btn_register.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.btn_nomal));
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                // The phone text is sent as typed, with the device id stored under "devid", and
                // there is no local check. The actual code request happens later, in
                // onCodeRandSuccess.
                mPresenter.getRandCode(et_phone.getText().toString(), XPreferenceUtil.getInstance().getString("devid"));
                break;
            case R.id.btn_register:
                // Only isArg is checked here. Empty fields are stopped earlier by the disabled
                // button, and the code field is not checked before the presenter call.
                if (isArg){
                    mPresenter.register(et_phone.getText().toString(), et_password.getText().toString(), et_code.getText().toString());
                } else {
                    XToastUtil.showToast("请同意协议");
                }

                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_register_layout;
    }

    @Override
    public void onError(String msg) {
        XToastUtil.showToast(msg);
    }

    @Override
    public void onCodeSuccess(CodeEntity entity) {
        // The countdown starts only once the code request succeeds, so a failed request leaves
        // tv_code clickable.
        timer.start();
    }

    /**
     * 获取随机码成功后，签名并请求验证码
     * @param randcode 随机码
     */
    @Override
    public void onCodeRandSuccess(String randcode) {
        // An empty random code stops the flow without a message, and no code is requested.
        if (!TextUtils.isEmpty(randcode)){
            String imei = XPreferenceUtil.getInstance().getString("devid");
            // The signature input is phone, then randcode, then device id, in that order. Only the
            // characters of MD5Encode's result from index 16 onward are kept, and substring throws
            // if that result has fewer than 16 characters.
            String code = MyString.MD5Encode(et_phone.getText().toString() + randcode + imei).substring(16);
            mPresenter.getCode(et_phone.getText().toString(),"1", code, imei);
        }
    }

    @Override
    public void onRegisterSuccess(UserEntity entity) {
        XToastUtil.showToast("注册成功");
        // msg carries the phone and the password joined by a newline, so a receiver has to split
        // on that newline. The fields are read here before they are cleared below.
        MyEventEntity event = new MyEventEntity(MyEventEntity.CALL_Register_Go_Login_Action);
        event.setMsg(et_phone.getText().toString()+"\n"+et_password.getText().toString());
        EventBus.getDefault().post(event);

        // Clearing the fields fires the text watchers, so setBtn disables the register button
        // again.
        et_phone.setText("");
        et_password.setText("");
        et_code.setText("");
    }

    @Override
    public void onTxRegisterSuccess() {

    }

    @Override
    public void onTxLoginSuccess() {
        // Opens the main screen and finishes the hosting activity, so back navigation does not
        // return to registration.
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Cancelling first stops onTick and onFinish from writing to tv_code after the view is
        // gone.
        timer.cancel();
        super.onDestroyView();
    }

    /**
     * Created along with the fragment: it runs for 60000 ms and ticks every 1000 ms. Integer
     * division drops the fraction, so 42500 ms left shows "42s". The button is disabled again on
     * each tick.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_code.setEnabled(false);
            tv_code.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables tv_code and sets its retry label so the user can ask for a new code.
            tv_code.setEnabled(true);
            tv_code.setText("重新获取");
        }
    };
}
