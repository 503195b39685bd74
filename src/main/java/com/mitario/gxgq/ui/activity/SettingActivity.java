/*
 * Settings hub that sends the user to account screens and handles logout. onResume rereads
 * ComElement's cached user on every return, so labels for pay password, phone and Alipay reflect
 * changes made on child screens. Both the logout text and the switch-account row open the same
 * confirm dialog, which clears the session and opens login. initData shows the installed version
 * name. No presenter is created.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.utils.HXUtils;
import com.mitario.gxgq.utils.SPUtils;

/**
 * 设置
 *
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llZhaq;
    private LinearLayout llZfmm;
    private LinearLayout llBindPhone;
    private LinearLayout llBindBank;
    private LinearLayout llUpdatePersonalData;
    private LinearLayout llBindAlipay;
    private LinearLayout llMyAddress;
    protected TextView tvLgOut;
    private LinearLayout llAboutUs;
    private TextView tv_pay_pwd;//设置密码
    private LinearLayout llChangeUser;//切换账号
    private TextView tv_phone;//手机号文本
    private TextView tv_alipay;//支付宝账号
    private TextView tvCode;

    @Override
    protected void initView() {
        llZhaq = (LinearLayout) findViewById(R.id.ll_zhaq);
        llZfmm = (LinearLayout)findViewById(R.id.ll_zfmm);
        llBindPhone = (LinearLayout) findViewById(R.id.ll_phone);
        llBindBank = (LinearLayout)findViewById(R.id.ll_bank);
        llUpdatePersonalData = (LinearLayout) findViewById(R.id.ll_update_user);
        llBindAlipay = (LinearLayout) findViewById(R.id.ll_alipay);
        llMyAddress = (LinearLayout) findViewById(R.id.ll_my_address);
        tvLgOut = (TextView) findViewById(R.id.tv_lgOut);
        llAboutUs = (LinearLayout) findViewById(R.id.ll_about_us);
        tv_pay_pwd = (TextView)findViewById(R.id.tv_pay_pwd);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_alipay = (TextView)findViewById(R.id.tv_alipay);
        llChangeUser = (LinearLayout) findViewById(R.id.ll_change_user);
        tvCode = (TextView) findViewById(R.id.tv_version_code);

    }

    @Override
    protected void initListener() {
        llZhaq.setOnClickListener(this);
        llZfmm.setOnClickListener(this);
        llBindPhone.setOnClickListener(this);
        llBindBank.setOnClickListener(this);
        llUpdatePersonalData.setOnClickListener(this);
        llBindAlipay.setOnClickListener(this);
        llMyAddress.setOnClickListener(this);
        tvLgOut.setOnClickListener(this);
        llAboutUs.setOnClickListener(this);
        llChangeUser.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        // If the package lookup fails, the exception is only printed and tvCode keeps its layout
        // text.
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
            tvCode.setText("当前版本"+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Logout and account switching share one dialog and one clearing routine. The switch below
        // still runs for these ids but has no matching case, so nothing else happens.
        if (view.getId()==R.id.tv_lgOut||view.getId()==R.id.ll_change_user) {
            BaseUiDialog.OnActionListener onActionListener = new BaseUiDialog.OnActionListener() {
                @Override
                public void OnClickCallBack() {
                    // Cached user info, the saved user and preferences are dropped and HXUtils is
                    // signed out before login opens, so the session data is gone when the login
                    // screen starts.
                    X.user().setUserInfo(null);
                    SPUtils.saveBean2Sp(mContext, null);
                    X.prefer().clear();
                    HXUtils.logout();
                    X.user().logOutAndStartLogin(mContext);
                }
            };
            BaseUiDialog.createBaseChoiceDialog(mContext, true, true, true, false,
                    "提示", "确定退出登录?\n", 0, 0, "取消", "确定", R.color.colorCommonHint,
                    R.color.colorPrimary, null, onActionListener).show();
        }
        switch (view.getId()) {
            case R.id.ll_zhaq://账户安全
                startActivity(new Intent(this, SecurityCenterActivity.class));
                break;
            case R.id.ll_zfmm://支付密码
                startActivity(new Intent(this, PayPasswordActivity.class));
                break;
            case R.id.ll_phone://绑定手机
                // The choice here uses the userEntity field from the base class, while the labels
                // set in onResume come from ComElement. An empty mobile opens binding; otherwise
                // the change-phone flow opens.
                if (TextUtils.isEmpty(userEntity.getMobile())) {
                    startActivity(new Intent(this, PhoneActivity.class));
                } else {
                    startActivity(new Intent(this, ChangePhone1Activity.class));
                }
                break;
            case R.id.ll_bank://绑定银行卡
                startActivity(new Intent(this, BankActivity.class));
                break;
            case R.id.ll_update_user://更新个人资料
                // Editing personal data needs a bound phone. Without one, a toast is shown and the
                // binding screen opens instead.
                if (TextUtils.isEmpty(userEntity.getMobile())) {
                    XToastUtil.showToast("请先绑定手机号");
                    startActivity(new Intent(mContext, PhoneActivity.class));

                } else{
                    startActivity(new Intent(this, UpdatePersonalActivity.class));
                }
                break;
            case R.id.ll_alipay://绑定支付宝
                startActivity(new Intent(this, BindingAlipayActivity.class));
                break;
            case R.id.ll_my_address://我的收货地址
                startActivity(new Intent(this, MyAddressListActivity.class));
                break;
            case R.id.ll_about_us://关于我们
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
        }
    }

    @Override
    protected XBasePresenter createPresenter() {
        // No presenter is used here; the screen only navigates and clears session data.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting_layout;
    }


    @Override
    protected void onResume() {
        super.onResume();
        UserEntity entity = ComElement.getInstance().getUserInfo();
        // Only the value 2 selects the change-pay-password label; any other value shows the set
        // label.
        if (entity.getIs_set_paypawd() == 2) {
            tv_pay_pwd.setText("修改支付密码");
        } else {
            tv_pay_pwd.setText("设置支付密码");
        }
        if (TextUtils.isEmpty(entity.getMobile())){
            tv_phone.setText("绑定手机号");
        }else {
            tv_phone.setText("修改手机号");
        }
        // The Alipay label follows the same pattern as the phone label: an empty account means
        // bind, otherwise change.
        if (TextUtils.isEmpty(entity.getAli_account())){
            tv_alipay.setText("绑定支付宝");
        }else {
            tv_alipay.setText("修改支付宝");
        }
    }
}
