/*
 * Runs a login screen in which the phone and password fields feed LoginPresenter and the screen
 * reacts through the LoginView callbacks. The login button is enabled only while both fields hold
 * text. A tap on iv_qq or iv_wx stores a type code in threeType and starts MobShareUtils.login.
 * The resulting UserInfo comes back later as an EventBus event, which sends the user id and that
 * stored code to three_login. The fragment also takes part in EventBus from onCreate to onDestroy,
 * so it can receive a MyEventEntity that fills both fields and logs in straight away.
 */
package com.mitario.gxgq.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.mob.share.MobShareUtils;
import com.renvaren.mob.utils.login.UserInfo;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.MainActivity;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseV4Fragment;
import com.mitario.gxgq.config.GConfig;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.presenter.LoginPresenter;
import com.mitario.gxgq.presenter.view.LoginView;
import com.mitario.gxgq.ui.activity.ForgetPwdActivity;
import com.mitario.gxgq.utils.HXUtils;
import com.mitario.gxgq.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFragment extends BaseV4Fragment<LoginPresenter> implements View.OnClickListener, LoginView {
    private EditText et_phone;
    private EditText et_password;
    private CheckBox cb_ispwd;
    private Button btn_login;
    private TextView tv_forget;
    private ImageView iv_qq;
    private ImageView iv_wx;
    /**
     * Starts at 1 and is overwritten on each iv_qq or iv_wx tap; getMsg reads it later, so it must
     * hold the code of the last tap when the UserInfo event arrives.
     */
    private int threeType = 1;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        cb_ispwd = findViewById(R.id.cb_ispwd);
        btn_login = findViewById(R.id.btn_login);
        tv_forget = findViewById(R.id.tv_forget);
        iv_qq = findViewById(R.id.iv_qq);
        iv_wx = findViewById(R.id.iv_wx);
    }

    @Override
    protected void initListener() {
        //绑定presenter和View
        mPresenter.attachView(this);
        btn_login.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_wx.setOnClickListener(this);
        cb_ispwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //密码可见或不可见
                if (isChecked) {
                    //显示为文本
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //将光标移到最后
                    et_password.setSelection(et_password.getText().toString().length());
                } else {
                    //显示为密码
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //将光标移到最后
                    et_password.setSelection(et_password.getText().toString().length());
                }

            }
        });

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
        // Runs after the listener is attached, so if the box starts unchecked, this change fires
        // onCheckedChanged and the password begins shown as plain text.
        cb_ispwd.setChecked(true);

    }

    /**
     * The argument is unused; both fields are read again so either watcher computes the combined
     * state. For example, phone "123" with an empty password gives a disabled button with the
     * btn_nomal background.
     */
    private void setBtn(Editable s) {
        String phone = et_phone.getText().toString();
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            btn_login.setEnabled(false);
            btn_login.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_nomal));
        } else {
            btn_login.setEnabled(true);
            btn_login.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_botton_select));
        }
    }

    @Override
    protected void initData() {
        // setText fires any TextWatcher already attached, which recomputes the button state
        // through setBtn.
        et_phone.setText(X.prefer().getString("msUser"));
        et_password.setText(X.prefer().getString("msPwd"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_login:
                // Sends the field text exactly as typed, with no trimming; the outcome returns
                // through onError or onSuccess.
                mPresenter.login(et_phone.getText().toString(), et_password.getText().toString());
                break;
            case R.id.tv_forget:
                startActivity(new Intent(getActivity(), ForgetPwdActivity.class));
                break;
            case R.id.iv_qq:
                // The stored code comes back into play only when getMsg receives the UserInfo from
                // this login.
                threeType = 1;
                MobShareUtils.login(mContext, 0);
                break;
            case R.id.iv_wx:
                threeType = 2;
                MobShareUtils.login(mContext, 2);

                break;

        }

    }

    @Override
    public void onError(String msg) {
        XToastUtil.showToast(msg);

    }

    @Override
    public void onSuccess(UserEntity data) {
        // Saves the user entity, then keeps the phone under "msUser" but blanks "msPwd". The next
        // initData therefore fills only the phone, and setBtn leaves the button disabled until a
        // password is typed.
        SPUtils.saveBean2Sp(getContext(), data, GConfig.USERINFO, GConfig.USERINFOKEY);
        ComElement.getInstance().keepUserInfo(data, true);
        X.prefer().setString("msUser", et_phone.getText().toString());
        X.prefer().setString("msPwd", "");
        //直接登陆环信
        HXUtils.loginMian();
        // Opens MainActivity with the extra "login" set to "123", then finishes the host activity
        // so it leaves the back stack.
        startActivity(new Intent(getActivity(), MainActivity.class).putExtra("login","123"));

        getActivity().finish();


    }

    @Override
    public void onTxLoginSuccess() {
        // Finishes the host activity before the toast is shown.
        getActivity().finish();
        XToastUtil.showToast("成功");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(UserInfo userInfo) {
        // Ignores a null UserInfo or one with an empty user id, so three_login is called only with
        // a non-empty id.
        if (userInfo != null) {
            YLogUtils.e(userInfo.toString());
            if (!TextUtils.isEmpty(userInfo.getUserId())) {
                mPresenter.three_login(userInfo.getUserId(), threeType);

            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard is there because EventBus throws if the same subscriber is registered twice.
        // onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        // Expects the message as the phone, then a newline, then the password; for example,
        // "138\nabc" fills 138 and abc and logs in. Any exception is logged and no login is
        // attempted, and the phone field may already have been filled before the failure.
        if (event.getType() == MyEventEntity.CALL_Register_Go_Login_Action) {
            try {
                String[] split = MyString.SplitByStringBuilder(event.getMsg(), "\n");
                et_phone.setText(split[0]);
                et_password.setText(split[1]);
                mPresenter.login(et_phone.getText().toString(), et_password.getText().toString());
            } catch (Exception e) {
                YLogUtils.e(e);
            }
        }
    }

}
