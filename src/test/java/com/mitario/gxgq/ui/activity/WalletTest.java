/*
 * Covers bank cards, addresses, wallet history and balance, withdrawal, top-up, and
 * OrderPayActivity checkout against the same in-process backend. Each test creates its own
 * logged-in user with a wallet, inserts rows with add, and after acting on the screens reads the
 * user's rows back with mine. WeChat and Alipay results are observed through PayResults, which
 * collects PayEntity events from EventBus. The Config line instruments com.tencent.mm.opensdk so
 * Robolectric loads those classes through its own class loader as it does app code.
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
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.TestSupport;
import com.mitario.gxgq.backend.Backend;
import com.renvaren.mob.utils.PayEntity;
import com.renvaren.mob.utils.login.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bank cards and addresses, the wallet and the bank-card pay page, and the checkout (OrderPayActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class WalletTest {

    @BeforeClass
    public static void backendUp() {
        // Brings up the shared backend before the first screen sends a request.
        TestSupport.backend();
    }

    @SuppressWarnings("unchecked")
    static <A extends Activity> A start(Intent intent) {
        try {
            // setup() runs create, start and resume. A mismatch between the intent's class and A
            // surfaces as a ClassCastException where the result is assigned.
            return Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static Intent intent(Class<?> c) {
        // An explicit intent on the Robolectric application.
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /** The screen the activity started last, started in turn. */
    static <A extends Activity> A next(Activity a, Class<A> expected) {
        // Consumes the intent, so each started screen is taken once. If none was started, i is
        // null and the next line throws NullPointerException.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return start(i);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void toast(String text) {
        // Waits, since toasts after server replies come later; only the latest toast is compared.
        waitUntilTicking(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static XRecyclerView list(Activity a) {
        // Every list screen here uses the recycler_view id.
        return a.findViewById(R.id.recycler_view);
    }

    static void rows(Activity a, int n) {
        // An exact count: more rows keep it waiting as fewer do.
        waitUntilTicking(() -> list(a).getAdapter().getItemCount() == n);
    }

    static View row(Activity a, int i) {
        RecyclerView r = list(a).getRecyclerView();
        // Forcing a 1080×1920 px layout binds holders. A position outside that area has no holder,
        // and .itemView then throws NullPointerException.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    static void confirmDialog() {
        // The delete and WeChat-binding confirmations both use bt_Ok.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_Ok).performClick();
    }

    static JsonObject user(String mobile) {
        return backend().userByMobile(mobile);
    }

    /** A new logged-in user with wallet money and the payment password 123456. */
    static JsonObject newUser(String mobile, String money) {
        TestSupport.newUser(mobile);
        JsonObject u = user(mobile);
        // is_set_paypawd 2 with a password set; checkout_paymentPasswordNotSet shows 1 triggers
        // the set-password prompt.
        synchronized (backend()) {
            u.addProperty("money", money);
            u.addProperty("pay_pwd", "123456");
            u.addProperty("is_set_paypawd", 2);
        }
        // Login comes last so it loads the seeded money.
        login(mobile);
        return u;
    }

    /** Adds a row of a kind for the user, from field/value pairs. */
    static JsonObject add(String kind, JsonObject u, String... kv) {
        Backend b = backend();
        synchronized (b) {
            JsonObject o = new JsonObject();
            // key_id is the next free id of that kind, and uid ties the row to the user.
            o.addProperty("key_id", String.valueOf(b.nextId(kind, "key_id")));
            o.addProperty("uid", u.get("uid").getAsString());
            // The pairs are read two at a time; an odd count throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
            b.list(kind).add(o);
            // The stored row itself is returned, so tests can assert on it after the screens
            // change it.
            return o;
        }
    }

    static List<JsonObject> mine(String kind, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (backend()) {
            // Keeps the backend's order; the list is a new one, but its elements are the live
            // rows.
            for (JsonElement e : backend().list(kind))
                if (e.getAsJsonObject().get("uid").getAsString().equals(u.get("uid").getAsString())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    @Test
    public void bankCards_listAndDelete() {
        JsonObject u = newUser("13900000181", "0");
        add("banks", u, "account", "6222020200001234", "kh_name", "工商银行北京分行", "real_name", "张三");
        add("banks", u, "account", "6228480000005678", "kh_name", "农业银行", "real_name", "张三");
        BankActivity a = start(intent(BankActivity.class));
        rows(a, 2);
        assertEquals("工商银行北京分行", text(row(a, 0), R.id.tv_bank_name));
        // 6222020200001234 shows as **** **** **** 1234, only the last four digits.
        assertEquals("**** **** **** 1234", text(row(a, 0), R.id.tv_bank_num));
        row(a, 0).findViewById(R.id.tv_delete).performClick();
        confirmDialog();
        toast("删除成功");
        rows(a, 1);
        // The backend row is removed as well, not just the view.
        assertEquals(1, mine("banks", u).size());
        assertEquals("农业银行", text(row(a, 0), R.id.tv_bank_name));
    }

    @Test
    public void addBankCard() {
        JsonObject u = newUser("13900000191", "0");
        BankActivity list = start(intent(BankActivity.class));
        list.findViewById(R.id.tv_add).performClick();
        BankAddActivity a = next(list, BankAddActivity.class);
        type(a, R.id.et_bank_num, "6222020200009999");
        type(a, R.id.et_bank_name, "建设银行");
        type(a, R.id.et_username, "李四");
        a.findViewById(R.id.btn_send).performClick();
        toast("添加成功");
        assertTrue(a.isFinishing());
        assertEquals("建设银行", mine("banks", u).get(0).get("kh_name").getAsString());
    }

    @Test
    public void addBankCard_checksFieldsInOrder() {
        newUser("13900000192", "0");
        BankAddActivity a = start(intent(BankAddActivity.class));
        a.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入银行卡账号", ShadowToast.getTextOfLatestToast());
        // A four-digit account passes this step; the check moves on to the bank name.
        type(a, R.id.et_bank_num, "6222");
        a.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入开户行", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_bank_name, "建设银行");
        a.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addresses_setDefaultAndDelete() {
        JsonObject u = newUser("13900000201", "0");
        // is_default 2 marks the default address and 1 the others.
        JsonObject first = add("addresses", u, "name", "张三", "mobile", "13900000201", "area_id", "1,2,3", "address", "北京市北京市东城区", "member_address", "东长安街1号", "is_default", "2");
        JsonObject second = add("addresses", u, "name", "李四", "mobile", "13900000202", "area_id", "1,2,4", "address", "北京市北京市西城区", "member_address", "西单大街2号", "is_default", "1");
        MyAddressListActivity a = start(intent(MyAddressListActivity.class));
        rows(a, 2);
        assertEquals("西单大街2号", text(row(a, 1), R.id.tv_address));
        row(a, 1).findViewById(R.id.check_default).performClick();
        toast("修改成功");
        // Ticking the second address makes it 2 and turns the first to 1, so only one default
        // remains.
        waitUntilTicking(() -> "2".equals(second.get("is_default").getAsString()));
        assertEquals("1", first.get("is_default").getAsString());
        // Row 0, 张三's address, is deleted, leaving 李四's.
        row(a, 0).findViewById(R.id.ll_delete).performClick();
        confirmDialog();
        toast("删除成功");
        rows(a, 1);
        assertEquals("李四", mine("addresses", u).get(0).get("name").getAsString());
    }

    @Test
    public void pickAddressForAnOrder() {
        JsonObject u = newUser("13900000203", "0");
        add("addresses", u, "name", "张三", "mobile", "13900000203", "area_id", "1,2,3", "address", "北京市北京市东城区", "member_address", "东长安街1号", "is_default", "2");
        MyAddressListActivity a = start(intent(MyAddressListActivity.class).putExtra("from", "1"));
        rows(a, 1);
        row(a, 0).performClick();
        // With from 1 a tap picks the address and finishes the list.
        assertTrue(a.isFinishing());
    }

    @Test
    public void addAddressWithAreaPicker() {
        JsonObject u = newUser("13900000211", "0");
        MyAddressListActivity list = start(intent(MyAddressListActivity.class));
        list.findViewById(R.id.btn_add).performClick();
        AddAddressActivity a = next(list, AddAddressActivity.class);
        type(a, R.id.edit_name, "王五");
        type(a, R.id.edi_phone, "13900000211");
        a.findViewById(R.id.ll_choose_area).performClick();
        Activity level = next(a, AddAddressSelectAreaActivity.class);
        // Province, city and district, each on its own AddAddressSelectAreaActivity.
        for (String area : new String[]{"北京市", "北京市", "东城区"}) {
            Activity current = level;
            // Only the district level has two rows.
            rows(current, area.equals("东城区") ? 2 : 1);
            assertEquals(area, text(row(current, 0), R.id.tv_content));
            row(current, 0).performClick();
            // Each tap on a non-final level starts the next level; the district tap instead
            // finishes.
            if (!area.equals("东城区")) level = next(current, AddAddressSelectAreaActivity.class);
        }
        assertTrue(level.isFinishing());
        assertEquals("北京市北京市东城区", text(a.getWindow().getDecorView(), R.id.tv_area_name));
        type(a, R.id.edit_detail_address, "东四北大街20号");
        a.findViewById(R.id.tv_right_2).performClick();
        toast("添加成功");
        assertTrue(a.isFinishing());
        JsonObject ad = mine("addresses", u).get(0);
        // The chosen areas are stored as the ids 1,2,3.
        assertEquals("1,2,3", ad.get("area_id").getAsString());
        // The user's only address is stored as default.
        assertEquals("2", ad.get("is_default").getAsString());
    }

    @Test
    public void editAddress() {
        JsonObject u = newUser("13900000212", "0");
        JsonObject ad = add("addresses", u, "name", "张三", "mobile", "13900000212", "area_id", "1,2,3", "address", "北京市北京市东城区", "member_address", "东长安街1号", "is_default", "2");
        MyAddressListActivity list = start(intent(MyAddressListActivity.class));
        rows(list, 1);
        row(list, 0).findViewById(R.id.ll_edit).performClick();
        // Recreated, as on rotation, the screen still edits the same address.
        AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().recreate().get();
        // After recreate the fields still hold the edited address.
        assertEquals("东长安街1号", ((EditText) a.findViewById(R.id.edit_detail_address)).getText().toString());
        type(a, R.id.edit_detail_address, "东长安街2号");
        a.findViewById(R.id.tv_right_2).performClick();
        toast("修改成功");
        assertTrue(a.isFinishing());
        // The same row is updated in place.
        assertEquals("东长安街2号", ad.get("member_address").getAsString());
        assertEquals("2", ad.get("is_default").getAsString());
    }

    @Test
    public void addAddress_checksFieldsInOrder() {
        newUser("13900000213", "0");
        MyAddressListActivity list = start(intent(MyAddressListActivity.class));
        list.findViewById(R.id.btn_add).performClick();
        AddAddressActivity a = next(list, AddAddressActivity.class);
        // Each entry is the toast expected from an empty field and the id name to fill next. The
        // area step has none because the list ends there.
        String[][] steps = {{"请填写收货人姓名", "edit_name"}, {"请填写收货人电话", "edi_phone"}, {"请选择所在地区", null}};
        for (String[] s : steps) {
            a.findViewById(R.id.tv_right_2).performClick();
            assertEquals(s[0], ShadowToast.getTextOfLatestToast());
            // getIdentifier turns the id name into its resource id at run time.
            if (s[1] != null) type(a, a.getResources().getIdentifier(s[1], "id", a.getPackageName()), "x");
        }
    }

    @Test
    public void walletHistory_paged() {
        JsonObject u = newUser("13900000271", "0");
        // 25 entries, only the last being type 1, shown with a plus; the others are type 2, shown
        // with a minus.
        for (int i = 1; i <= 25; i++) add("wallet_logs", u, "type", i == 25 ? "1" : "2", "money", i + ".00", "note", "记录" + i, "add_time_format", "2024-01-01 10:00");
        MyWalletDetailActivity a = start(intent(MyWalletDetailActivity.class));
        // The first page holds 20 rows, the newest first.
        rows(a, 20);
        assertEquals("记录25", text(row(a, 0), R.id.tv_detail_name));
        assertEquals("+25.00", text(row(a, 0), R.id.tv_money));
        assertEquals("-24.00", text(row(a, 1), R.id.tv_money));
        // Loading more adds the remaining five, oldest last.
        list(a).beginLoadingMore();
        rows(a, 25);
        assertEquals("记录1", text(row(a, 24), R.id.tv_detail_name));
    }

    static JsonObject card(JsonObject u) {
        return add("banks", u, "account", "6222020200001234", "kh_name", "工商银行", "real_name", "张三");
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void withdrawToABankCard() {
        JsonObject u = newUser("13900000291", "100.00"), bank = card(u);
        MyWalletPayBackActivity a = start(intent(MyWalletPayBackActivity.class));
        // Submitting reports the first gap in order: role, bank account, amount, then balance.
        click(a, R.id.btn_submit);
        assertEquals("请选择提现角色", ShadowToast.getTextOfLatestToast());
        click(a, R.id.ll_wallet_role);
        ListView roles = a.findViewById(R.id.wallet_pay_listview);
        assertEquals(View.VISIBLE, roles.getVisibility());
        // getView builds a fresh row for position 0; clicking its role_txt selects the role on the
        // activity.
        roles.getAdapter().getView(0, null, roles).findViewById(R.id.role_txt).performClick();
        // Choosing the user role shows its balance.
        waitUntilTicking(() -> "100.00".equals(text(a.getWindow().getDecorView(), R.id.tv_money)));
        assertEquals("用户", text(a.getWindow().getDecorView(), R.id.tv_role));
        click(a, R.id.btn_submit);
        assertEquals("请选择提款账号", ShadowToast.getTextOfLatestToast());
        click(a, R.id.ll_bank);
        BankActivity pick = next(a, BankActivity.class);
        rows(pick, 1);
        // Picking a card for withdrawal hides the delete button.
        assertEquals(View.GONE, row(pick, 0).findViewById(R.id.tv_delete).getVisibility());
        row(pick, 0).performClick();
        assertTrue(pick.isFinishing());
        // Returning with a card ticks the bank-card option.
        assertTrue(((RadioButton) a.findViewById(R.id.check_bank_card_pay)).isChecked());
        click(a, R.id.btn_submit);
        assertEquals("输入金额", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_payback_text, "300");
        click(a, R.id.btn_submit);
        // 300 exceeds the 100.00 balance.
        toast("余额不足");
        type(a, R.id.edit_payback_text, "30");
        click(a, R.id.btn_submit);
        toast("申请提现成功");
        assertTrue(a.isFinishing());
        // 100.00 − 30 = 70.00.
        assertEquals("70.00", u.get("money").getAsString());
        JsonObject w = mine("withdrawals", u).get(0);
        // The withdrawal records the picked card's key_id.
        assertEquals(bank.get("key_id").getAsString(), w.get("bank_id").getAsString());
        assertEquals("提现", mine("wallet_logs", u).get(0).get("note").getAsString());
    }

    @Test
    public void alipayNeedsABoundAccount() {
        newUser("13900000292", "100.00");
        MyWalletPayBackActivity a = start(intent(MyWalletPayBackActivity.class));
        click(a, R.id.ll_alipay);
        assertEquals("请先绑定支付宝", ShadowToast.getTextOfLatestToast());
        // The bind screen opens and Alipay stays unticked.
        next(a, BindingAlipayActivity.class);
        assertFalse(((RadioButton) a.findViewById(R.id.check_alipay)).isChecked());
    }

    @Test
    public void bindWeChatForWithdrawal() {
        JsonObject u = newUser("13900000293", "100.00");
        MyWalletPayBackActivity a = start(intent(MyWalletPayBackActivity.class));
        click(a, R.id.ll_wechat);
        assertEquals("\n\n是否要绑定微信?\n\n", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.msdy_baseui_tv_msg));
        confirmDialog();
        // Posts the UserInfo the WeChat login would deliver, with the code to bind.
        EventBus.getDefault().post(new UserInfo("wx-user-293"));
        toast("绑定成功");
        // The code is stored as the user's wx_code.
        assertEquals("wx-user-293", u.get("wx_code").getAsString());
        click(a, R.id.ll_wechat);
        // Once bound, tapping WeChat ticks it.
        assertTrue(((RadioButton) a.findViewById(R.id.check_wechat_pay)).isChecked());
    }

    @Test
    public void walletBalance() {
        JsonObject u = newUser("13900000261", "0.00");
        synchronized (backend()) {
            // Changed after login, so the screen must fetch the balance; 88.5 shows as 88.50.
            u.addProperty("money", "88.5");
        }
        MyWalletActivity a = start(intent(MyWalletActivity.class));
        waitUntilTicking(() -> "88.50".equals(text(a.getWindow().getDecorView(), R.id.tv_money)));
        click(a, R.id.tv_wallet_detail);
        assertEquals(MyWalletDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Collects the pay results the pay wrappers post. */
    public static class PayResults {
        /**
         * Results are stored as the int value of each event's status.
         */
        final List<Integer> got = new ArrayList<>();

        @Subscribe
        public void on(PayEntity e) {
            // EventBus by default delivers on the posting thread, which need not be the test
            // thread, hence the lock on got.
            synchronized (got) {
                got.add(e.getStatus().getValue());
            }
        }

        PayResults() {
            // Registers at once, so an instance must exist before the action whose result it
            // awaits.
            EventBus.getDefault().register(this);
        }

        int waitNext(int n) {
            // Waits for at least n results, then unregisters, which makes each instance
            // single-use.
            waitUntilTicking(() -> { synchronized (got) { return got.size() >= n; } });
            EventBus.getDefault().unregister(this);
            synchronized (got) {
                // n counts from 1.
                return got.get(n - 1);
            }
        }
    }

    @Test
    public void topUp_packagesChecksAndPayMethods() {
        JsonObject u = newUser("13900000281", "5.00");
        MyWalletRechargeActivity a = start(intent(MyWalletRechargeActivity.class));
        LinearLayout packages = a.findViewById(R.id.ll_taocan);
        // The package list holds one group, whose first child is the 100 package.
        waitUntilTicking(() -> packages.getChildCount() == 1);
        View first = ((ViewGroup) packages.getChildAt(0)).getChildAt(0);
        assertEquals("充100元", text(first, R.id.tv_recharge_money));
        assertEquals("送10元", text(first, R.id.tv_send_money));
        click(a, R.id.btn_submit);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // Picking a package fills its amount and marks it checked.
        first.performClick();
        assertEquals("100", ((EditText) a.findViewById(R.id.edit_recharge_money)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_recharge_checked).getVisibility());
        click(a, R.id.btn_submit);
        assertEquals("请选择充值方式", ShadowToast.getTextOfLatestToast());

        PayResults wx = new PayResults();
        click(a, R.id.ll_weixin);
        click(a, R.id.btn_submit);
        // WeChat reports status value 3 and the screen toasts 充值失败.
        assertEquals(3, wx.waitNext(1));
        toast("充值失败");
        JsonObject order = mine("recharges", u).get(0);
        assertEquals("100.00", order.get("money").getAsString());
        // The recharge row keeps the package's 10 bonus and stays unpaid at status 1.
        assertEquals("10", order.get("give_money").getAsString());
        assertEquals("1", order.get("status").getAsString());

        PayResults ali = new PayResults();
        click(a, R.id.ll_alipay);
        click(a, R.id.btn_submit);
        // Alipay reports 2; the screen stays open and the balance is untouched.
        assertEquals(2, ali.waitNext(1));
        assertFalse(a.isFinishing());
        assertEquals("5.00", u.get("money").getAsString());

        click(a, R.id.ll_yinhangka);
        click(a, R.id.btn_submit);
        // The bank-card option opens a web page once the order is made.
        waitUntilTicking(() -> shadowOf(a).peekNextStartedActivity() != null);
        WebActivity web = next(a, WebActivity.class);
        WebView page = web.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/uploads/"));
        // Simulates the page starting to load the paysuccess page; the screen then toasts success
        // and both screens finish.
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://www.shop.example/paysuccess.html", null);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void topUp_backArrowClosesTheScreen() {
        // the top-up's onClick does not pass img_back on to BaseActivity's
        newUser("13900000282", "5.00");
        MyWalletRechargeActivity a = start(intent(MyWalletRechargeActivity.class));
        click(a, R.id.img_back);
        assertTrue(a.isFinishing());
    }

    /** An unpaid shared-piano order of the user (the checkout's from=2). */
    static JsonObject order(JsonObject u, String money) {
        long start = System.currentTimeMillis() / 1000 + 30 * 86400;
        // The order starts 30 days from now (30 × 86400 s) and lasts an hour. order_sn and qid
        // come from the uid, e.g. uid 57 gives GXT57 and 957, so each user's order is distinct.
        String uid = u.get("uid").getAsString();
        return add("piano_orders", u, "order_sn", "GXT" + uid, "qid", "9" + uid, "start_time", String.valueOf(start),
                "end_time", String.valueOf(start + 3600), "money", money, "status", "1", "use_comment", "1");
    }

    static OrderPayActivity checkout(JsonObject u, JsonObject order) {
        OrderPayActivity a = start(intent(OrderPayActivity.class).putExtra("from", "2")
                .putExtra("order_sn", order.get("order_sn").getAsString()).putExtra("money", order.get("money").getAsString()));
        // Waits until the session's money matches the backend row, so the wallet option checks the
        // current balance.
        waitUntilTicking(() -> u.get("money").getAsString().equals(ComElement.getInstance().getUserInfo().getMoney()));
        return a;
    }

    /**
     * Filling the dialog's password field is enough to submit it.
     */
    static void payPassword(String pwd) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ppi_password)).setText(pwd);
    }

    @Test
    public void checkout_walletPayment() {
        JsonObject u = newUser("13900000401", "100.00"), o = order(u, "30.00");
        OrderPayActivity a = checkout(u, o);
        click(a, R.id.ll_ye);
        assertTrue(((RadioButton) a.findViewById(R.id.RadioButton_1)).isChecked());
        click(a, R.id.btn_send);
        payPassword("123456");
        waitUntilTicking(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(PayStutasActivity.class.getName(), done.getComponent().getClassName());
        // type 1 marks a completed wallet payment; 100.00 − 30.00 = 70.00 and the order moves to
        // status 2.
        assertEquals("1", done.getStringExtra("type"));
        assertEquals("70.00", u.get("money").getAsString());
        assertEquals("2", o.get("status").getAsString());
        assertEquals("共享钢琴预约", mine("wallet_logs", u).get(0).get("note").getAsString());
    }

    @Test
    public void checkout_wrongPaymentPasswordIsRefused() {
        JsonObject u = newUser("13900000402", "100.00"), o = order(u, "30.00");
        OrderPayActivity a = checkout(u, o);
        click(a, R.id.ll_ye);
        click(a, R.id.btn_send);
        payPassword("111111");
        toast("支付密码错误");
        assertEquals("100.00", u.get("money").getAsString());
        assertEquals("1", o.get("status").getAsString());
        // Neither the balance nor the order changed, and no screen opened.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void checkout_balanceTooLowOpensTopUp() {
        JsonObject u = newUser("13900000403", "10.00"), o = order(u, "30.00");
        OrderPayActivity a = checkout(u, o);
        click(a, R.id.ll_ye);
        // 10.00 < 30.00 is refused on the client, and the option stays unticked.
        assertEquals("余额不足,请先充值", ShadowToast.getTextOfLatestToast());
        assertFalse(((RadioButton) a.findViewById(R.id.RadioButton_1)).isChecked());
        assertEquals(MyWalletRechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkout_balanceTooLowIsRefusedByTheServer() {
        JsonObject u = newUser("13900000404", "100.00"), o = order(u, "30.00");
        OrderPayActivity a = checkout(u, o);
        click(a, R.id.ll_ye);
        synchronized (backend()) {
            // The session still holds 100.00, so the client accepts the wallet; the backend then
            // refuses the lowered 10.00.
            u.addProperty("money", "10.00");
        }
        click(a, R.id.btn_send);
        payPassword("123456");
        toast("余额不足");
        assertEquals("10.00", u.get("money").getAsString());
        assertEquals("1", o.get("status").getAsString());
    }

    @Test
    public void checkout_paymentPasswordNotSet() {
        JsonObject u = newUser("13900000405", "100.00"), o = order(u, "30.00");
        synchronized (backend()) {
            u.addProperty("is_set_paypawd", 1);
        }
        // Logs in again so the session holds the unset-password flag.
        login("13900000405");
        OrderPayActivity a = checkout(u, o);
        click(a, R.id.ll_ye);
        click(a, R.id.btn_send);
        assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());
        assertEquals(PayPasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkout_weChatAndAlipayLeaveTheOrderUnpaid() {
        JsonObject u = newUser("13900000406", "100.00"), o = order(u, "30.00");
        OrderPayActivity a = checkout(u, o);
        click(a, R.id.btn_send);
        // Paying with no method chosen is refused.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        PayResults wx = new PayResults();
        click(a, R.id.ll_weixin);
        click(a, R.id.btn_send);
        assertEquals(3, wx.waitNext(1));
        PayResults ali = new PayResults();
        click(a, R.id.ll_alipay);
        click(a, R.id.btn_send);
        assertEquals(2, ali.waitNext(1));
        // Runs pending main-thread work so a late screen start would show before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertEquals("1", o.get("status").getAsString());
        assertEquals("100.00", u.get("money").getAsString());
    }

    @Test
    public void payByBankCardInAWebPage() {
        JsonObject u = newUser("13900000301", "0.00"), o = order(u, "30.00");
        OrderPayActivity a = checkout(u, o);
        click(a, R.id.ll_yinhangka);
        click(a, R.id.btn_send);
        waitUntilTicking(() -> shadowOf(a).peekNextStartedActivity() != null);
        WebActivity web = next(a, WebActivity.class);
        WebView page = web.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/uploads/"));
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://www.shop.example/paysuccess.html", null);
        PayStutasActivity done = next(web, PayStutasActivity.class);
        assertEquals(o.get("order_sn").getAsString(), text(done.getWindow().getDecorView(), R.id.tv_order_no));
        // The status page shows the order number and the amount with a full-width yuan sign.
        assertEquals("￥30.00", text(done.getWindow().getDecorView(), R.id.tv_money));
        assertEquals("返回首页", text(done.getWindow().getDecorView(), R.id.btn_send));
        // A dialog points to the usage record.
        assertEquals("\n\n请在“用琴记录”里查看\n\n", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.msdy_baseui_tv_msg));
        click(done, R.id.btn_send);
        assertTrue(done.isFinishing());
        // Going back home finishes both the status page and the checkout.
        assertTrue(a.isFinishing());
    }
}
