/*
 * Robolectric UI tests for the shop screens: the home tab, category, search and goods pages, cart,
 * checkout and payment, seller chat, following, points redemption and institutions. Each test
 * starts activities from intents, clicks views and polls with waitUntil or waitUntilTicking until
 * the screen or the in-process backend reaches the expected state. Started activities are only
 * recorded, not launched, so a test follows a flow with start(next(...)). The buyer, cart and mine
 * helpers read and edit backend JSON lists directly, always while holding the backend's monitor.
 */
package com.mitario.gxgq.ui.activity;

import static com.mitario.gxgq.TestSupport.backend;
import static com.mitario.gxgq.TestSupport.login;
import static com.mitario.gxgq.TestSupport.newUser;
import static com.mitario.gxgq.TestSupport.waitUntil;
import static com.mitario.gxgq.TestSupport.waitUntilTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.ChildrenShopEntity;
import com.mitario.gxgq.model.ShopCommentEntity;
import com.mitario.gxgq.ui.fragment.ChildrenShopFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop home, goods, cart and checkout, shops, points, institutions, chat. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class ShopTest {
    /**
     * Calls backend() once before any test runs; every helper and test below also reaches the
     * backend through backend().
     */
    @BeforeClass
    public static void up() {
        backend();
    }

    /**
     * Builds the activity class named in the intent's component and drives it through
     * Robolectric's setup(), which runs create, start and resume before returning. The unchecked
     * cast trusts the caller's target type, so a mismatch fails only at the assignment. Intents
     * made by intent() or captured by next() always carry a component.
     */
    static <A extends Activity> A start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<A> c = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A component class that cannot be loaded is a broken test, so the checked exception
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Extras come as alternating key and value strings: intent(X, "id", "2", "title", "t") puts
     * id=2 and title=t. An odd count throws on the missing value, and no extras gives a bare
     * intent, which the tests use for the missing-id cases.
     */
    static Intent intent(Class<?> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return i;
    }

    /**
     * peekNextStartedActivity only looks, so the wait does not consume the intent.
     * getNextStartedActivity then removes it, so the following call sees the next start. Returns
     * the intent so its extras can be checked or passed to start().
     */
    static Intent next(Activity a, Class<?> expected) {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Reads from the window's decor view, so any id in the activity's whole layout is found.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * The id must name a TextView or one of its subclasses; otherwise the cast throws, and a
     * missing id throws on the null.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Polls instead of reading the latest toast at once, because several flows show their toast
     * only after a backend reply arrives.
     */
    static void toast(String text) {
        waitUntilTicking(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * An exact 1080 by 20000 measure and layout makes the RecyclerView bind a holder for each
     * position that fits. Without it, findViewHolderForAdapterPosition returns null for rows that
     * were never laid out. It is repeated on each call so rows added after a data change are bound
     * too.
     */
    static View row(RecyclerView r, int i) {
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 20000);
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Waits for the wrapped adapter's total item count, not for any single data section.
     */
    static void rows(XRecyclerView l, int n) {
        waitUntil(() -> l.getAdapter().getItemCount() == n);
    }

    /**
     * Clicks the given child of the most recently shown popup's content view.
     * categorySortedByPrice uses it to choose a sort entry by position.
     */
    static void pick(int item) {
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(item).performClick();
    }

    /** A new logged-in buyer with wallet money, payment password 123456 and a default address. Returns the backend user. */
    static JsonObject buyer(String mobile) {
        // newUser returns the uid that links the address row to this buyer. The JsonObject fetched
        // on the next line is changed in place and returned, so the tests read later balance and
        // points changes from it.
        String uid = newUser(mobile);
        JsonObject u = backend().userByMobile(mobile), ad = new JsonObject();
        // The money, payment-password and address edits are done under the backend's monitor, like
        // every direct backend edit in this class.
        synchronized (backend()) {
            u.addProperty("money", "5000.00");
            u.addProperty("pay_pwd", "123456");
            u.addProperty("is_set_paypawd", 2);
            // nextId gives the next free key_id in the addresses list; it is stored as a string.
            ad.addProperty("key_id", String.valueOf(backend().nextId("addresses", "key_id")));
            ad.addProperty("uid", uid);
            ad.addProperty("name", "赵收货");
            ad.addProperty("mobile", mobile);
            ad.addProperty("address", "北京市东城区");
            ad.addProperty("member_address", "东四十条1号");
            ad.addProperty("is_default", "2");
            backend().list("addresses").add(ad);
        }
        // Logs in only after the wallet and address are seeded.
        login(mobile);
        return u;
    }

    /**
     * Adds one cart row for the buyer. An empty spec is allowed, as for goods 6 below. num is
     * stored as a JSON number, which the tests later read back with getAsInt.
     */
    static void cart(JsonObject u, String goodsId, String spec, int num) {
        synchronized (backend()) {
            JsonObject c = new JsonObject();
            c.addProperty("key_id", String.valueOf(backend().nextId("cart", "key_id")));
            c.addProperty("uid", u.get("uid").getAsString());
            c.addProperty("goods_id", goodsId);
            c.addProperty("goods_spec", spec);
            c.addProperty("num", num);
            backend().list("cart").add(c);
        }
    }

    /**
     * Returns the rows of the named backend list whose uid string equals the buyer's, in list
     * order. For two cart() calls, index 0 is the first row added and index 1 the second. A row
     * without a uid would throw on the null.
     */
    static List<JsonObject> mine(String kind, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (backend()) {
            for (JsonElement e : backend().list(kind))
                if (e.getAsJsonObject().get("uid").getAsString().equals(u.get("uid").getAsString())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The shop tab's fragment on a host of its own. */
    static FragmentActivity shopHome() {
        // A bare FragmentActivity hosts the fragment in android.R.id.content. commitNow attaches
        // it at once, so its views can be found right after this returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChildrenShopFragment()).commitNow();
        return host;
    }

    @Test
    public void shopHomeShowsRecommendedGoodsAdvertsAndMenu() {
        FragmentActivity host = shopHome();
        XRecyclerView list = host.findViewById(R.id.recycler_view);
        // Posting the refresh-location event on the default EventBus is what starts the shop home
        // loading in this test; the wait below depends on it.
        EventBus.getDefault().post(new MyEventEntity(MyEventEntity.CALL_Refresh_Location));
        // The adapter holds its data in numbered sections. The test waits for section 4
        // (recommended goods) to hold 2 entries, section 1's first entry to be a non-empty list
        // (adverts) and section 2's first entry to be a list of 5 (menu items).
        waitUntilTicking(() -> list.getAdapter().getData(4).size() == 2 && !((List<?>) list.getAdapter().getData(1).get(0)).isEmpty()
                && ((List<?>) list.getAdapter().getData(2).get(0)).size() == 5);
        assertEquals("雅马哈 U1 立式钢琴", ((ChildrenShopEntity) list.getAdapter().getData(4).get(0)).getGoods_name());
        ViewGroup menu = row(list.getRecyclerView(), 1).findViewById(R.id.ll_Menu);
        // The fifth child of the menu's second row is the institutions entry. Its click must start
        // InstitutionActivity with id 10.
        View institutions = ((ViewGroup) menu.getChildAt(1)).getChildAt(4);
        assertEquals("音乐机构", text(institutions, R.id.tv_menu_name));
        institutions.performClick();
        assertEquals("10", next(host, InstitutionActivity.class).getStringExtra("id"));
        // Adapter position 4 is the first recommended goods row, which opens the goods page for id
        // 1.
        row(list.getRecyclerView(), 4).performClick();
        assertEquals("1", next(host, ShopDeailActivity.class).getStringExtra("id"));
    }

    @Test
    public void categorySortedByPrice() {
        ShopListType1Activity a = start(intent(ShopListType1Activity.class, "id", "2", "title", "吉他"));
        XRecyclerView list = a.findViewById(R.id.recycler_view);
        rows(list, 2);
        assertEquals("民谣吉他 41寸", text(row(list.getRecyclerView(), 0), R.id.tv_content));
        // tv_right_2 opens the sort popup, and pick(3) clicks its fourth entry. The new order puts
        // the ukulele first, where the guitar was before.
        a.findViewById(R.id.tv_right_2).performClick();
        pick(3);
        waitUntil(() -> "尤克里里 23寸".equals(text(row(list.getRecyclerView(), 0), R.id.tv_content)));
        assertEquals("¥359.00", text(row(list.getRecyclerView(), 0), R.id.tv_old_money_msg));
    }

    @Test
    public void subCategoryTabs() {
        ShopListType3Activity a = start(intent(ShopListType3Activity.class, "id", "9", "title", "二手乐器"));
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        waitUntil(() -> tabs.getTabCount() == 2);
        List<XRecyclerView> lists = new ArrayList<>();
        // The tab pages may be attached after the tabs appear, so the XRecyclerViews are collected
        // again on each poll. One list is expected per tab: the first holds one item and the
        // second none.
        waitUntil(() -> {
            lists.clear();
            collect(a.getWindow().getDecorView(), lists);
            return lists.size() == 2 && lists.get(0).getAdapter().getItemCount() == 1 && lists.get(1).getAdapter().getItemCount() == 0;
        });
        assertEquals("二手珠江立式钢琴", text(row(lists.get(0).getRecyclerView(), 0), R.id.tv_content));
    }

    @Test
    public void searchGoodsByName() {
        ShopListTypeAllSearchActivity a = start(intent(ShopListTypeAllSearchActivity.class, "id", "-1", "from", "1"));
        XRecyclerView list = a.findViewById(R.id.recycler_view);
        EditText search = a.findViewById(R.id.edit_search);
        search.setText("钢琴");
        // Calling onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key and
        // runs the query without a separate button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows(list, 3);
        row(list.getRecyclerView(), 0).performClick();
        next(a, ShopDeailActivity.class);
    }

    @Test
    public void searchWithoutAKnownOriginCloses() {
        // With from set to 9, the screen toasts and finishes during setup() itself, so both checks
        // run right after start() with no waiting.
        ShopListTypeAllSearchActivity a = start(intent(ShopListTypeAllSearchActivity.class, "id", "-1", "from", "9"));
        assertEquals("无数据", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void goodsItemWithItsSpecsAndShopGoods() {
        ShopDeailActivity a = start(intent(ShopDeailActivity.class, "id", "1"));
        waitUntil(() -> "雅马哈 U1 立式钢琴".equals(text(a, R.id.tv_piano_title)));
        assertEquals("25800.00", text(a, R.id.tv_price));
        assertEquals("月销3笔", text(a, R.id.tv_sale));
        assertEquals("共2条评论", text(a, R.id.tv_comment_num));
        assertEquals("店铺名称: 李琴主乐器行", text(a, R.id.shop_name));
        RecyclerView shop = a.findViewById(R.id.rv_shop);
        waitUntil(() -> shop.getAdapter().getItemCount() == 5);
        // ly_choose opens the spec dialog. Its first spec item shows the goods' first spec.
        a.findViewById(R.id.ly_choose).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("黑色", text(d.findViewById(R.id.ll_spec), R.id.tv_item));
    }

    @Test
    public void goodsWithoutId() {
        // An intent without an id makes the goods page toast and finish during setup().
        Activity a = start(intent(ShopDeailActivity.class));
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void reviewsByRating() {
        ShopDeailCommentListActivity a = start(intent(ShopDeailCommentListActivity.class, "id", "1"));
        List<XRecyclerView> lists = new ArrayList<>();
        // The lists are collected once, in view-tree order, one per rating tab.
        collect(a.getWindow().getDecorView(), lists);
        // The identity check against lists.get(1) picks out the second tab's list, which must stay
        // empty; every other list must hold exactly one review.
        waitUntil(() -> lists.stream().allMatch(l -> l.getAdapter().getItemCount() == (l == lists.get(1) ? 0 : 1)));
        assertEquals("音色很好，送货上门很快。", ((ShopCommentEntity) lists.get(0).getAdapter().getData(0).get(0)).getContent());
        assertEquals("王老师", text(row(lists.get(0).getRecyclerView(), 0), R.id.tv_work_name));
        assertEquals("包装有破损。", ((ShopCommentEntity) lists.get(2).getAdapter().getData(0).get(0)).getContent());
    }

    /**
     * Walks the tree depth first and adds XRecyclerViews in layout order. The else means it never
     * looks inside an XRecyclerView, so a nested one would not be collected.
     */
    static void collect(View v, List<XRecyclerView> out) {
        if (v instanceof XRecyclerView) out.add((XRecyclerView) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void addToCartNeedsASpec() {
        JsonObject u = buyer("13900000601");
        ShopDeailActivity a = start(intent(ShopDeailActivity.class, "id", "2"));
        waitUntil(() -> "民谣吉他 41寸".equals(text(a, R.id.tv_piano_title)));
        a.findViewById(R.id.tv_add_car).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // tv_add raises the dialog's quantity from 1 to 2 before any spec is chosen, so the cart
        // row checked below must have num 2.
        d.findViewById(R.id.tv_add).performClick();
        d.findViewById(R.id.tv_add_car).performClick();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        // The first tv_item in the dialog is the first spec, which makes the second add succeed.
        d.findViewById(R.id.tv_item).performClick();
        d.findViewById(R.id.tv_add_car).performClick();
        toast("添加成功");
        assertEquals(2, mine("cart", u).get(0).get("num").getAsInt());
        // onResume is called by hand to rerun the page's resume work. The cart badge then counts
        // the one cart row now held by this buyer.
        a.onResume();
        waitUntil(() -> "1".equals(text(a, R.id.tv_msgNum)));
    }

    @Test
    public void cartTotalsTheSelectedItemsAndChangesQuantity() {
        JsonObject u = buyer("13900000701");
        // Two rows for one shop: goods 2 at 699.00 and two of goods 6 at 299.00 each. The cart
        // shows them as one shop row, rows(list, 1), with two item views.
        cart(u, "2", "原木色", 1);
        cart(u, "6", "", 2);
        MyShopCarActivity a = start(intent(MyShopCarActivity.class));
        XRecyclerView list = a.findViewById(R.id.recycler_view);
        rows(list, 1);
        ViewGroup items = row(list.getRecyclerView(), 0).findViewById(R.id.ll_items);
        assertEquals(2, items.getChildCount());
        // Selecting only goods 6 totals 2 × 299.00 = 598.00.
        items.getChildAt(1).findViewById(R.id.tv_choose).performClick();
        assertEquals("598.00", text(a, R.id.tv_jine));
        row(list.getRecyclerView(), 0).findViewById(R.id.ll_items);
        ((ViewGroup) row(list.getRecyclerView(), 0).findViewById(R.id.ll_items)).getChildAt(1).findViewById(R.id.tv_add).performClick();
        waitUntil(() -> "897.00".equals(text(a, R.id.tv_jine)));
        assertEquals(3, mine("cart", u).get(1).get("num").getAsInt());
        // The bottom select-all adds goods 2: 897.00 + 699.00 = 1596.00.
        a.findViewById(R.id.tv_choose).performClick();
        assertEquals("1596.00", text(a, R.id.tv_jine));
        ((ViewGroup) row(list.getRecyclerView(), 0).findViewById(R.id.ll_items)).getChildAt(1).findViewById(R.id.tv_choose).performClick();
        waitUntil(() -> "699.00".equals(text(a, R.id.tv_jine)));
        row(list.getRecyclerView(), 0).findViewById(R.id.tv_choose).performClick();
        waitUntil(() -> "1596.00".equals(text(a, R.id.tv_jine)));
    }

    @Test
    public void deleteTheSelectedCartRows() {
        JsonObject u = buyer("13900000702");
        cart(u, "2", "原木色", 1);
        cart(u, "6", "", 2);
        MyShopCarActivity a = start(intent(MyShopCarActivity.class));
        XRecyclerView list = a.findViewById(R.id.recycler_view);
        rows(list, 1);
        // Deleting with nothing selected still shows the confirm dialog; the toast appears only
        // after bt_Ok is pressed.
        a.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_Ok).performClick();
        assertEquals("未选择商品", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) row(list.getRecyclerView(), 0).findViewById(R.id.ll_items)).getChildAt(0).findViewById(R.id.tv_choose).performClick();
        a.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_Ok).performClick();
        waitUntil(() -> mine("cart", u).size() == 1);
        assertEquals("6", mine("cart", u).get(0).get("goods_id").getAsString());
        waitUntil(() -> ((ViewGroup) row(list.getRecyclerView(), 0).findViewById(R.id.ll_items)).getChildCount() == 1);
    }

    @Test
    public void checkoutTwoCartRowsMakesOneOrder() {
        JsonObject u = buyer("13900000801");
        cart(u, "2", "原木色", 1);
        cart(u, "6", "", 2);
        MyShopCarActivity cart = start(intent(MyShopCarActivity.class));
        XRecyclerView list = cart.findViewById(R.id.recycler_view);
        rows(list, 1);
        // The cart's own select-all takes both items: 699.00 + 2 × 299.00 = 1297.00, the total
        // checked on the confirm page.
        cart.findViewById(R.id.tv_choose).performClick();
        cart.findViewById(R.id.tv_send).performClick();
        // The cart only records the start of the confirm page; start(next(...)) launches it with
        // the same intent and extras.
        ShopOrderConfirmActivity a = start(next(cart, ShopOrderConfirmActivity.class));
        assertEquals("1297.00", a.tvJine.getText().toString());
        waitUntil(() -> "赵收货".equals(text(a, R.id.tv_name)));
        a.findViewById(R.id.tv_buy).performClick();
        Intent pay = next(a, OrderPayActivity.class);
        assertEquals("3", pay.getStringExtra("from"));
        assertEquals("1297.00", pay.getStringExtra("money"));
        // After the buy, the buyer has two goods_orders rows. The later one has the order_sn
        // handed to payment, and the cart list is empty.
        List<JsonObject> orders = mine("goods_orders", u);
        assertEquals(2, orders.size());
        assertEquals(pay.getStringExtra("order_sn"), orders.get(1).get("order_sn").getAsString());
        assertEquals(0, mine("cart", u).size());
        OrderPayActivity p = start(pay);
        // Waits until the logged-in user info shows the seeded 5000.00 balance before choosing
        // balance payment with ll_ye.
        waitUntilTicking(() -> "5000.00".equals(ComElement.getInstance().getUserInfo().getMoney()));
        p.findViewById(R.id.ll_ye).performClick();
        p.findViewById(R.id.btn_send).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ppi_password)).setText("123456");
        waitUntilTicking(() -> shadowOf(p).peekNextStartedActivity() != null);
        assertEquals(PayStutasActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        // The balance drops by the order total, 5000.00 − 1297.00 = 3703.00, and both order rows
        // move to status 2.
        assertEquals("3703.00", u.get("money").getAsString());
        assertEquals(2, orders.get(0).get("status").getAsInt());
        assertEquals(2, orders.get(1).get("status").getAsInt());
    }

    @Test
    public void buyNowNeedsAnAddress() {
        buyer("13900000802");
        synchronized (backend()) {
            // Removes the last address, which is the one buyer() just appended, so this buyer has
            // no address at checkout.
            backend().list("addresses").remove(backend().list("addresses").size() - 1);
        }
        ShopDeailActivity d = start(intent(ShopDeailActivity.class, "id", "6"));
        waitUntil(() -> "尤克里里 23寸".equals(text(d, R.id.tv_piano_title)));
        d.findViewById(R.id.tv_buy).performClick();
        // The goods page's buy button opens the spec dialog, and the dialog's own tv_buy goes on
        // to the confirm page for one ukulele at 299.00.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy).performClick();
        ShopOrderConfirmActivity a = start(next(d, ShopOrderConfirmActivity.class));
        assertEquals("299.00", a.tvJine.getText().toString());
        assertEquals("李琴主乐器行", text(((ViewGroup) a.findViewById(R.id.ll_items)).getChildAt(0), R.id.tv_title));
        a.findViewById(R.id.tv_buy).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatWithTheSeller() {
        buyer("13900000901");
        ShopDeailActivity d = start(intent(ShopDeailActivity.class, "id", "1"));
        waitUntil(() -> "雅马哈 U1 立式钢琴".equals(text(d, R.id.tv_piano_title)));
        d.findViewById(R.id.tv_service).performClick();
        Intent i = next(d, ChatActivity.class);
        // userId 2 is the seller of goods 1. Opening chat from the goods page passes the seller,
        // not the buyer.
        assertEquals("2", i.getStringExtra("userId"));
        ChatActivity a = start(i);
        waitUntil(() -> "李琴主".equals(text(a, R.id.tv_title)));
        ((EditText) a.findViewById(R.id.et_content)).setText("你好，请问有货吗");
        a.findViewById(R.id.tv_send).performClick();
        ListView messages = a.findViewById(R.id.list_view);
        // The last list entry is the sent message, prefixed for the sender's side.
        assertEquals("我：你好，请问有货吗", messages.getAdapter().getItem(messages.getAdapter().getCount() - 1));
    }

    @Test
    public void noChatWithYourself() {
        // This account is the seller of goods 1, so the service button shows a toast instead of
        // starting a chat.
        login("13800000002");
        ShopDeailActivity d = start(intent(ShopDeailActivity.class, "id", "1"));
        waitUntil(() -> "雅马哈 U1 立式钢琴".equals(text(d, R.id.tv_piano_title)));
        d.findViewById(R.id.tv_service).performClick();
        assertEquals("不能跟自己聊天", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void conversationListOpensTheChat() {
        buyer("13900003801");
        ChatActivity chat = start(intent(ChatActivity.class, "userId", "3"));
        waitUntil(() -> "张老师".equals(text(chat, R.id.tv_title)));
        ((EditText) chat.findViewById(R.id.et_content)).setText("老师好");
        chat.findViewById(R.id.tv_send).performClick();
        // The shop home's iv_message button opens the conversation list. It is hosted afresh here
        // because only that fragment shows the button.
        FragmentActivity host = shopHome();
        host.findViewById(R.id.iv_message).performClick();
        ChatConversationListActivity a = start(next(host, ChatConversationListActivity.class));
        // The conversation list is the first child added to the container view. Its last entry
        // pairs the peer's name with the last message sent.
        ListView rows = (ListView) ((ViewGroup) a.findViewById(R.id.container)).getChildAt(0);
        int n = rows.getAdapter().getCount();
        assertEquals("张老师：老师好", rows.getAdapter().getItem(n - 1));
        // performItemClick with a null view and the row index acts like tapping the last
        // conversation, which reopens the chat with user 3.
        rows.performItemClick(null, n - 1, n - 1);
        assertEquals("3", next(a, ChatActivity.class).getStringExtra("userId"));
    }

    @Test
    public void sellersShopAndFollowingIt() {
        JsonObject u = buyer("13900001001");
        ShopDeailActivity d = start(intent(ShopDeailActivity.class, "id", "1"));
        waitUntil(() -> "雅马哈 U1 立式钢琴".equals(text(d, R.id.tv_piano_title)));
        // 关注 on the goods page follows its shop, a second tap unfollows it
        assertEquals("关注", text(d, R.id.tv_gz));
        d.findViewById(R.id.tv_gz).performClick();
        waitUntilTicking(() -> "已关注".equals(text(d, R.id.tv_gz)));
        // Following from the goods page stores a follows row for the buyer whose look_id is the
        // shop id, 1; unfollowing deletes it.
        assertEquals("1", mine("follows", u).get(0).get("look_id").getAsString());
        d.findViewById(R.id.tv_gz).performClick();
        waitUntilTicking(() -> "关注".equals(text(d, R.id.tv_gz)));
        assertTrue(mine("follows", u).isEmpty());
        d.findViewById(R.id.tv_shop).performClick();
        ShopListActivity a = start(next(d, ShopListActivity.class));
        assertEquals("李琴主乐器行", text(a, R.id.tv_title));
        RecyclerView goods = a.findViewById(R.id.rv_shop);
        waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 5);
        assertEquals("关注", text(a, R.id.tv_gz));
        a.findViewById(R.id.tv_gz).performClick();
        waitUntilTicking(() -> "已关注".equals(text(a, R.id.tv_gz)));
        assertEquals("1", mine("follows", u).get(0).get("look_id").getAsString());
        // Following from the shop page stores look_type 2; the institution page below stores
        // look_type 3.
        assertEquals("2", mine("follows", u).get(0).get("look_type").getAsString());
    }

    @Test
    public void shopWithoutId() {
        // Giving only a shop_name, with no id, makes the shop page toast as soon as it starts.
        start(intent(ShopListActivity.class, "shop_name", "店铺"));
        assertEquals("店铺不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redeemGoodsWithPoints() {
        JsonObject u = buyer("13900001101");
        synchronized (backend()) {
            // Gives the buyer 600 points, enough for the 500-point item and leaving 600 − 500 =
            // 100 after redemption.
            u.addProperty("points", "600");
        }
        ShopIntegralStoreActivity store = start(intent(ShopIntegralStoreActivity.class, "id", "5", "title", "积分商城"));
        XRecyclerView list = store.findViewById(R.id.recycler_view);
        rows(list, 1);
        assertEquals("500积分", text(row(list.getRecyclerView(), 0), R.id.tv_money));
        row(list.getRecyclerView(), 0).performClick();
        ShopIntegralStoreDeailActivity detail = start(next(store, ShopIntegralStoreDeailActivity.class));
        waitUntil(() -> "500积分".equals(text(detail, R.id.tv_price)));
        detail.findViewById(R.id.tv_buy).performClick();
        ShopIntegralStoreConfirmActivity a = start(next(detail, ShopIntegralStoreConfirmActivity.class));
        waitUntil(() -> "赵收货".equals(text(a, R.id.tv_name)));
        a.findViewById(R.id.tv_buy).performClick();
        // A successful redemption finishes the confirm page; the points drop to 100 and the new
        // order row is at status 2.
        waitUntil(a::isFinishing);
        assertEquals("100", u.get("points").getAsString());
        assertEquals(2, mine("goods_orders", u).get(0).get("status").getAsInt());
    }

    @Test
    public void notEnoughPoints() {
        buyer("13900001102");
        // No points are set for this buyer, so a 500-point redemption is refused with a toast
        // after the request.
        ShopIntegralStoreConfirmActivity a = start(intent(ShopIntegralStoreConfirmActivity.class, "key_id", "4", "name", "节拍器（积分兑换）", "num", "500"));
        waitUntil(() -> "赵收货".equals(text(a, R.id.tv_name)));
        a.findViewById(R.id.tv_buy).performClick();
        toast("积分不足");
    }

    @Test
    public void findAnInstitutionByCategoryAndName() {
        InstitutionActivity a = start(intent(InstitutionActivity.class, "id", "10", "title", "音乐机构"));
        assertEquals("音乐机构", text(a, R.id.tv_title));
        XRecyclerView list = a.findViewById(R.id.recycler_view);
        rows(list, 2);
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        waitUntil(() -> tabs.getTabCount() == 3);
        // The third tab narrows the list to one institution; the first tab brings back both.
        tabs.getTabAt(2).select();
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && "天籁声乐工作室".equals(text(row(list.getRecyclerView(), 0), R.id.tv_content)));
        tabs.getTabAt(0).select();
        rows(list, 2);
        EditText search = a.findViewById(R.id.edit_search);
        search.setText("星海");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && "星海音乐培训中心".equals(text(row(list.getRecyclerView(), 0), R.id.tv_content)));
        row(list.getRecyclerView(), 0).performClick();
        // Each institution row passes its own id and its store_id to the detail page.
        Intent i = next(a, ShopMechanismDeailActivity.class);
        assertEquals("2", i.getStringExtra("id"));
        assertEquals("1", i.getStringExtra("store_id"));
    }

    @Test
    public void institutionPageAndFollowingIt() {
        JsonObject u = buyer("13900001301");
        ShopMechanismDeailActivity a = start(intent(ShopMechanismDeailActivity.class, "id", "2", "store_id", "1"));
        waitUntil(() -> "北京市东城区东四北大街20号".equals(text(a, R.id.tv_address)));
        assertEquals("010-66668888", text(a, R.id.tv_phone));
        // On the first visit tv_qupinglun is hidden. The later instance reads the saved follow
        // back and shows the button.
        assertEquals(View.GONE, a.findViewById(R.id.tv_qupinglun).getVisibility());
        waitUntilTicking(() -> "1条".equals(text(a, R.id.tv_size)));
        RecyclerView goods = a.findViewById(R.id.rv_shop);
        waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 5);
        assertEquals("关注", text(a, R.id.tv_right_2));
        a.findViewById(R.id.tv_right_2).performClick();
        waitUntilTicking(() -> "已关注".equals(text(a, R.id.tv_right_2)));
        assertEquals("3", mine("follows", u).get(0).get("look_type").getAsString());
        // A second instance is started to check that the follow state comes back from the backend,
        // not from the first page's views.
        ShopMechanismDeailActivity again = start(intent(ShopMechanismDeailActivity.class, "id", "2", "store_id", "1"));
        waitUntil(() -> again.findViewById(R.id.tv_qupinglun).getVisibility() == View.VISIBLE);
        assertEquals("已关注", text(again, R.id.tv_right_2));
        again.findViewById(R.id.tv_qupinglun).performClick();
        assertEquals("2", next(again, EvaluationShopActivity.class).getStringExtra("key_id"));
    }

    @Test
    public void institutionWithoutId() {
        start(intent(ShopMechanismDeailActivity.class));
        assertEquals("机构不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewAnInstitutionAndReadAllReviews() {
        buyer("13900001501");
        EvaluationShopActivity a = start(intent(EvaluationShopActivity.class, "key_id", "4"));
        // The third child of the title bar is its send action.
        View send = ((ViewGroup) a.findViewById(R.id.tba_title)).getChildAt(2);
        ((RatingBar) a.findViewById(R.id.rb_zysp)).setRating(5);
        ((RatingBar) a.findViewById(R.id.rb_mycd)).setRating(4);
        // Sending with ratings but no text is refused with a toast. ll_hp and the content are
        // filled in before the second send.
        send.performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_hp).performClick();
        ((EditText) a.findViewById(R.id.et_content)).setText("声乐老师很耐心");
        send.performClick();
        waitUntilTicking(a::isFinishing);
        ShopCommActivity all = start(intent(ShopCommActivity.class, "key_id", "4"));
        XRecyclerView list = all.findViewById(R.id.recycler_view);
        waitUntilTicking(() -> list.getAdapter().getItemCount() == 1);
        // The row's toString is the assertion message, so a failure shows which view was searched.
        assertTrue(row(list.getRecyclerView(), 0).toString(), findText(row(list.getRecyclerView(), 0), "声乐老师很耐心"));
    }

    /**
     * Searches depth first for a TextView whose whole text equals s; partial matches do not count,
     * and it returns false when none is found.
     */
    static boolean findText(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (findText(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }
}
