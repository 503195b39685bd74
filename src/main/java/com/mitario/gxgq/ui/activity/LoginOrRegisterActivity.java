/*
 * Hosts a login fragment and a register fragment in one container and switches between them with
 * two tabs and their indicator images. On start it removes fragments the system restored and shows
 * login. It shows a "logged in elsewhere" dialog when a sticky MyEventEntity with message "login"
 * is waiting, and asks the presenter for a logo. While alive it is registered on EventBus, so a
 * register-to-login event switches tabs. Back opens MainActivity, and each resume sets an empty
 * JPush alias.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.mitario.gxgq.MainActivity;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.AboutEntity;
import com.mitario.gxgq.presenter.LoginOrRegisterPresenter;
import com.mitario.gxgq.presenter.view.LoginOrRegisterView;
import com.mitario.gxgq.ui.fragment.LoginFragment;
import com.mitario.gxgq.ui.fragment.RegisterFragment;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginOrRegisterActivity extends BaseActivity<LoginOrRegisterPresenter> implements View.OnClickListener, LoginOrRegisterView {

    private LinearLayout ll_login, ll_register;

    private ImageView iv_login, iv_register, iv_logo;
    private FrameLayout fl_content;

    /**
     * Each fragment is created at most once and afterwards only hidden or shown, so its input
     * survives tab switches.
     */
    private LoginFragment mLoginFragment;
    private RegisterFragment mRegisterFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;


    /**
     * Intent extra key under which start stores the kickOut flag.
     */
    private static final String KICK_OUT = "KICK_OUT";


    @Override
    protected int getLayout() {
        return R.layout.activity_login_register_layout;
    }

    @Override
    protected LoginOrRegisterPresenter createPresenter() {
        return new LoginOrRegisterPresenter();
    }

    @Override
    protected void initView() {
        ll_login = findViewById(R.id.ll_login);
        ll_register = findViewById(R.id.ll_register);
        iv_login = findViewById(R.id.iv_login);
        iv_register = findViewById(R.id.iv_register);
        fl_content = findViewById(R.id.fl_content);
        iv_logo = findViewById(R.id.iv_logo);
        fragmentManager = getSupportFragmentManager();
        // Fragments the system restores on recreate are removed; showLogin adds a fresh one.
        FragmentTransaction restored = fragmentManager.beginTransaction();
        // Both commits are queued and run in order, so these removals happen before showLogin's
        // add of a new login fragment.
        for (Fragment old : fragmentManager.getFragments()) {
            if (old != null) restored.remove(old);
        }
        restored.commit();
        showLogin();
    }

    @Override
    protected void initListener() {

        ll_login.setOnClickListener(this);
        ll_register.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        try {
            // The sticky event is read without being consumed; onDestroy removes it.
            MyEventEntity eventEntity = EventBus.getDefault().getStickyEvent(MyEventEntity.class);
            if (eventEntity != null) {
                // A null message throws inside the try and is swallowed, so the dialog is skipped
                // and getLogo still runs.
                if (eventEntity.getMsg().equals("login")) {
                    BaseUiDialog.createBaseTipNoBtDialog(mContext, true, true, true, "", "\n\n该账号已在其它地方登录\n\n", R.color.colorCommonHint, R.color.colorPrimary).show();
                }
            }
        }catch (Exception e){}

        mPresenter.getLogo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_login:
                showLogin();
                break;
            case R.id.ll_register:
                showRegister();
                break;
        }
    }

    /**
     * The first call adds the register fragment; later calls only flip visibility. The login
     * fragment is hidden if it exists.
     */
    public void showRegister() {
        iv_login.setVisibility(View.GONE);
        iv_register.setVisibility(View.VISIBLE);
        fragmentTransaction = fragmentManager.beginTransaction();
        if (mRegisterFragment == null) {
            mRegisterFragment = new RegisterFragment();
            fragmentTransaction.add(R.id.fl_content, mRegisterFragment);
        }
        if (mLoginFragment != null)
            fragmentTransaction.hide(mLoginFragment);
        fragmentTransaction.show(mRegisterFragment);
        fragmentTransaction.commit();
    }

    public void showLogin() {
        iv_login.setVisibility(View.VISIBLE);
        iv_register.setVisibility(View.GONE);
        fragmentTransaction = fragmentManager.beginTransaction();
        if (mLoginFragment == null) {
            mLoginFragment = new LoginFragment();
            fragmentTransaction.add(R.id.fl_content, mLoginFragment);
        }
        if (mRegisterFragment != null)
            fragmentTransaction.hide(mRegisterFragment);
        fragmentTransaction.show(mLoginFragment);

        fragmentTransaction.commit();
    }

    @Override
    public void onError(String msg) {
        XToastUtil.showToast(msg);
    }

    @Override
    public void onSuccess(AboutEntity entity) {
        // Falls back to the default image when the logo is null or empty.
        String logo = TextUtils.isEmpty(entity.getLogo()) ? entity.getDefault_img() : entity.getLogo();
        Glide.with(this).load(logo).into(iv_logo);

    }


    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task and finishes the
     * activities above it instead of stacking a new copy.
     */
    public static void start(Context context, boolean kickOut) {
        Intent starter = new Intent(context, LoginOrRegisterActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        starter.putExtra(KICK_OUT, kickOut);
        context.startActivity(starter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent and enables keyboard handling for this screen.
        mImmersionBar.keyboardEnable(true)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .init();
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the sticky event keeps the kick-out dialog from reappearing on the next launch.
        EventBus.getDefault().removeStickyEvent(MyEventEntity.class);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        // Runs on the main thread, so the fragment transaction in showLogin is safe; other event
        // types are ignored.
        if (entity.getType() == MyEventEntity.CALL_Register_Go_Login_Action)
            showLogin();
    }

    @Override
    public void onBackPressed() {
        // Back always routes to MainActivity before this screen closes.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Sets an empty alias on every resume; the callback ignores the result.
        JPushInterface.setAlias(this, "", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
    }
}
