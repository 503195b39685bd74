/*
 * Drives the login, registration, logout and Me-tab screens against a backend shared by the class,
 * and checks the intents they queue, the toasts and dialogs they show, and where the session ends
 * up. The helpers build on each other. logIn types both fields on a login screen and returns the
 * queued start. meTab makes a user, logs in through logIn, drops that start and launches
 * MainActivity itself. meText reads the Me tab's own view. Assertions read both the app's
 * singletons (ComElement, X.user, X.prefer, AuthPreferences) and the backend's rows, so each test
 * depends on the backend keeping what earlier steps wrote.
 */
package com.mitario.gxgq;

import static com.mitario.gxgq.AppLauncher.await;
import static com.mitario.gxgq.AppLauncher.click;
import static com.mitario.gxgq.AppLauncher.launch;
import static com.mitario.gxgq.AppLauncher.startNext;
import static com.mitario.gxgq.AppLauncher.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.elvatra.mvpframework.X;
import com.elvatra.nim.musiceducation.AuthPreferences;
import com.mitario.gxgq.backend.Backend;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.ui.activity.LoginOrRegisterActivity;
import com.mitario.gxgq.ui.activity.SettingActivity;
import com.mitario.gxgq.ui.fragment.MeFragment;
import com.mitario.gxgq.ui.fragment.RegisterFragment;
import com.mitario.gxgq.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, log out and the Me tab, from the launcher screen or the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {
    /**
     * One backend serves every test of the class. TestSupport.backend starts it on first use and
     * also sets the host and location system properties the app reads, so it has to run before any
     * screen opens.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestSupport.backend();
    }

    /**
     * Every test assumes it starts logged out with an empty start queue. For example, the
     * failed-login test expects no uid, and the Me-tab test expects the wallet entry to lead to
     * login. resetApp runs before each test for that.
     */
    @Before
    public void setUp() throws Exception {
        AppLauncher.resetApp();
    }

    /**
     * settle runs after every test. The logout test also calls it mid-way, before the login screen
     * clears the task.
     */
    @After
    public void tearDown() throws Exception {
        AppLauncher.settle();
    }

    /**
     * Looks at the next queued activity start without removing it, so repeated calls keep
     * returning the same intent until getNextStartedActivity or clearNextStartedActivities empties
     * the queue.
     */
    private static Intent peekNext() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /**
     * Opens a fresh login screen with no extras on each call. The QQ test opens two in turn.
     */
    private static LoginOrRegisterActivity loginScreen() {
        return AppLauncher.open(LoginOrRegisterActivity.class, null);
    }

    /**
     * Returns the start that login queued without consuming it, so the caller decides whether to
     * check it, drop it or leave it. The wait ends on any queued start, so a start left over from
     * earlier would end it at once. That is why callers empty the queue before logging in again.
     */
    private static Intent logIn(LoginOrRegisterActivity login, String phone, String pwd) throws Exception {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        click(login, R.id.btn_login);
        await(() -> peekNext() != null);
        return peekNext();
    }

    /** Logged in as a new user with this mobile (its name at first), on the Me tab. */
    private static MainActivity meTab(String mobile) throws Exception {
        // Each call creates a backend user with that mobile, so callers pass different numbers.
        // logIn types 123456 and then expects a start, so accounts made by newUser must take that
        // password.
        TestSupport.newUser(mobile);
        logIn(loginScreen(), mobile, "123456");
        // Drops the MainActivity start that login queued, so later peeks (the wallet or settings
        // checks) see only starts made after this point. MainActivity is then launched without
        // that intent's extras.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = launch(null);
        click(main, R.id.tv_me);
        // A user made this way shows its mobile as its name, so the wait ends once the profile
        // answer has reached the Me tab's view.
        await(() -> meText(main, R.id.tv_name).equals(mobile));
        return main;
    }

    private static String meText(MainActivity main, int id) {
        // every tab is added at start: read the Me tab's own view
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MeFragment) return text(f.getView(), id);
        // Fails at once if no MeFragment is in the manager, rather than returning text from some
        // other view.
        throw new AssertionError("no Me tab");
    }

    @Test
    public void logIn_fromTheMeTab_withPhoneAndPassword_landsOnHome() throws Exception {
        // Logged out, the Me tab shows the avatar iv_pic and hides the logged-in block rl_login,
        // and the avatar is the way into login.
        MainActivity main = launch(null);
        click(main, R.id.tv_me);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_pic).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_login).getVisibility());
        click(main, R.id.iv_pic);
        Intent next = peekNext();
        // The mask keeps only NEW_TASK and CLEAR_TASK. Both must be set, and any other flags on
        // the intent are ignored.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        LoginOrRegisterActivity login = startNext(LoginOrRegisterActivity.class);
        Intent home = logIn(login, "13800000001", "123456");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The start to MainActivity carries login=123. The coupon test in MainActivityTest passes
        // this extra back into launch.
        assertEquals("123", home.getStringExtra("login"));
        assertTrue(login.isFinishing());
        // The session is checked in several places: ComElement's user, the token in X.user against
        // the backend row, the bean saved under user_info, and X.prefer's msUser and msPwd.
        assertEquals("1", ComElement.getInstance().getUserInfo().getUid());
        assertEquals(backend.userByMobile("13800000001").get("token").getAsString(), X.user().getUserInfo().getToken());
        UserEntity saved = SPUtils.getBeanFromSp(RuntimeEnvironment.getApplication(), "user_info", "user_info_key");
        assertEquals("王老师", saved.getUsername());
        assertEquals("13800000001", X.prefer().getString("msUser"));
        // msUser keeps the phone, while msPwd is stored empty.
        assertEquals("", X.prefer().getString("msPwd"));
        // The IM account saved in AuthPreferences is also checked.
        assertEquals("gxgq1", AuthPreferences.getUserAccount());
    }

    @Test
    public void logIn_needsBothFields_andAWrongPasswordShowsTheServersMessage() throws Exception {
        LoginOrRegisterActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        // With only the phone typed the button stays disabled. Typing the password enables it.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        click(login, R.id.btn_login);
        // 654321 is not the account's password. The toast text comes from the server's answer, and
        // no activity may be queued afterwards.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(peekNext());
        // A null uid and an empty uid both count as logged out here.
        assertEquals("", X.user().getUserInfo().getUid() == null ? "" : X.user().getUserInfo().getUid());
    }

    @Test
    public void logIn_withQQ_makesTheAccountOnFirstUseOnly() throws Exception {
        // QQ login needs no typed fields. The second tap must find the account the first one made,
        // since both report the same openid.
        click(loginScreen(), R.id.iv_qq);
        await(() -> peekNext() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        String uid = ComElement.getInstance().getUserInfo().getUid();
        assertEquals("QQOPENID00000001", backend.find("users", "uid", uid).get("qq_openid").getAsString());
        int users = backend.list("users").size();
        // The first start was consumed with getNextStartedActivity above, so this wait ends only
        // on the start made by the second QQ login.
        click(loginScreen(), R.id.iv_qq);
        await(() -> peekNext() != null);
        assertEquals(uid, ComElement.getInstance().getUserInfo().getUid());
        // The user count after the first login is the baseline. The second login must reuse the
        // uid and add no row.
        assertEquals(users, backend.list("users").size());
    }

    /**
     * The register tab reuses ids such as et_phone and et_password from the login tab. Callers
     * therefore look fields up in the returned RegisterFragment view, not in the activity.
     */
    private static View registerTab(LoginOrRegisterActivity login) {
        click(login, R.id.ll_register);
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof RegisterFragment) return f.getView();
        }
        throw new AssertionError("no register tab");
    }

    @Test
    public void register_withTheSmsCode_thenLogsInByItself() throws Exception {
        View register = registerTab(loginScreen());
        ((EditText) register.findViewById(R.id.et_phone)).setText("13900000009");
        ((EditText) register.findViewById(R.id.et_password)).setText("abc123");
        // Asking for a code makes the backend record one. The wait polls smsCode until it exists,
        // and the same value is then typed in as a user would.
        click(register, R.id.tv_code);
        await(() -> backend.smsCode("13900000009", 1) != null);
        ((EditText) register.findViewById(R.id.et_code)).setText(backend.smsCode("13900000009", 1));
        click(register, R.id.btn_register);
        await(() -> peekNext() != null);
        assertEquals(MainActivity.class.getName(), peekNext().getComponent().getClassName());
        // The backend stores the password as typed, and the app's session holds the new account's
        // uid.
        assertEquals("abc123", backend.userByMobile("13900000009").get("pwd").getAsString());
        assertEquals(backend.userByMobile("13900000009").get("uid").getAsString(), ComElement.getInstance().getUserInfo().getUid());
        // After registering, the phone field is emptied.
        assertEquals("", text(register, R.id.et_phone));
    }

    @Test
    public void register_refusesWithoutTheAgreement_orWithAWrongCode() throws Exception {
        View register = registerTab(loginScreen());
        ((EditText) register.findViewById(R.id.et_phone)).setText("13900000008");
        ((EditText) register.findViewById(R.id.et_password)).setText("abc123");
        ((EditText) register.findViewById(R.id.et_code)).setText("000000");
        // Judged by this test, the agreement box starts checked. The first click unchecks it, so
        // register is refused locally with the agreement toast and no wait. The second click
        // checks it again, and the server then rejects code 000000.
        click(register, R.id.cb_istongyi);
        click(register, R.id.btn_register);
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast());
        click(register, R.id.cb_istongyi);
        click(register, R.id.btn_register);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither attempt may create the account.
        assertNull(backend.userByMobile("13900000008"));
    }

    @Test
    public void loginScreen_tellsWhenTheAccountLoggedInElsewhere() throws Exception {
        // Posted sticky before the screen exists, so EventBus delivers it when the login screen
        // registers. The screen must then show the logged-in-elsewhere notice.
        EventBus.getDefault().postSticky(new MyEventEntity(MyEventEntity.CALL_Login_Out, "login"));
        loginScreen();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(AppLauncher.allText(notice.getWindow().getDecorView()).contains("该账号已在其它地方登录"));
    }

    @Test
    public void logOut_fromSettings_forgetsTheUserAndOpensLogin() throws Exception {
        MainActivity main = meTab("13700000201");
        AppLauncher.settle(); // the profile's answer, before the login screen clears the task
        click(main, R.id.iv_setting);
        SettingActivity settings = startNext(SettingActivity.class);
        // Logging out asks for confirmation in a dialog. Its OK button bt_Ok is looked up in the
        // dialog's own window, not in the activity.
        click(settings, R.id.tv_lgOut);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppLauncher.allText(confirm.getWindow().getDecorView()).contains("确定退出登录?"));
        click(confirm.getWindow().getDecorView(), R.id.bt_Ok);
        Intent next = peekNext();
        assertEquals(LoginOrRegisterActivity.class.getName(), next.getComponent().getClassName());
        // Login opens with CLEAR_TASK, so the screens behind it are dropped. The uid and msUser
        // are wiped.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(X.user().getUserInfo().getUid() == null || X.user().getUserInfo().getUid().isEmpty());
        assertEquals("", X.prefer().getString("msUser"));
        // relaunched, the Me tab is logged out and 我的钱包 asks to log in; another login shows that user
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity again = launch(null);
        click(again, R.id.tv_me);
        assertEquals(View.GONE, again.findViewById(R.id.rl_login).getVisibility());
        click(again, R.id.ll_my_wallet);
        assertEquals(LoginOrRegisterActivity.class.getName(), peekNext().getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A second login with a new number shows that login works again after logout and that the
        // Me tab shows the new user.
        meTab("13700000204");
    }

    @Test
    public void serverAnswerCode5_promptsToLogIn_andOpensTheLoginScreen() throws Exception {
        meTab("13700000202");
        // Replacing the token in the backend row leaves the app holding the old one. The
        // relaunched MainActivity's next request is therefore refused, and the app shows the 未登录
        // alert.
        backend.userByMobile("13700000202").addProperty("token", "replaced-by-another-login");
        launch(null);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未登录", String.valueOf(shadowOf(prompt).getTitle()));
        assertEquals("是否立即登录？", String.valueOf(shadowOf(prompt).getMessage()));
        // Emptied before the tap so that peekNext sees only the start the positive button causes.
        // Idling the looper runs the work the click posts before the check.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginOrRegisterActivity.class.getName(), peekNext().getComponent().getClassName());
    }

    @Test
    public void meTab_showsTheProfile_andItsEntriesOpenTheirScreens_orLoginWhenLoggedOut() throws Exception {
        // Logged out, the wallet entry leads to login instead of the wallet.
        MainActivity loggedOut = launch(null);
        click(loggedOut, R.id.tv_me);
        click(loggedOut, R.id.ll_my_wallet);
        assertEquals(LoginOrRegisterActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // A new user shows zero credit and zero points. The logged-in block replaces the avatar,
        // and ll_my_live stays hidden.
        MainActivity main = meTab("13700000203");
        assertEquals("我的信用分:0", meText(main, R.id.tv_xyjf));
        assertEquals("我的积分:0", meText(main, R.id.tv_jf));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_pic).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_my_live).getVisibility());
        click(main, R.id.iv_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.ll_my_wallet);
        assertEquals("com.mitario.gxgq.ui.activity.MyWalletActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // shown again, the Me tab asks for the profile again
        synchronized (backend) {
            backend.userByMobile("13700000203").addProperty("points", "12");
        }
        // Leaving the Me tab and showing it again makes it fetch the profile anew, so points 12
        // appears without a relaunch.
        click(main, R.id.tv_home);
        click(main, R.id.tv_me);
        await(() -> meText(main, R.id.tv_jf).equals("我的积分:12"));
    }
}
