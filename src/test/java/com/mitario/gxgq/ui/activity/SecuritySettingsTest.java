/*
 * Runs the account-security screens under Robolectric against the backend from TestSupport:
 * forgotten and changed login passwords, binding and changing a phone number, setting, changing
 * and resetting the payment password, and binding an Alipay account. A test creates or logs in a
 * user, builds a screen, taps its code label and reads the SMS code the backend recorded for that
 * mobile and type, fills the fields and submits. It then checks the toast, whether the screen
 * finished, and the stored field or the cached user from ComElement. AppLauncher.resetApp runs
 * before every test.
 */
package com.mitario.gxgq.ui.activity;

import static com.mitario.gxgq.TestSupport.backend;
import static com.mitario.gxgq.TestSupport.login;
import static com.mitario.gxgq.TestSupport.waitUntilTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mitario.gxgq.AppLauncher;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.TestSupport;
import com.mitario.gxgq.model.UserEntity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Passwords, phone, payment password and Alipay, each through its screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SecuritySettingsTest {

    /**
     * Calls backend() once before any test in the class, so the backend is set up before the first
     * screen is built.
     */
    @BeforeClass
    public static void backendUp() {
        TestSupport.backend();
    }

    /**
     * Calls AppLauncher.resetApp before every test, so each test starts from whatever state it
     * restores.
     */
    @Before
    public void reset() throws Exception {
        AppLauncher.resetApp();
    }

    /**
     * Wraps the class in an explicit intent and opens it through the Intent overload.
     */
    static <A extends Activity> A start(Class<A> c) {
        return start(new Intent(RuntimeEnvironment.getApplication(), c));
    }

    @SuppressWarnings("unchecked")
    static <A extends Activity> A start(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Class.forName throws a checked exception, which is rethrown unchecked so callers
            // don't have to declare it.
            throw new IllegalStateException(e);
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Taps the get-code label and waits for the SMS the stand-in sent for this mobile and type. */
    static String code(Activity a, int id, String mobile, int type) {
        // The previous code is read first so the wait below only accepts a new one; otherwise a
        // code left from an earlier request for the same mobile and type would end the wait at
        // once. The types used here are 2 forgotten password, 3 changed password, 4 bind phone, 5
        // old number, 6 new number, 7 Alipay and 8 forgotten payment password.
        String before = backend().smsCode(mobile, type);
        click(a, id);
        waitUntilTicking(() -> backend().smsCode(mobile, type) != null && !backend().smsCode(mobile, type).equals(before));
        return backend().smsCode(mobile, type);
    }

    /**
     * Polls with the clock ticking until the latest toast equals text.
     */
    static void toast(String text) {
        waitUntilTicking(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads a field of the user stored under this mobile; a missing field throws
     * NullPointerException.
     */
    static String stored(String mobile, String field) {
        return backend().userByMobile(mobile).get(field).getAsString();
    }

    @Test
    public void resetForgottenLoginPassword() {
        // The user must exist before the forgotten-password screen asks for a code.
        TestSupport.newUser("13900000051");
        ForgetPwdActivity a = start(ForgetPwdActivity.class);
        type(a, R.id.et_phone, "13900000051");
        String code = code(a, R.id.tv_code, "13900000051", 2);
        // After a code is sent the label counts down; seeing "59s" shows the timer started.
        waitUntilTicking(() -> "59s".equals(((TextView) a.findViewById(R.id.tv_code)).getText().toString()));
        type(a, R.id.et_password, "abc999");
        type(a, R.id.et_code, code);
        click(a, R.id.btn_send);
        toast("密码重置成功");
        assertTrue(a.isFinishing());
        assertEquals("abc999", stored("13900000051", "pwd"));
    }

    @Test
    public void checksFieldsInOrder_andRejectsWrongCode() {
        // No user is set up: phone, password and code are checked on the click itself, before any
        // request, so their toasts are read at once.
        ForgetPwdActivity a = start(ForgetPwdActivity.class);
        click(a, R.id.btn_send);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_phone, "13800000002");
        click(a, R.id.btn_send);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_password, "x");
        click(a, R.id.btn_send);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_code, "000000x");
        click(a, R.id.btn_send);
        // The wrong code is refused by the backend, so this toast is polled for.
        toast("验证码错误");
        assertFalse(a.isFinishing());
    }

    @Test
    public void changeLoginPassword() {
        login(TestSupport.newUser("13900000121"));
        SecurityCenterActivity a = start(SecurityCenterActivity.class);
        assertEquals("13900000121", ((EditText) a.findViewById(R.id.et_phone)).getText().toString());
        // Send stays disabled until old password, new password and code are all filled.
        assertFalse(a.findViewById(R.id.btn_send).isEnabled());
        String code = code(a, R.id.tv_code, "13900000121", 3);
        type(a, R.id.et_old_password, "123456");
        type(a, R.id.et_new_password, "654321");
        type(a, R.id.et_code, code);
        assertTrue(a.findViewById(R.id.btn_send).isEnabled());
        click(a, R.id.btn_send);
        toast("修改成功");
        assertTrue(a.isFinishing());
        assertEquals("654321", stored("13900000121", "pwd"));
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        login(TestSupport.newUser("13900000122"));
        SecurityCenterActivity a = start(SecurityCenterActivity.class);
        String code = code(a, R.id.tv_code, "13900000122", 3);
        type(a, R.id.et_old_password, "nope");
        type(a, R.id.et_new_password, "654321");
        type(a, R.id.et_code, code);
        click(a, R.id.btn_send);
        toast("原密码错误");
        assertFalse(a.isFinishing());
        // The stored password is still "123456", the one a new user starts with, as the
        // old-password field in the previous test shows.
        assertEquals("123456", stored("13900000122", "pwd"));
    }

    @Test
    public void bindPhoneNumber() {
        // An empty mobile creates a user with no phone number bound.
        login(TestSupport.newUser(""));
        PhoneActivity a = start(PhoneActivity.class);
        type(a, R.id.et_phone, "13900000131");
        String code = code(a, R.id.tv_code, "13900000131", 4);
        type(a, R.id.et_code, code);
        // Phone and code alone don't enable send; the password is needed too.
        assertFalse(a.findViewById(R.id.btn_send).isEnabled());
        type(a, R.id.et_password, "pw1313");
        click(a, R.id.btn_send);
        toast("绑定成功");
        assertTrue(a.isFinishing());
        assertEquals("pw1313", stored("13900000131", "pwd"));
        // Binding also updates the cached user's mobile.
        assertEquals("13900000131", ComElement.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void changePhoneNumberInTwoSteps() {
        login(TestSupport.newUser("13900000141"));
        ChangePhone1Activity one = start(ChangePhone1Activity.class);
        assertEquals("13900000141", ((EditText) one.findViewById(R.id.et_phone)).getText().toString());
        type(one, R.id.et_code, code(one, R.id.tv_code, "13900000141", 5));
        click(one, R.id.btn_send);
        toast("验证成功");
        // Step one launches step two instead of finishing with a change.
        Intent next = shadowOf(one).getNextStartedActivity();
        assertEquals(ChangePhone2Activity.class.getName(), next.getComponent().getClassName());

        // Step two is built from the captured intent, so it gets whatever extras step one put on
        // it.
        ChangePhone2Activity two = start(next);
        type(two, R.id.et_phone, "13900000142");
        type(two, R.id.et_code, code(two, R.id.tv_code, "13900000142", 6));
        click(two, R.id.btn_send);
        toast("修改成功");
        assertTrue(two.isFinishing());
        assertEquals("13900000142", ComElement.getInstance().getUserInfo().getMobile());
        assertEquals("13900000142", backend().userByMobile("13900000142").get("mobile").getAsString());
    }

    @Test
    public void wrongCodeOfOldNumberStaysSilent() {
        login(TestSupport.newUser("13900000143"));
        ChangePhone1Activity one = start(ChangePhone1Activity.class);
        type(one, R.id.et_code, "999999x");
        // Cleared so the count below is zero only if this click showed no toast.
        ShadowToast.reset();
        click(one, R.id.btn_send);
        // A waiting dialog shows while the request runs; the checks follow its close.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        waitUntilTicking(() -> !wait.isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(null, shadowOf(one).getNextStartedActivity());
    }

    static void enterPayPassword(PayPasswordActivity a, String six) {
        // Typing six digits must enable the button before it is clicked.
        type(a, R.id.ppi_password, six);
        assertTrue(a.findViewById(R.id.btn_send).isEnabled());
        click(a, R.id.btn_send);
    }

    @Test
    public void setThenChangePaymentPassword() {
        login(TestSupport.newUser("13900000151"));
        PayPasswordActivity a = start(PayPasswordActivity.class);
        assertEquals("下一步", ((TextView) a.findViewById(R.id.btn_send)).getText().toString());
        enterPayPassword(a, "112233");
        // After the first entry the button turns disabled again and the prompt asks for the second
        // entry.
        assertFalse(a.findViewById(R.id.btn_send).isEnabled());
        assertEquals("请再次输入6位数字密码", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
        enterPayPassword(a, "112233");
        toast("设置成功");
        assertTrue(a.isFinishing());
        assertEquals("112233", stored("13900000151", "pay_pwd"));
        // Setting the password marks the cached user with is_set_paypawd 2.
        assertEquals(2, ComElement.getInstance().getUserInfo().getIs_set_paypawd());

        // With a password now set, the first entry is the current password and the second the new
        // one.
        PayPasswordActivity b = start(PayPasswordActivity.class);
        enterPayPassword(b, "112233");
        enterPayPassword(b, "445566");
        toast("修改成功");
        assertEquals("445566", stored("13900000151", "pay_pwd"));
    }

    @Test
    public void mismatchAndSameAsOld() {
        login(TestSupport.newUser("13900000152"));
        PayPasswordActivity a = start(PayPasswordActivity.class);
        enterPayPassword(a, "111111");
        enterPayPassword(a, "222222");
        assertEquals("两次密码不匹配", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        login(TestSupport.newUser("13900000153"));
        UserEntity u = ComElement.getInstance().getUserInfo();
        // Marks only the cached user as having a payment password, so the screen takes the change
        // path and compares old with new.
        u.setIs_set_paypawd(2);
        ComElement.getInstance().keepUserInfo(u, false);
        PayPasswordActivity b = start(PayPasswordActivity.class);
        enterPayPassword(b, "333333");
        enterPayPassword(b, "333333");
        assertEquals("新密码与旧密码相同", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetForgottenPaymentPassword() {
        login(TestSupport.newUser("13900000161"));
        ForgetPayPwd1Activity one = start(ForgetPayPwd1Activity.class);
        // The masked phone is compared with spaces removed.
        assertEquals("139****0161", ((EditText) one.findViewById(R.id.et_phone)).getText().toString().replace(" ", ""));
        String code = code(one, R.id.tv_code, "13900000161", 8);
        type(one, R.id.et_code, code);
        click(one, R.id.btn_send);
        waitUntilTicking(() -> shadowOf(one).peekNextStartedActivity() != null);
        Intent next = shadowOf(one).getNextStartedActivity();
        // The reset hands PayPasswordActivity from "3" and the verified code as extras.
        assertEquals("3", next.getStringExtra("from"));
        assertEquals(code, next.getStringExtra("code"));

        PayPasswordActivity two = start(next);
        enterPayPassword(two, "778899");
        enterPayPassword(two, "778899");
        toast("修改成功");
        assertTrue(two.isFinishing());
        assertEquals("778899", stored("13900000161", "pay_pwd"));
    }

    @Test
    public void bindAlipay() {
        login(TestSupport.newUser("13900000171"));
        BindingAlipayActivity a = start(BindingAlipayActivity.class);
        type(a, R.id.edit_alipay_account, "pay@example.com");
        type(a, R.id.edit_account_name, "张三");
        String code = code(a, R.id.tv_get_code, "13900000171", 7);
        type(a, R.id.edit_verify, code);
        click(a, R.id.btn_binding);
        // Binding is confirmed by the screen finishing rather than by a toast.
        waitUntilTicking(a::isFinishing);
        assertEquals("pay@example.com", stored("13900000171", "ali_account"));
        assertEquals("张三", ComElement.getInstance().getUserInfo().getAli_real_name());
    }

    @Test
    public void checksFieldsAndNeedsPhone() {
        login(TestSupport.newUser("13900000172"));
        BindingAlipayActivity a = start(BindingAlipayActivity.class);
        // The code label checks the account field before sending any code.
        click(a, R.id.tv_get_code);
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_alipay_account, "pay@example.com");
        click(a, R.id.btn_binding);
        assertEquals("请输入账户姓名", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_account_name, "张三");
        click(a, R.id.btn_binding);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // For a user with no phone, the screen toasts, opens PhoneActivity and finishes as soon as
        // it starts.
        login(TestSupport.newUser(""));
        BindingAlipayActivity b = start(BindingAlipayActivity.class);
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(PhoneActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertTrue(b.isFinishing());
    }
}
