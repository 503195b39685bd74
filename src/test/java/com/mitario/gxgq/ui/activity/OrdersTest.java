/*
 * Robolectric tests of goods orders on both sides. For the buyer: the list by status and its
 * per-status buttons, paying, cancelling, refunds, receipt, reviews, platform intervention,
 * deletion, and the detail with tracking. For the seller: shipping, refund decisions, and listing,
 * deleting and adding goods. buyer makes a user with a wallet, order adds a goods_orders row of
 * the seed shop with a chosen status, rowOf finds that row once the list loads, and next returns
 * the intent a screen started so start can open it. Assertions read the very JsonObjects added to
 * Backend lists, so screen actions are checked by what they write into them; login switches which
 * user later screens load for.
 */
package com.mitario.gxgq.ui.activity;

import static com.mitario.gxgq.TestSupport.backend;
import static com.mitario.gxgq.TestSupport.login;
import static com.mitario.gxgq.TestSupport.newUser;
import static com.mitario.gxgq.TestSupport.waitUntil;
import static com.mitario.gxgq.TestSupport.waitUntilTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitario.gxgq.MyApp;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.OrderListEntity;
import com.mitario.gxgq.ui.fragment.OrderList1Fragment;
import com.mitario.gxgq.weight.SelectImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The buyer's goods orders, and the seller's goods and incoming orders. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Mobile that the seller-side tests log in with to see and act on the rows order() creates.
     */
    private static final String SELLER = "13800000002";

    @BeforeClass
    public static void up() {
        backend();
    }

    @SuppressWarnings("unchecked")
    static <A extends Activity> A start(Intent i) {
        try {
            return Robolectric.buildActivity((Class<A>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits until the activity has started another one, then takes that intent off Robolectric's
     * queue and checks its target class. get removes the intent where peek does not, so each call
     * consumes exactly one started activity.
     */
    static Intent next(Activity a, Class<?> expected) {
        waitUntilTicking(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void toast(String text) {
        // Passes once the latest toast's text equals the string; the toast must have been shown
        // after any other toast.
        waitUntilTicking(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void confirm() {
        // Clicks bt_Ok on the most recently shown dialog, so it must directly follow the click
        // that opens the confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_Ok).performClick();
    }

    /**
     * Measures and lays out the inner RecyclerView at 1080 by 20000 px so that the rows get view
     * holders. Without a layout pass, findViewHolderForAdapterPosition returns null, and a
     * position beyond what fits in 20000 px would still give null and a NullPointerException.
     */
    static View row(XRecyclerView l, int i) {
        l.getRecyclerView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        l.getRecyclerView().layout(0, 0, 1080, 20000);
        return l.getRecyclerView().findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Scans the adapter data from getData(0) for the order number and returns its position, or -1
     * when it is absent or the data is null; row then uses that position as an adapter position.
     */
    static int index(XRecyclerView l, String sn) {
        List<?> rows = l.getAdapter().getData(0);
        for (int i = 0; rows != null && i < rows.size(); i++) if (sn.equals(((OrderListEntity) rows.get(i)).getOrder_sn())) return i;
        return -1;
    }

    /** The list row of this order once the list shows it. */
    static View rowOf(XRecyclerView l, JsonObject o) {
        // The position is looked up again after the wait because a reload can reorder or replace
        // the data between calls.
        String sn = o.get("order_sn").getAsString();
        waitUntil(() -> index(l, sn) >= 0);
        return row(l, index(l, sn));
    }

    /** The order list screen and the list of its buyer (0) or seller (1) page. */
    static XRecyclerView orders(OrderListActivity a, int page) {
        // Takes the first fragment where being an OrderList1Fragment matches page == 0. Page 0
        // returns the OrderList1Fragment's list, and any other page returns the first fragment of
        // another type. Throws AssertionError when nothing matches.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if ((f instanceof OrderList1Fragment) == (page == 0)) return f.getView().findViewById(R.id.rv_order_list);
        throw new AssertionError("no page " + page);
    }

    /**
     * Creates a user with a wallet balance of 1000.00, a pay password and is_set_paypawd 2, edited
     * under the Backend lock, then logs in so this user is current for the screens opened next;
     * the uid is returned for order().
     */
    static String buyer(String mobile) {
        String uid = newUser(mobile);
        synchronized (backend()) {
            JsonObject u = backend().userByMobile(mobile);
            u.addProperty("money", "1000.00");
            u.addProperty("pay_pwd", "123456");
            u.addProperty("is_set_paypawd", 2);
        }
        login(mobile);
        return uid;
    }

    /** An order line of the seed shop (seller uid 2) in ShopApi's shape, bought by uid. */
    static JsonObject order(String uid, int status) {
        // The array holds name and value pairs, with names at even indexes and values at odd ones,
        // so it must keep an even length. key_id comes from nextId, and order_sn is "SPT" plus it,
        // e.g. id 12 gives SPT12. status is added as a number, unlike the string fields. The same
        // object goes into goods_orders and is returned, so later reads see what the screens write
        // into it.
        JsonObject o = new JsonObject();
        synchronized (backend()) {
            String id = String.valueOf(backend().nextId("goods_orders", "key_id"));
            String[] kv = {"key_id", id, "order_sn", "SPT" + id, "uid", uid, "sid", "1", "shop_uid", "2", "name", "李琴主乐器行", "goods_id", "2",
                    "imgs", "", "goods_name", "民谣吉他 41寸", "goods_spec", "原木色", "goods_num", "1", "money", "699.00", "is_jr", "1",
                    "wl_name", "", "wl_number", "", "sh_name", "赵收货", "mobile", "13900000000", "address", "北京市东城区东四十条1号"};
            for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
            o.addProperty("status", status);
            backend().list("goods_orders").add(o);
        }
        return o;
    }

    /**
     * Reads under the Backend lock and returns null for an absent key; getAsString turns a numeric
     * status such as 5 into "5", which is why the asserts compare strings.
     */
    static String field(JsonObject o, String k) {
        synchronized (backend()) {
            return o.has(k) ? o.get(k).getAsString() : null;
        }
    }

    static OrderListActivity orderList() {
        return start(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
    }

    /**
     * Gives 1 or 0 per button in the order pay, cancel, return, confirm receive, comment,
     * intervention, delete. For example, [1, 1, 0, 0, 0, 0, 0] means only pay and cancel show.
     * INVISIBLE and GONE both count as 0.
     */
    static int[] buttons(View row) {
        int[] ids = {R.id.tv_pay, R.id.tv_cancel_order, R.id.tv_return_back, R.id.tv_confirm_receive, R.id.tv_go_comment, R.id.tv_apply_intervention, R.id.tv_delete};
        int[] shown = new int[ids.length];
        for (int i = 0; i < ids.length; i++) shown[i] = row.findViewById(ids[i]).getVisibility() == View.VISIBLE ? 1 : 0;
        return shown;
    }

    @Test
    public void myOrdersByStatusWithTheirActions() {
        String uid = buyer("13900014001");
        // One order of each status, 1 to 7, for a fresh buyer; the unfiltered list must hold all
        // seven before any row is checked.
        JsonObject unpaid = order(uid, 1), toShip = order(uid, 2), shipped = order(uid, 3), toReview = order(uid, 4), refunding = order(uid, 5),
                refunded = order(uid, 6), done = order(uid, 7);
        OrderListActivity a = orderList();
        // The ll_zsls switch in the title bar stays hidden for this buyer, whereas the shipping
        // test expects it visible for the seller.
        assertEquals(View.GONE, a.findViewById(R.id.order_title).findViewById(R.id.ll_zsls).getVisibility());
        XRecyclerView l = orders(a, 0);
        waitUntil(() -> l.getAdapter().getItemCount() == 7);
        assertEquals("待付款", text(rowOf(l, unpaid), R.id.tv_pay_state));
        assertEquals("×1", text(rowOf(l, unpaid), R.id.tv_num));
        assertEquals("￥699.00", text(rowOf(l, unpaid), R.id.tv_total_price));
        // Expected buttons per status: 1 pay and cancel, 2 return, 3 return and confirm, 4
        // comment, 5 intervention, 6 delete, and 7 only its label.
        assertEquals("[1, 1, 0, 0, 0, 0, 0]", Arrays.toString(buttons(rowOf(l, unpaid))));
        assertEquals("[0, 0, 1, 0, 0, 0, 0]", Arrays.toString(buttons(rowOf(l, toShip))));
        assertEquals("[0, 0, 1, 1, 0, 0, 0]", Arrays.toString(buttons(rowOf(l, shipped))));
        assertEquals("[0, 0, 0, 0, 1, 0, 0]", Arrays.toString(buttons(rowOf(l, toReview))));
        assertEquals("[0, 0, 0, 0, 0, 1, 0]", Arrays.toString(buttons(rowOf(l, refunding))));
        assertEquals("[0, 0, 0, 0, 0, 0, 1]", Arrays.toString(buttons(rowOf(l, refunded))));
        assertEquals("交易完成", text(rowOf(l, done), R.id.tv_pay_state));
        // The filter views are looked up inside the list's parent view, so they must sit in that
        // subtree.
        View fragment = (View) l.getParent();
        fragment.findViewById(R.id.ll_order_receive).performClick();
        waitUntil(() -> l.getAdapter().getItemCount() == 1);
        assertEquals("待收货", text(row(l, 0), R.id.tv_pay_state));
        fragment.findViewById(R.id.ll_order_payback).performClick();
        // The label is part of the wait because the single row may still be the previous filter's
        // order until the reload lands.
        waitUntil(() -> l.getAdapter().getItemCount() == 1 && "退款中".equals(text(row(l, 0), R.id.tv_pay_state)));
    }

    @Test
    public void payAPendingOrderFromTheWallet() {
        String uid = buyer("13900014002");
        JsonObject o = order(uid, 1);
        OrderListActivity a = orderList();
        rowOf(orders(a, 0), o).findViewById(R.id.tv_pay).performClick();
        Intent i = next(a, OrderPayActivity.class);
        assertEquals("3", i.getStringExtra("from"));
        assertEquals("699.00", i.getStringExtra("money"));
        OrderPayActivity p = start(i);
        // Waits until the user info held by ComElement shows the balance that buyer() set, before
        // choosing the wallet.
        waitUntilTicking(() -> "1000.00".equals(com.mitario.gxgq.ComElement.getInstance().getUserInfo().getMoney()));
        p.findViewById(R.id.ll_ye).performClick();
        // ll_ye picks the wallet, and btn_send opens the password dialog; typing the password
        // alone submits, with no further click before the status screen starts.
        p.findViewById(R.id.btn_send).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ppi_password)).setText("123456");
        next(p, PayStutasActivity.class);
        assertEquals("2", field(o, "status"));
    }

    @Test
    public void cancelAnUnpaidOrder() {
        String uid = buyer("13900014003");
        JsonObject o = order(uid, 1);
        XRecyclerView l = orders(orderList(), 0);
        rowOf(l, o).findViewById(R.id.tv_cancel_order).performClick();
        confirm();
        toast("取消成功");
        waitUntil(() -> l.getAdapter().getItemCount() == 0);
        synchronized (backend()) {
            // Cancelling removes the row from goods_orders altogether instead of changing its
            // status.
            assertTrue(!backend().list("goods_orders").contains(o));
        }
    }

    @Test
    public void requestARefund() {
        String uid = buyer("13900014004");
        JsonObject o = order(uid, 3);
        OrderListActivity a = orderList();
        rowOf(orders(a, 0), o).findViewById(R.id.tv_return_back).performClick();
        ReturnBackActivity r = start(next(a, ReturnBackActivity.class));
        r.findViewById(R.id.tv_right_2).performClick();
        assertEquals("请输入退款原因！", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.edit_content)).setText("琴弦有断");
        r.findViewById(R.id.tv_right_2).performClick();
        waitUntilTicking(r::isFinishing);
        // A refund request moves status 3 to 5, resets is_jr from 1 to 0 and stores the reason in
        // tk_content.
        assertEquals("5", field(o, "status"));
        assertEquals("0", field(o, "is_jr"));
        assertEquals("琴弦有断", field(o, "tk_content"));
    }

    @Test
    public void confirmReceiptPaysTheSeller() {
        String uid = buyer("13900014005");
        JsonObject o = order(uid, 3), seller = backend().userByMobile(SELLER);
        // The seller's money_4 before receipt, with an absent field counted as 0.
        double before = Double.parseDouble(field(seller, "money_4") == null ? "0" : field(seller, "money_4"));
        XRecyclerView l = orders(orderList(), 0);
        rowOf(l, o).findViewById(R.id.tv_confirm_receive).performClick();
        confirm();
        toast("收货成功");
        waitUntil(() -> "待评价".equals(text(rowOf(l, o), R.id.tv_pay_state)));
        assertEquals("4", field(o, "status"));
        // Receipt moves status 3 to 4 and adds the order's 699.00 to the seller's money_4; from 0
        // it must read 699 within 0.001.
        assertEquals(before + 699, Double.parseDouble(field(seller, "money_4")), 0.001);
    }

    @Test
    public void reviewPurchasedGoods() {
        String uid = buyer("13900014006");
        JsonObject o = order(uid, 4);
        OrderListActivity a = orderList();
        rowOf(orders(a, 0), o).findViewById(R.id.tv_go_comment).performClick();
        CommentGoodsActivity c = start(next(a, CommentGoodsActivity.class));
        c.findViewById(R.id.tv_right_2).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) c.findViewById(R.id.edit_content)).setText("音色不错，物流慢");
        c.findViewById(R.id.tv_right_2).performClick();
        assertEquals("请选择评价", ShadowToast.getTextOfLatestToast());
        ((CheckBox) c.findViewById(R.id.check_comment_praise)).setChecked(true);
        ((CheckBox) c.findViewById(R.id.check_comment_medium)).setChecked(true);
        c.findViewById(R.id.tv_right_2).performClick();
        waitUntilTicking(c::isFinishing);
        assertEquals("7", field(o, "status"));
        synchronized (backend()) {
            JsonObject last = null;
            // The last goods_comments entry is taken as the new one, and uid, goods_id, number and
            // content are joined with / for a single comparison.
            for (JsonElement e : backend().list("goods_comments")) last = e.getAsJsonObject();
            assertEquals(uid + "/2/2/音色不错，物流慢", last.get("uid").getAsString() + "/" + last.get("goods_id").getAsString() + "/"
                    + last.get("number").getAsString() + "/" + last.get("content").getAsString());
        }
    }

    @Test
    public void askThePlatformAfterTheSellerRejectedTheRefund() {
        String uid = buyer("13900014007");
        JsonObject o = order(uid, 5);
        OrderListActivity a = orderList();
        rowOf(orders(a, 0), o).findViewById(R.id.tv_apply_intervention).performClick();
        ApplyInterventionActivity j = start(next(a, ApplyInterventionActivity.class));
        j.findViewById(R.id.tv_right_2).performClick();
        assertEquals("请输入申请原因！", ShadowToast.getTextOfLatestToast());
        ((EditText) j.findViewById(R.id.edit_content)).setText("卖家拒绝退款");
        ((EditText) j.findViewById(R.id.edit_phone)).setText("1390001400");
        j.findViewById(R.id.tv_right_2).performClick();
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) j.findViewById(R.id.edit_phone)).setText("13900014007");
        j.findViewById(R.id.tv_right_2).performClick();
        waitUntilTicking(j::isFinishing);
        // Asking the platform stores jr_mobile and leaves is_jr at 0 and status at 5.
        assertEquals("0", field(o, "is_jr"));
        assertEquals("13900014007", field(o, "jr_mobile"));
        assertEquals("5", field(o, "status"));
    }

    @Test
    public void deleteAFinishedOrderFromMyListOnly() {
        String uid = buyer("13900014008");
        JsonObject o = order(uid, 7);
        XRecyclerView l = orders(orderList(), 0);
        rowOf(l, o).findViewById(R.id.tv_delete).performClick();
        confirm();
        waitUntil(() -> l.getAdapter().getItemCount() == 0);
        // Deleting only sets del_1 to 1 and keeps the row, so the seller's list (page 1) still
        // finds the order after switching login; rowOf's wait is itself the assertion.
        assertEquals("1", field(o, "del_1"));
        login(SELLER);
        rowOf(orders(orderList(), 1), o);
    }

    @Test
    public void orderDetailWithItsTracking() {
        String uid = buyer("13900014009");
        JsonObject o = order(uid, 3);
        synchronized (backend()) {
            o.addProperty("wl_bm", "shunfeng");
            o.addProperty("wl_name", "顺丰速运");
            o.addProperty("wl_number", "SF1400900001");
            o.addProperty("fh_time", "2024-07-01 10:00:00");
        }
        OrderListActivity a = orderList();
        rowOf(orders(a, 0), o).findViewById(R.id.ll_goods_message).performClick();
        // recreate() destroys the activity and builds a new instance from the same intent, so the
        // asserts run on a rebuilt screen.
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, next(a, OrderDetailActivity.class)).setup().recreate().get();
        View v = d.getWindow().getDecorView();
        assertEquals(o.get("order_sn").getAsString(), text(v, R.id.tv_order_num));
        assertEquals("赵收货", text(v, R.id.tv_receiver));
        assertEquals("顺丰速运 SF1400900001", text(v, R.id.tv_message));
        assertEquals("待收货", text(v, R.id.tv_payback_status));
        ListView steps = d.findViewById(R.id.express_list);
        waitUntil(() -> steps.getAdapter() != null);
        assertEquals(1, steps.getAdapter().getCount());
        // The single tracking step is made from the shop name, courier name and tracking number.
        assertEquals("李琴主乐器行已发货，顺丰速运揽收，运单号SF1400900001", text(steps.getAdapter().getView(0, null, steps), R.id.express_info_content));
        // Starting the detail with a null order must end in the expected toast instead of a
        // detail.
        OrderDetailActivity.startActivity(a, null);
        start(next(a, OrderDetailActivity.class));
        assertEquals("查看失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shipAnOrderWithACourierThenTheBuyerTracksIt() {
        String uid = buyer("13900014105");
        JsonObject o = order(uid, 2);
        login(SELLER);
        OrderListActivity a = orderList();
        View bar = a.findViewById(R.id.order_title);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.ll_zsls).getVisibility());
        // The seller sees ll_zsls, and clicking it brings up the seller page, which orders(a, 1)
        // then reads.
        bar.findViewById(R.id.ll_zsls).performClick();
        XRecyclerView l = orders(a, 1);
        rowOf(l, o).findViewById(R.id.tv_pay).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_ok).performClick();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        // On a seller row with status 2, tv_pay opened the shipping dialog; edit_1 in it starts
        // the courier picker.
        d.findViewById(R.id.edit_1).performClick();
        ExpressActivity e = start(next(a, ExpressActivity.class));
        XRecyclerView couriers = e.findViewById(R.id.rv_express);
        waitUntil(() -> couriers.getAdapter().getItemCount() == 4);
        assertEquals("95311", text(row(couriers, 1), R.id.tv_express_num));
        row(couriers, 1).performClick();
        // Picking a courier finishes ExpressActivity within the click, while the dialog's edit_1
        // is filled in afterwards.
        assertTrue(e.isFinishing());
        waitUntil(() -> "中通快递".equals(text(d.getWindow().getDecorView(), R.id.edit_1)));
        // the courier's pick reloads the list too; a reload asked for while one runs is dropped
        waitUntil(() -> l.getCurrentRefreshStatus() != BGARefreshLayout.RefreshStatus.REFRESHING);
        ((EditText) d.findViewById(R.id.edit_2)).setText("ZT1410500001");
        d.findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> "待收货".equals(text(rowOf(l, o), R.id.tv_pay_state)));
        // Shipping stores the picked courier's code in wl_bm and the typed number in wl_number,
        // and the row changes label.
        assertEquals("zhongtong", field(o, "wl_bm"));
        assertEquals("ZT1410500001", field(o, "wl_number"));
        login(uid);
        OrderListActivity b = orderList();
        rowOf(orders(b, 0), o).findViewById(R.id.ll_goods_message).performClick();
        OrderDetailActivity detail = start(next(b, OrderDetailActivity.class));
        ListView steps = detail.findViewById(R.id.express_list);
        waitUntil(() -> steps.getAdapter() != null);
        assertTrue(text(steps.getAdapter().getView(0, null, steps), R.id.express_info_content).endsWith("中通快递揽收，运单号ZT1410500001"));
    }

    @Test
    public void agreeToARefundPaysTheBuyerBack() {
        String uid = buyer("13900014106");
        JsonObject o = order(uid, 5);
        login(SELLER);
        XRecyclerView l = orders(orderList(), 1);
        rowOf(l, o).findViewById(R.id.tv_return_back).performClick();
        confirm();
        waitUntil(() -> "已退款".equals(text(rowOf(l, o), R.id.tv_pay_state)));
        assertEquals("6", field(o, "status"));
        // Agreeing moves status 5 to 6 and refunds the buyer: 1000.00 + 699.00 = 1699.00.
        assertEquals("1699.00", field(backend().userByMobile("13900014106"), "money"));
    }

    @Test
    public void rejectARefundLetsTheBuyerAskThePlatform() {
        String uid = buyer("13900014107");
        JsonObject o = order(uid, 2);
        synchronized (backend()) {
            // Starts as a refund request (status 5, is_jr 0) by overwriting the row order() made
            // with status 2.
            o.addProperty("status", 5);
            o.addProperty("is_jr", "0");
        }
        XRecyclerView mine = orders(orderList(), 0);
        assertEquals(View.GONE, rowOf(mine, o).findViewById(R.id.rv_order_status).getVisibility());
        login(SELLER);
        OrderListActivity a = orderList();
        // On the seller's page, tv_cancel_order opens ReturnBackActivity in reject mode, as its
        // title then shows.
        rowOf(orders(a, 1), o).findViewById(R.id.tv_cancel_order).performClick();
        ReturnBackActivity r = start(next(a, ReturnBackActivity.class));
        assertEquals("驳回退款", text(r.getWindow().getDecorView(), R.id.tv_title));
        r.findViewById(R.id.tv_right_2).performClick();
        assertEquals("请输入驳回原因！", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.edit_content)).setText("商品已使用，不支持退款");
        r.findViewById(R.id.tv_right_2).performClick();
        waitUntilTicking(r::isFinishing);
        assertEquals("5", field(o, "status"));
        login(uid);
        XRecyclerView again = orders(orderList(), 0);
        // After the rejection, status stays 5 and the buyer's row offers the intervention button.
        assertEquals(View.VISIBLE, rowOf(again, o).findViewById(R.id.tv_apply_intervention).getVisibility());
    }

    static XRecyclerView goods(ShopManagerListActivity a, int tab) {
        // Finds a ViewPager page by the tag FragmentPagerAdapter gives it, android:switcher:<pager
        // id>:<position>; the page fragment must already exist, or findFragmentByTag returns null.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void myGoodsByCategoryAndDeletingOne() {
        login(SELLER);
        ShopManagerListActivity a = start(new Intent(RuntimeEnvironment.getApplication(), ShopManagerListActivity.class));
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        waitUntil(() -> tabs.getTabCount() == 9);
        XRecyclerView first = goods(a, 0);
        waitUntil(() -> first.getAdapter().getItemCount() == 1);
        assertEquals("雅马哈 U1 立式钢琴", text(row(first, 0), R.id.tv_content));
        // Selecting tab 7 opens a popup of two subcategories instead of loading the page right
        // away; the first choice fills that page.
        tabs.getTabAt(7).select();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.support.v7.widget.RecyclerView choices = findRecycler(popup);
        assertEquals(2, choices.getAdapter().getItemCount());
        // measure(0, 0) passes UNSPECIFIED specs, and the layout call that follows gives the
        // choices view holders to click.
        choices.measure(0, 0);
        choices.layout(0, 0, 1080, 2000);
        choices.findViewHolderForAdapterPosition(0).itemView.performClick();
        XRecyclerView second = goods(a, 7);
        waitUntil(() -> second.getAdapter().getItemCount() == 1);
        row(second, 0).performClick();
        ShopManagerAddActivity item = Robolectric.buildActivity(ShopManagerAddActivity.class, next(a, ShopManagerAddActivity.class)).setup().recreate().get();
        assertEquals("商品信息", text(item.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("二手乐器-二手钢琴", text(item.getWindow().getDecorView(), R.id.tv_fenlei));
        JsonObject g = backend().find("goods", "key_id", "5");
        item.findViewById(R.id.tv_right).performClick();
        confirm();
        waitUntilTicking(item::isFinishing);
        synchronized (backend()) {
            // The deleted seed row (key_id 5) is put back so the shared Backend still holds it
            // afterwards.
            assertTrue(!backend().list("goods").contains(g));
            backend().list("goods").add(g);
        }
    }

    static android.support.v7.widget.RecyclerView findRecycler(View v) {
        // Returns the first RecyclerView found depth-first, or null when the tree has none.
        if (v instanceof android.support.v7.widget.RecyclerView) return (android.support.v7.widget.RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            android.support.v7.widget.RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    static String file(String name, int size) throws IOException {
        // Creates a file of the given length filled with zero bytes in the cache dir and returns
        // its absolute path.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f.getAbsolutePath();
    }

    @Test
    public void addAGoodsItemWithSpecsPicturesAndAVideo() throws IOException {
        String uid = newUser("13900014103");
        synchronized (backend()) {
            // is_shop 4 is set on the new user before login so the goods screens open for it.
            backend().find("users", "uid", uid).addProperty("is_shop", "4");
        }
        login(uid);
        ShopManagerListActivity list = start(new Intent(RuntimeEnvironment.getApplication(), ShopManagerListActivity.class));
        list.findViewById(R.id.tv_right).performClick();
        ShopManagerAddActivity a = start(next(list, ShopManagerAddActivity.class));
        assertEquals("添加商品", text(a.getWindow().getDecorView(), R.id.tv_title));
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写商品名称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_name)).setText("卡西欧电钢琴");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_fenlei).performClick();
        ShopManagerAddSelectTypeActivity types = start(next(a, ShopManagerAddSelectTypeActivity.class));
        XRecyclerView rows = types.findViewById(R.id.recycler_view);
        // The first of the eight categories fills tv_fenlei and closes the picker within the
        // click.
        waitUntil(() -> rows.getAdapter().getItemCount() == 8);
        row(rows, 0).performClick();
        assertTrue(types.isFinishing());
        assertEquals("钢琴", text(a.getWindow().getDecorView(), R.id.tv_fenlei));
        ((EditText) a.findViewById(R.id.edit_jiage)).setText("3999");
        ((EditText) a.findViewById(R.id.edit_yuanjia)).setText("4599");
        // iv_add adds a spec row as the first child of ll_guige, and it is filled in before the
        // picture check.
        a.findViewById(R.id.iv_add).performClick();
        View spec = ((ViewGroup) a.findViewById(R.id.ll_guige)).getChildAt(0);
        ((EditText) spec.findViewById(R.id.edit_guige)).setText("88键");
        ((EditText) spec.findViewById(R.id.edit_jiage)).setText("3999");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请添加商品图片", ShadowToast.getTextOfLatestToast());
        ((SelectImageView) a.findViewById(R.id.selectImageView1)).setPathList(Arrays.asList(file("piano.png", 8)));
        ((SelectImageView) a.findViewById(R.id.selectImageView2)).setPathList(Arrays.asList(file("cover.png", 8), file("piano.mp4", 2000)));
        ((SelectImageView) a.findViewById(R.id.selectImageView3)).setPathList(Arrays.asList(file("intro1.png", 8), file("intro2.png", 8)));
        a.findViewById(R.id.btn_submit).performClick();
        waitUntilTicking(a::isFinishing);
        JsonObject g;
        synchronized (backend()) {
            g = backend().find("goods", "shop_uid", uid);
        }
        // tid 1 comes from the first category; money is stored as 3999.00, while old_money_msg
        // keeps the typed 4599.
        assertEquals("卡西欧电钢琴/1/3999.00/4599", field(g, "goods_name") + "/" + field(g, "tid") + "/" + field(g, "money") + "/" + field(g, "old_money_msg"));
        JsonObject sp = g.getAsJsonArray("goods_spec").get(0).getAsJsonObject();
        assertEquals("88键 3999", sp.get("name").getAsString() + " " + sp.get("money").getAsString());
        assertTrue(field(g, "imgs").endsWith("piano.png"));
        assertEquals(2, field(g, "content").split(",").length);
        // The video is stored under the host from MyApp's getOssConfigEntity followed by a slash.
        assertTrue(field(g, "video_url").startsWith(MyApp.getInstance().getOssConfigEntity().getHostStart() + "/"));
    }
}
