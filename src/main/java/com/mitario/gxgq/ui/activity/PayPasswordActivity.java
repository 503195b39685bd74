/*
 * Runs a two-step pay-password entry whose purpose depends on the "from" extra and the cached
 * user's is_set_paypawd flag. With from "3" it sets a new password using the "code" extra; with
 * flag 2 it changes the old password; otherwise it sets a first password with confirmation.
 * initData picks the first-step texts, and the input listener stores each finished entry and
 * enables the button. onClick either advances to the second step or validates and calls the
 * presenter. onSuccess marks the user as having a pay password, saves the user and closes the
 * screen.
 */
package com.mitario.gxgq.ui.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.presenter.PayPasswrodPresenter;
import com.mitario.gxgq.presenter.view.PayPasswordView;
import com.mitario.gxgq.weight.PayPsdInputView;
import com.mitario.gxgq.weight.TitlebarView;

/**
 * 支付密码
 */
public class PayPasswordActivity extends BaseActivity<PayPasswrodPresenter> implements PayPasswordView {
    private PayPsdInputView ppi_password;
    private TitlebarView tba_title;
    private TextView tv_title;
    private Button btn_send;
    private UserEntity userEntity;
    private String from;
    private String code;
    private String pwd1;
    private String pwd2;
    /**
     * True until the first button press; it decides whether a finished entry goes to pwd1 or pwd2,
     * and whether a press advances or submits.
     */
    private boolean isFrist = true;

    @Override
    protected PayPasswrodPresenter createPresenter() {
        return new PayPasswrodPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_password_layout;
    }

    @Override
    protected void initView() {
        ppi_password = (PayPsdInputView) findViewById(R.id.ppi_password);
        btn_send = (Button) findViewById(R.id.btn_send);
        tba_title = (TitlebarView) findViewById(R.id.tba_title);
        tv_title = (TextView) findViewById(R.id.tv_content);

    }

    @Override
    protected void initListener() {
        btn_send.setOnClickListener(this);
        ppi_password.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {

            }

            @Override
            public void onEqual(String psd) {

            }

            @Override
            public void inputFinished(String password) {
                // Finishing the input again before pressing the button overwrites the same slot,
                // so each step keeps only its latest finished entry.
                if (isFrist){
                    pwd1=password;
                }else {
                    pwd2=password;
                }
                setButton(true);
            }
        });
    }

    /**
     * 支付密码为空禁用按钮
     * @param isSend 按钮是否可用
     */
    private void setButton(boolean isSend){
        if (!isSend){
            btn_send.setEnabled(false);
            btn_send.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_nomal));

        }else {
            btn_send.setEnabled(true);
            btn_send.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_botton_select));
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_send){
            if (isFrist){
                isFrist=false;
                showNewPaw();
                // The button stays disabled until the second entry finishes, so the submit branch
                // cannot run before inputFinished has set pwd2.
                setButton(false);
            }else {
                if ("3".equals(from)){
                    // In this mode both entries are the new password and must match; for example
                    // 123456 twice calls forgetPwd with the "code" extra and 123456.
                    if (!pwd1.equals(pwd2)){
                        XToastUtil.showToast("两次密码不匹配");
                    }else {
                        mPresenter.forgetPwd(code,pwd2);
                    }

                }else {
                    // Flag 2 means a password exists, so pwd1 is the old password and pwd2 the new
                    // one, and equal entries are rejected; for example 111111 then 222222 calls
                    // changePwd(111111, 222222).
                    if (userEntity.getIs_set_paypawd() == 2){
                        if (pwd1.equals(pwd2)){
                            XToastUtil.showToast("新密码与旧密码相同");
                        }else {
                            mPresenter.changePwd(pwd1,pwd2);
                        }
                    }else {
                        //没设置支付密码
                        if (pwd1.equals(pwd2)){
                            // Setting a first password sends both entries only after they match.
                            mPresenter.setPayPwd(pwd1,pwd2);
                        }else {
                            XToastUtil.showToast("两次密码不匹配");
                        }

                    }
                }
            }

        }
    }

    private void showNewPaw(){
        // Clears the first entry so the second step starts with an empty input; the texts below
        // follow the same three modes as initData.
        ppi_password.cleanPsd();
        if ("3".equals(from)){
            //忘记密码设置
            tba_title.setTitle("确认支付密码");
            tv_title.setText("请再次输入6位数字密码");
            btn_send.setText("确定");
        }else {
            if (userEntity.getIs_set_paypawd() == 2){
                tba_title.setTitle("新支付密码");
                tv_title.setText("请输入6位数字密码");
                btn_send.setText("确定");
            }else {
                //没设置支付密码
                tba_title.setTitle("确认支付密码");
                tv_title.setText("请再次输入6位数字密码");
                btn_send.setText("确定");
            }

        }

    }

    @Override
    protected void initData() {
        // initData relies on initView having bound the title, text and button. Unless from is "3",
        // this method, showNewPaw and onClick read userEntity, so the cached user must be non-null
        // in those modes.
        userEntity = ComElement.getInstance().getUserInfo();
        from=getIntent().getStringExtra("from");
        code=getIntent().getStringExtra("code");
        if ("3".equals(from)){
            //忘记密码设置
            tba_title.setTitle("设置支付密码");
            tv_title.setText("请输入6位数字密码");
            btn_send.setText("下一步");
        }else {
            if (userEntity.getIs_set_paypawd() == 2){
                //有密码
                tba_title.setTitle("确认旧支付密码");
                tv_title.setText("请输入6位数字密码");
                btn_send.setText("下一步");
            }else {
                //没设置支付密码
                tba_title.setTitle("确认支付密码");
                tv_title.setText("请输入6位数字密码");
                btn_send.setText("下一步");
            }

        }
    }

    @Override
    public void onError(String error) {
        XToastUtil.showToast(error);
    }

    @Override
    public void onSuccess(String s) {
        // All three presenter calls end here; flag 2 is written locally and persisted so code
        // reading the cached user sees a password as set.
        userEntity.setIs_set_paypawd(2);
        ComElement.getInstance().keepUserInfo(userEntity,false);
        XToastUtil.showToast(s);
        finish();
    }
}
