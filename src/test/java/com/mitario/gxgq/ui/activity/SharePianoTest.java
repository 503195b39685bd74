/*
 * Tests the shared-piano screens end to end under Robolectric: the map tab, piano details and
 * reviews, booking and wallet payment, the user's bookings, rating, publishing, and the owner's
 * lists. Each test seeds users, pianos, orders and comments into the backend through the static
 * helpers, drives the screens by clicking views, and checks shown text, started intents and the
 * backend's JsonObjects. Screens are chained with start, next and nextIntent. Because the app
 * loads data asynchronously, most checks poll with waitUntilTicking instead of asserting at once.
 * The backend is brought up once for the class, and the app is reset before each test.
 */
package com.mitario.gxgq.ui.activity;

import static com.mitario.gxgq.TestSupport.backend;
import static com.mitario.gxgq.TestSupport.login;
import static com.mitario.gxgq.TestSupport.waitUntilTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitario.gxgq.AppLauncher;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.MainActivity;
import com.mitario.gxgq.R;
import com.mitario.gxgq.TestSupport;
import com.mitario.gxgq.backend.Backend;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.PianoDeatilEntity;
import com.mitario.gxgq.model.SharePianoEntity;
import com.mitario.gxgq.model.UserDayEntity;
import com.mitario.gxgq.ui.fragment.SharePianoFragment;
import com.mitario.gxgq.ui.popup.PianoDetailTimeButtomDialog;
import com.mitario.gxgq.ui.popup.UserTimeButtomDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Shared pianos: the map tab, details, reviews, booking, my bookings and the owner's lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SharePianoTest {
    /**
     * Unix seconds, fixed once when the class loads, so hourAhead places every test's slots
     * against the same reference even when a test runs much later; millis divided by 1000
     * truncates to the whole second.
     */
    private static final long NOW = System.currentTimeMillis() / 1000;

    @BeforeClass
    public static void startBackend() {
        // Called here only to bring the backend up before the first test; the return value is not
        // needed yet.
        backend();
    }

    @Before
    public void setUp() throws Exception {
        // Resets app state before each test. Each test also uses its own mobile numbers, so the
        // accounts it creates don't collide with another test's.
        AppLauncher.resetApp();
    }

    @SuppressWarnings("unchecked")
    static <A extends Activity> A start(Intent intent) {
        try {
            // The activity class is resolved from the intent's component name, so this can build
            // whichever screen another activity asked to start; setup() runs it through create,
            // start and resume.
            A a = Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            // Flushes work the activity posted while starting, so the first assertions see the
            // bound views.
            shadowOf(Looper.getMainLooper()).idle();
            return a;
        } catch (ClassNotFoundException e) {
            // A component naming a class that can't be loaded fails the test instead of forcing
            // callers to handle a checked exception.
            throw new IllegalStateException(e);
        }
    }

    static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    static <A extends Activity> A next(Activity a, Class<A> expected) {
        // Waits until the activity has queued a start; peek leaves the intent queued, while the
        // next line's get removes it, so a later call on the same activity sees the following
        // start.
        waitUntilTicking(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        // Fails fast when the screen opened something other than the expected activity, before
        // trying to build it.
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return start(i);
    }

    static Intent nextIntent(Activity a) {
        // Same wait as next, but the intent is returned unlaunched, for targets whose extras are
        // checked and whose screen is never opened.
        waitUntilTicking(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(View v, int id) {
        // Throws a ClassCastException if the id names a view that isn't a TextView, and a
        // NullPointerException if the view isn't in v.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void toast(String text) {
        // Only the latest toast is compared, so a matching toast that a later one replaced is
        // never seen.
        waitUntilTicking(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static View row(XRecyclerView list, int i) {
        RecyclerView r = list.getRecyclerView();
        // Gives the list an exact 1080x4000 measure and layout pass; without a layout, no view
        // holders are bound and findViewHolderForAdapterPosition returns null, which would fail
        // with a NullPointerException on itemView.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 4000);
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    static void rows(XRecyclerView list, int n) {
        // Waits for an exact count, so it also serves to wait for rows to disappear, for example
        // rows(list, 0) after a cancel.
        waitUntilTicking(() -> list.getAdapter().getItemCount() == n);
    }

    /** Lets a second of the app's time pass, for checks that nothing more happens. */
    static void pass() {
        // Ten rounds of 100 ms of main-looper time make up the second; after each round
        // TestSupport.idle(10) is also run before the clock moves on.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TestSupport.idle(10);
        }
    }

    static void confirmDialog() {
        // Clicks bt_Ok in whatever dialog was shown last, then idles so the work posted by that
        // click runs before the caller asserts.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_Ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new account in the stand-in. */
    static JsonObject account(String mobile) {
        // The uid that newUser returns is the key of the lookup. Tests later read fields such as
        // money from the returned object after the app has acted, so it is treated as the
        // backend's live record.
        return backend().find("users", "uid", TestSupport.newUser(mobile));
    }

    /** A logged-in user with 100.00 in the wallet and the payment password 123456; owner makes a certified piano owner (is_qz 4). */
    static JsonObject user(String mobile, boolean owner) {
        // The certification, balance and payment-password fields are written under the backend's
        // lock, before login, so they are already set when the app signs in.
        JsonObject u = account(mobile);
        synchronized (backend()) {
            u.addProperty("is_qz", owner ? "4" : "1");
            u.addProperty("money", "100.00");
            u.addProperty("pay_pwd", "123456");
            u.addProperty("is_set_paypawd", 2);
        }
        login(mobile);
        return u;
    }

    /** A piano of the owner with one shared slot per given start (unix s, an hour each). */
    static JsonObject piano(JsonObject owner, String name, double lat, double lng, long... starts) {
        // Every field is stored as the app would receive it. qid comes from the pianos id counter,
        // and coordinates are stored as strings. The price is fixed at 40.00, which the detail and
        // booking tests read back.
        Backend b = backend();
        synchronized (b) {
            JsonObject p = new JsonObject();
            p.addProperty("qid", String.valueOf(b.nextId("pianos", "qid")));
            p.addProperty("uid", owner.get("uid").getAsString());
            p.addProperty("name", name);
            p.addProperty("note", name + "的钢琴");
            p.addProperty("money", "40.00");
            p.addProperty("imgs", "");
            p.addProperty("address", "北京市西城区");
            p.addProperty("detailed_address", "1号楼");
            p.addProperty("lat", String.valueOf(lat));
            p.addProperty("lng", String.valueOf(lng));
            JsonArray times = new JsonArray();
            // Each start s becomes one slot [s, s+3600]. With no starts the list stays empty, as
            // in the tests that add bookings directly without slots.
            for (long s : starts) {
                JsonObject t = new JsonObject();
                t.addProperty("start_time", s);
                t.addProperty("end_time", s + 3600);
                times.add(t);
            }
            p.add("time_list", times);
            b.list("pianos").add(p);
            return p;
        }
    }

    /** A paid booking of the user for the piano's slot starting at start. */
    static JsonObject booking(JsonObject u, JsonObject piano, long start) {
        // The order doesn't check that start matches one of the piano's slots. With id 7, for
        // example, order_sn becomes GXT7.
        Backend b = backend();
        synchronized (b) {
            JsonObject o = new JsonObject();
            String id = String.valueOf(b.nextId("piano_orders", "key_id"));
            o.addProperty("key_id", id);
            o.addProperty("order_sn", "GXT" + id);
            o.addProperty("uid", u.get("uid").getAsString());
            o.addProperty("qid", piano.get("qid").getAsString());
            o.addProperty("start_time", start);
            o.addProperty("end_time", start + 3600);
            o.addProperty("money", "40.00");
            // Status 2 is the state the payment test later sees after paying, while a freshly
            // created order reads 1 and a cancelled one 3. use_comment 1 is the state that
            // cancelCABooking tests and the review filter treat as not yet reviewed, and rating
            // turns it into 2.
            o.addProperty("status", "2");
            o.addProperty("use_comment", "1");
            b.list("piano_orders").add(o);
            return o;
        }
    }

    static JsonObject comment(JsonObject piano, String content) {
        Backend b = backend();
        synchronized (b) {
            JsonObject c = new JsonObject();
            // Comments get increasing key_ids in insertion order, which the detail test relies on
            // when it expects the last one added at the top of the newest-first list.
            c.addProperty("key_id", String.valueOf(b.nextId("piano_comments", "key_id")));
            c.addProperty("qid", piano.get("qid").getAsString());
            c.addProperty("username", "琴友");
            c.addProperty("head_img", "");
            c.addProperty("content", content);
            c.addProperty("add_time_format", "2024-05-01 10:00");
            b.list("piano_comments").add(c);
            return c;
        }
    }

    static Intent detailIntent(String qid) {
        // Only qid is set on the entity; the detail screen loads the rest from the backend, which
        // is why tests first wait for the price to appear.
        SharePianoEntity e = new SharePianoEntity();
        e.setQid(qid);
        return intent(PianoDetailActivity.class).putExtra("SharePianoEntity", e);
    }

    static long hourAhead(int hours) {
        // Floors NOW to the start of its hour and adds whole hours. For example, NOW = 9000 gives
        // 9000/3600 = 2, so hourAhead(1) = 3 × 3600 = 10800. hourAhead(0) is already past, and
        // negative values give finished slots such as -5 and -3.
        return (NOW / 3600 + hours) * 3600;
    }

    // ---- the map tab

    static SharePianoFragment pianoTab(MainActivity m) {
        // Clicks the bottom tab, then idles so the fragment transaction commits before the manager
        // is searched.
        m.findViewById(R.id.tv_piano).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : m.getSupportFragmentManager().getFragments())
            if (f instanceof SharePianoFragment) return (SharePianoFragment) f;
        // Raised when the click did not add the fragment, rather than returning null to the
        // caller.
        throw new AssertionError("no piano tab");
    }

    static AMap map(SharePianoFragment f) {
        // Reads the AMap instance from the fragment's MapView so markers and the camera can be
        // checked.
        return ((MapView) f.getView().findViewById(R.id.mv_map)).getMap();
    }

    static Marker marker(AMap map, String qid) {
        // Markers carrying any other object, such as the PoiItem marker placed by a place search,
        // are skipped. The method returns null when no piano marker has the qid, which the search
        // test checks with assertNull.
        for (Marker m : map.getMapScreenMarkers())
            if (m.getObject() instanceof SharePianoEntity && qid.equals(((SharePianoEntity) m.getObject()).getQid())) return m;
        return null;
    }

    static void tap(AMap map, Marker marker) throws Exception {
        // Fires the marker click listener stored in AMap's private field markerClickListener,
        // without a touch on the map view. A missing field throws NoSuchFieldException, and an
        // unset listener throws a NullPointerException on the call.
        Field f = AMap.class.getDeclaredField("markerClickListener");
        f.setAccessible(true);
        ((AMap.OnMarkerClickListener) f.get(map)).onMarkerClick(marker);
    }

    @Test
    public void mapTab_pianosNearMe_openDetailOrTheListOfClosePianos() throws Exception {
        // No pianos are seeded here, so the markers 1, 2 and 3 are pianos the backend already
        // holds.
        MainActivity m = AppLauncher.launch(null);
        SharePianoFragment f = pianoTab(m);
        AMap map = map(f);
        // Markers arrive asynchronously, so the test waits for all three before tapping any.
        waitUntilTicking(() -> marker(map, "1") != null && marker(map, "2") != null && marker(map, "3") != null);
        assertEquals("北京市", text(f.getView(), R.id.tv_address));
        tap(map, marker(map, "2"));
        // A lone marker opens the detail directly; the intent is only checked, never launched.
        Intent detail = nextIntent(m);
        assertEquals(PianoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", ((SharePianoEntity) detail.getSerializableExtra("SharePianoEntity")).getQid());
        // pianos 1 and 3 stand 28 m apart
        tap(map, marker(map, "1"));
        // A marker with another piano close by opens the map list with both pianos instead of the
        // detail.
        SharePianoMapListActivity list = next(m, SharePianoMapListActivity.class);
        XRecyclerView rows = list.findViewById(R.id.recycler_view);
        rows(rows, 2);
        assertEquals("雅马哈立式钢琴，琴房安静", text(row(rows, 0), R.id.tv_title));
        assertEquals("￥25.00/小时", text(row(rows, 1), R.id.tv_money));
        row(rows, 1).performClick();
        assertEquals("3", ((SharePianoEntity) nextIntent(list).getSerializableExtra("SharePianoEntity")).getQid());
    }

    @Test
    public void searchAPlace_showsThePianosAroundIt() throws Exception {
        JsonObject owner = account("13900001201");
        // The far piano is created before launch, so its absence from the first markers comes from
        // where the map is centred, not from timing.
        JsonObject far = piano(owner, "音乐学院琴房", 39.8962, 116.3515, hourAhead(30));
        MainActivity m = AppLauncher.launch(null);
        SharePianoFragment f = pianoTab(m);
        AMap map = map(f);
        waitUntilTicking(() -> marker(map, "1") != null);
        assertNull(marker(map, far.get("qid").getAsString()));
        ((EditText) f.getView().findViewById(R.id.edit_query)).setText("中央音乐学院");
        XRecyclerView pois = f.getView().findViewById(R.id.recycler_view);
        rows(pois, 1);
        assertEquals("西城区鲍家街43号", text(row(pois, 0), R.id.tv_address));
        row(pois, 0).performClick();
        // Picking the suggestion loads pianos around that place, so the far piano's marker shows
        // up.
        waitUntilTicking(() -> marker(map, far.get("qid").getAsString()) != null);
        // The camera moves to the picked place's latitude within 1e-6; the suggestion list is then
        // hidden, as the check at the end shows.
        assertEquals(39.896104, map.getCameraPosition().target.latitude, 1e-6);
        boolean poiMarker = false;
        for (Marker k : map.getMapScreenMarkers()) poiMarker |= k.getObject() instanceof PoiItem;
        assertTrue(poiMarker);
        assertEquals(View.GONE, f.getView().findViewById(R.id.LinearLayout_list).getVisibility());
    }

    // ---- details and reviews

    @Test
    public void detailShowsThePianoAndTheLatestTwoReviews() {
        JsonObject owner = account("13900001301");
        // Three comments are seeded so that the detail, which shows two, has more to offer behind
        // read-more.
        JsonObject p = piano(owner, "评论琴房", 39.9, 116.39, hourAhead(30));
        comment(p, "第一条");
        comment(p, "第二条");
        comment(p, "第三条");
        PianoDetailActivity a = start(detailIntent(p.get("qid").getAsString()));
        // The price acts as the signal that the detail response has been bound; the other fields
        // are read only after it.
        waitUntilTicking(() -> "40.00".equals(text(a.getWindow().getDecorView(), R.id.tv_piano_price)));
        assertEquals("北京市西城区", text(a.getWindow().getDecorView(), R.id.tv_address));
        assertEquals("1号楼", text(a.getWindow().getDecorView(), R.id.tv_xiangxi_address));
        assertEquals("评论琴房的钢琴", text(a.getWindow().getDecorView(), R.id.tv_piano_description));
        RecyclerView reviews = a.findViewById(R.id.rv_comment);
        waitUntilTicking(() -> reviews.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_read_more).getVisibility());
        // all reviews, newest first
        a.findViewById(R.id.tv_read_more).performClick();
        PianoCommentActivity all = next(a, PianoCommentActivity.class);
        XRecyclerView list = all.findViewById(R.id.recycler_view);
        rows(list, 3);
        assertEquals("第三条", text(row(list, 0), R.id.tv_content));
    }

    @Test
    public void withoutAPianoTheDetailCloses() {
        // An intent without the SharePianoEntity extra makes the detail toast an error and finish
        // at once, during setup, so no waiting is needed.
        PianoDetailActivity a = start(intent(PianoDetailActivity.class));
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPianoWithoutReviewsShowsTheEmptyView() {
        // The id 2 names one of the pianos the backend already holds, and it has no comments.
        PianoCommentActivity a = start(intent(PianoCommentActivity.class).putExtra("id", "2"));
        // The empty layout becomes visible only once the load has finished with no rows, so
        // waiting on it also waits for the request.
        waitUntilTicking(() -> a.findViewById(R.id.layout_not_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((XRecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    // ---- booking and paying

    static void pickFirstFreeSlot(Dialog d) {
        // The dialog's slot list is laid out at an exact 1080x2000 size so position 0 has a bound
        // view holder. The click always goes to position 0; in the taken-slot test that is the
        // booked slot, and the click is expected to have no effect.
        RecyclerView slots = d.findViewById(R.id.rv_time);
        slots.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        slots.layout(0, 0, 1080, 2000);
        slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time).performClick();
    }

    @Test
    public void bookASlotAndPayFromTheWallet() {
        JsonObject owner = account("13900001501");
        // 26 hours ahead keeps the slot in the future and clear of any cancellation window on the
        // day it runs.
        long slot = hourAhead(26);
        JsonObject p = piano(owner, "预约琴房", 39.9, 116.39, slot);
        JsonObject u = user("13900001502", false);
        PianoDetailActivity detail = start(detailIntent(p.get("qid").getAsString()));
        waitUntilTicking(() -> "40.00".equals(text(detail.getWindow().getDecorView(), R.id.tv_piano_price)));
        detail.findViewById(R.id.btn_reservation).performClick();
        waitUntilTicking(() -> ShadowDialog.getLatestDialog() instanceof PianoDetailTimeButtomDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("￥40.00", text(d.getWindow().getDecorView(), R.id.tv_num));
        pickFirstFreeSlot(d);
        d.findViewById(R.id.btn_send).performClick();
        PianoCreateOrderActivity order = next(detail, PianoCreateOrderActivity.class);
        assertEquals("40.00", text(order.getWindow().getDecorView(), R.id.tv_piano_price));
        // The end time is formatted as HH:mm in the default time zone. For example, a slot ending
        // at 15:00 must make the shown range end with -15:00.
        assertTrue(text(order.getWindow().getDecorView(), R.id.tv_time).endsWith("-" + new SimpleDateFormat("HH:mm").format(new Date((slot + 3600) * 1000))));
        order.findViewById(R.id.btn_reservation).performClick();
        OrderPayActivity pay = next(order, OrderPayActivity.class);
        // Reserving creates the order before payment; its status 1 is the unpaid state that paying
        // turns into 2.
        JsonObject o = backend().find("piano_orders", "uid", u.get("uid").getAsString());
        assertEquals("1", o.get("status").getAsString());
        assertEquals(o.get("order_sn").getAsString(), pay.getIntent().getStringExtra("order_sn"));
        assertEquals("40.00", pay.getIntent().getStringExtra("money"));
        // Waits for the wallet balance to load before choosing wallet payment, so the choice isn't
        // made against an unloaded balance.
        waitUntilTicking(() -> "100.00".equals(ComElement.getInstance().getUserInfo().getMoney()));
        pay.findViewById(R.id.ll_ye).performClick();
        pay.findViewById(R.id.btn_send).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ppi_password)).setText("123456");
        assertEquals(PayStutasActivity.class.getName(), nextIntent(pay).getComponent().getClassName());
        assertEquals("2", o.get("status").getAsString());
        // 100.00 in the wallet minus the 40.00 price leaves 60.00.
        assertEquals("60.00", u.get("money").getAsString());
    }

    @Test
    public void aTakenSlotIsGreyedAndRefusedToTheNextBooking() {
        JsonObject owner = account("13900001511");
        long slot = hourAhead(27);
        JsonObject p = piano(owner, "热门琴房", 39.9, 116.39, slot);
        // Another account has already paid for the piano's only slot, so the dialog's first slot
        // is a taken one.
        booking(account("13900001512"), p, slot);
        user("13900001513", false);
        PianoDetailActivity detail = start(detailIntent(p.get("qid").getAsString()));
        waitUntilTicking(() -> "40.00".equals(text(detail.getWindow().getDecorView(), R.id.tv_piano_price)));
        detail.findViewById(R.id.btn_reservation).performClick();
        waitUntilTicking(() -> ShadowDialog.getLatestDialog() instanceof PianoDetailTimeButtomDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        pickFirstFreeSlot(d);
        d.findViewById(R.id.btn_send).performClick();
        // Idles so that any start triggered by the send click would be queued before the null
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a booked slot cannot be picked", shadowOf(detail).getNextStartedActivity());
        // a booking sent for it anyway (the slot was free when the dialog loaded) is refused
        PianoDeatilEntity e = new PianoDeatilEntity();
        e.setQid(p.get("qid").getAsString());
        e.setMoney("40.00");
        UserDayEntity day = new UserDayEntity();
        // The entity takes int seconds, so the long slot start is cast down.
        day.setStart_time_num((int) slot);
        day.setEnd_time_num((int) slot + 3600);
        // Building the order screen directly with hand-made extras skips the dialog that would
        // refuse the slot, so the refusal can only come from the backend.
        PianoCreateOrderActivity order = start(intent(PianoCreateOrderActivity.class).putExtra("PianoDeatilEntity", e).putExtra("UserDayEntity", day));
        order.findViewById(R.id.btn_reservation).performClick();
        toast("该时段已被预约");
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    // ---- my bookings

    static PianoUsingRecordActivity records() {
        return start(intent(PianoUsingRecordActivity.class));
    }

    @Test
    public void myBookings_allAndToReview() {
        JsonObject owner = account("13900001601");
        JsonObject p = piano(owner, "记录琴房", 39.9, 116.39);
        JsonObject u = user("13900001602", false);
        // One booking lies in the future and one in the past, so the list shows a cancellable row
        // and a row awaiting review.
        booking(u, p, hourAhead(48));
        booking(u, p, hourAhead(-5));
        PianoUsingRecordActivity a = records();
        XRecyclerView list = a.findViewById(R.id.rv_piano_use_record);
        rows(list, 2);
        assertEquals("记录琴房", text(row(list, 0), R.id.tv_piano_name));
        assertEquals("13900001601", text(row(list, 0), R.id.tv_owner_phone));
        // Row 0 is the future booking, which still offers cancelling, and row 1 the finished one,
        // which offers rating.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_cancel_order).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_is_comment).getVisibility());
        // The review filter leaves only the finished booking, whose use_comment is still 1.
        a.findViewById(R.id.ll_comment).performClick();
        rows(list, 1);
        row(list, 0).findViewById(R.id.piano_user_item).performClick();
        assertEquals(p.get("qid").getAsString(), ((SharePianoEntity) nextIntent(a).getSerializableExtra("SharePianoEntity")).getQid());
    }

    @Test
    public void cancelABooking_refundsTheWallet() {
        JsonObject owner = account("13900001701");
        JsonObject p = piano(owner, "取消琴房", 39.9, 116.39);
        JsonObject u = user("13900001702", false);
        // 30 hours ahead keeps the booking well outside the 30-minute no-cancel window.
        JsonObject o = booking(u, p, hourAhead(30));
        PianoUsingRecordActivity a = records();
        XRecyclerView list = a.findViewById(R.id.rv_piano_use_record);
        rows(list, 1);
        row(list, 0).findViewById(R.id.tv_cancel_order).performClick();
        confirmDialog();
        toast("取消成功");
        rows(list, 0);
        // The order moves to status 3, and its 40.00 returns to the wallet: 100.00 + 40.00 =
        // 140.00.
        assertEquals("3", o.get("status").getAsString());
        assertEquals("140.00", u.get("money").getAsString());
    }

    @Test
    public void noCancellingWithin30MinutesOfTheStart() {
        JsonObject owner = account("13900001711");
        JsonObject p = piano(owner, "临近琴房", 39.9, 116.39);
        JsonObject u = user("13900001712", false);
        // Measured afresh instead of using NOW, because the 30-minute rule is judged against the
        // current clock and NOW dates from class loading.
        long now = System.currentTimeMillis() / 1000;
        booking(u, p, now + 20 * 60);
        JsonObject o = booking(u, p, now + 40 * 60);
        PianoUsingRecordActivity a = records();
        XRecyclerView list = a.findViewById(R.id.rv_piano_use_record);
        rows(list, 2);
        // The booking 20 minutes ahead is already inside the window, so its row, row 1, offers no
        // cancel.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_cancel_order).getVisibility());
        // the row of the later one was loaded 40 minutes ahead; by the server's clock it now starts in 20
        synchronized (backend()) {
            // Moved under the backend's lock, like every other direct write in this class, while
            // the row still shows the old start.
            o.addProperty("start_time", now + 20 * 60);
        }
        row(list, 0).findViewById(R.id.tv_cancel_order).performClick();
        confirmDialog();
        // Gives the refused request a second to have any effect before the checks that nothing
        // changed.
        pass();
        // Status 2, the untouched 100.00 and the two rows show the cancel was refused and nothing
        // was refunded.
        assertEquals("2", o.get("status").getAsString());
        assertEquals("100.00", u.get("money").getAsString());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void navigateHandsOffToAMapApp() {
        JsonObject owner = account("13900001801");
        JsonObject p = piano(owner, "导航琴房", 39.9, 116.39);
        JsonObject u = user("13900001802", false);
        booking(u, p, hourAhead(30));
        PianoUsingRecordActivity a = records();
        XRecyclerView list = a.findViewById(R.id.rv_piano_use_record);
        rows(list, 1);
        row(list, 0).findViewById(R.id.ll_daohang).performClick();
        // Without a navigation app installed, the click only toasts.
        assertEquals("未安装或不支持的导航软件", ShadowToast.getTextOfLatestToast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing a package under this name makes the same click start navigation instead of
        // toasting.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        row(list, 0).findViewById(R.id.ll_daohang).performClick();
        // The start is recorded on the application, so it is read from there rather than from the
        // activity; the URI carries the piano's coordinates.
        String uri = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString();
        assertTrue(uri, uri.startsWith("androidamap://navi?") && uri.contains("lat=39.9") && uri.contains("lon=116.39"));
    }

    static void submit(Activity a) {
        ((ViewGroup) a.findViewById(R.id.tba_title)).getChildAt(2).performClick();
    }

    @Test
    public void rateAPianoAfterUse() {
        JsonObject owner = account("13900001901");
        JsonObject p = piano(owner, "评价琴房", 39.9, 116.39);
        JsonObject u = user("13900001902", false);
        // A booking three hours in the past can be rated.
        JsonObject o = booking(u, p, hourAhead(-3));
        PianoUsingRecordActivity list = records();
        XRecyclerView rows = list.findViewById(R.id.rv_piano_use_record);
        rows(rows, 1);
        row(rows, 0).findViewById(R.id.tv_is_comment).performClick();
        EvaluationPianoActivity a = next(list, EvaluationPianoActivity.class);
        // Clicking ll_zp is what leaves comment_level at 2 in the stored comment.
        a.findViewById(R.id.ll_zp).performClick();
        ((RatingBar) a.findViewById(R.id.rb_zysp)).setRating(4);
        ((RatingBar) a.findViewById(R.id.rb_jxtd)).setRating(5);
        ((RatingBar) a.findViewById(R.id.rb_mycd)).setRating(3);
        ((EditText) a.findViewById(R.id.et_content)).setText("琴音很准");
        submit(a);
        waitUntilTicking(a::isFinishing);
        // Rating marks the order as reviewed by turning use_comment from 1 into 2.
        assertEquals("2", o.get("use_comment").getAsString());
        JsonObject c = backend().find("piano_comments", "qid", p.get("qid").getAsString());
        assertEquals("琴音很准", c.get("content").getAsString());
        assertEquals("2", c.get("comment_level").getAsString());
        // The value comes back as a float string; 4.0 matches the only bar that was set to 4.
        assertEquals("4.0", c.get("hj_level").getAsString());
    }

    @Test
    public void theRatingFormChecksEachField() {
        // Without a key_id extra the form toasts an error and finishes during setup.
        EvaluationPianoActivity none = start(intent(EvaluationPianoActivity.class));
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
        EvaluationPianoActivity a = start(intent(EvaluationPianoActivity.class).putExtra("key_id", "1").putExtra("from", "2"));
        String[] messages = {"请为卫生环境评分", "请为钢琴音准评分", "请为群主态度评分", "请输入评价内容"};
        int[] bars = {R.id.rb_zysp, R.id.rb_jxtd, R.id.rb_mycd};
        // Each submit toasts the first missing field, and the loop then fills that field. At i =
        // 0, 1 and 2 one rating bar is set to 5; at i = 3 the guard sets no bar, so the empty
        // content gives the last message.
        for (int i = 0; i < messages.length; i++) {
            submit(a);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            if (i < bars.length) ((RatingBar) a.findViewById(bars[i])).setRating(5);
        }
    }

    // ---- publish a piano

    @Test
    public void publishAPianoWithItsPointOnTheMap() {
        // Only an owner account (is_qz 4) is set up here, as publishing requires.
        JsonObject u = user("13900002101", true);
        MainActivity m = AppLauncher.launch(null);
        SharePianoFragment f = pianoTab(m);
        f.getView().findViewById(R.id.tv_publish_share).performClick();
        PublishPianoActivity a = next(m, PublishPianoActivity.class);
        ((EditText) a.findViewById(R.id.edit_piano_name)).setText("新琴房");
        a.findViewById(R.id.ll_address).performClick();
        MapSelectPointActivity pick = next(a, MapSelectPointActivity.class);
        XRecyclerView pois = pick.findViewById(R.id.recycler_view);
        // The place picker fills its suggestion list asynchronously.
        waitUntilTicking(() -> pois.getAdapter().getItemCount() > 0);
        assertEquals("天安门广场", text(row(pois, 0), R.id.tv_title));
        row(pois, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a place finishes the picker and hands the address back to the publish form.
        assertTrue(pick.isFinishing());
        assertEquals("东城区东长安街", text(a.getWindow().getDecorView(), R.id.tv_choose_address));
        // The click is repeated until the dialog appears, because before the times have loaded a
        // click only toasts.
        waitUntilTicking(() -> { a.findViewById(R.id.ll_times).performClick(); return ShadowDialog.getLatestDialog() instanceof UserTimeButtomDialog; });
        Dialog times = ShadowDialog.getLatestDialog();
        // Selects every offered time, then confirms, so the form shows the times as chosen.
        times.findViewById(R.id.tv_all).performClick();
        times.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已选择", text(a.getWindow().getDecorView(), R.id.tv_choose_share_time));
        ((EditText) a.findViewById(R.id.edit_content)).setText("星海立式钢琴");
        ((EditText) a.findViewById(R.id.et_xiangxidizhi)).setText("3号楼");
        a.findViewById(R.id.btn_submit).performClick();
        toast("发布成功");
        assertTrue(a.isFinishing());
        JsonObject p = null;
        // Finds the new piano by name; if none matched, p stays null and the next assertion throws
        // a NullPointerException.
        for (JsonElement e : backend().list("pianos")) if ("新琴房".equals(e.getAsJsonObject().get("name").getAsString())) p = e.getAsJsonObject();
        assertEquals(u.get("uid").getAsString(), p.get("uid").getAsString());
        assertEquals("东城区东长安街", p.get("address").getAsString());
        assertEquals("39.903182", p.get("lat").getAsString());
        assertTrue(p.getAsJsonArray("time_list").size() > 0);
        // Every published slot must start more than 60 s after NOW.
        for (JsonElement t : p.getAsJsonArray("time_list")) assertTrue(t.getAsJsonObject().get("start_time").getAsLong() > NOW + 60);
    }

    @Test
    public void thePublishFormChecksEachField() {
        user("13900002111", true);
        PublishPianoActivity a = start(intent(PublishPianoActivity.class));
        a.findViewById(R.id.ll_times).performClick();
        // Before the times load, opening them only toasts a loading message.
        assertEquals("加载中...", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_piano_name)).setText("新琴房");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        // Sets the address through the event bus instead of the place picker; this event type
        // carries the chosen PoiItem.
        EventBus.getDefault().post(new MyEventEntity(MyEventEntity.CALL_Select_PublishPiano_Address,
                new PoiItem("0", new LatLonPoint(39.9, 116.39), "国家大剧院", "西城区西长安街2号")));
        // the times have loaded, their dialog never opened: the form still asks for them
        waitUntilTicking(() -> ReflectionHelpers.getField(a, "userTimeButtomDialog") != null);
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        waitUntilTicking(() -> { a.findViewById(R.id.ll_times).performClick(); return ShadowDialog.getLatestDialog() instanceof UserTimeButtomDialog; });
        Dialog times = ShadowDialog.getLatestDialog();
        // Cancelling the dialog leaves no time chosen, so the next submit still asks for it.
        times.findViewById(R.id.tv_cancel).performClick();
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        // The times are already loaded, so this click opens the same dialog at once, without
        // waiting.
        a.findViewById(R.id.ll_times).performClick();
        times.findViewById(R.id.tv_all).performClick();
        times.findViewById(R.id.tv_ok).performClick();
        // With name, address and time set, the check order moves on to the description and then
        // the detailed address.
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入描述", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_content)).setText("描述");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
    }

    // ---- the owner screen

    @Test
    public void theOwnerSeesTheBookingsOfHisPianos() {
        JsonObject owner = user("13900002201", true);
        // The owner is the logged-in user, and the booking comes from a different account, whose
        // number the list shows.
        JsonObject p = piano(owner, "琴主琴房", 39.9, 116.39);
        booking(account("13900002202"), p, hourAhead(50));
        PianoOwnerActivity a = start(intent(PianoOwnerActivity.class));
        XRecyclerView list = a.findViewById(R.id.recycler_view);
        rows(list, 1);
        assertEquals("琴主琴房", text(row(list, 0), R.id.tv_piano_name));
        assertEquals("13900002202", text(row(list, 0), R.id.tv_owner_phone));
        // The owner's list formats the order's 40.00 with a currency sign.
        assertEquals("￥40.00", text(row(list, 0), R.id.tv_price));
    }

    @Test
    public void myListedPianos_deleteOneWithoutBookings() {
        JsonObject owner = user("13900002301", true);
        JsonObject busy = piano(owner, "有预约的琴", 39.9, 116.39);
        JsonObject free = piano(owner, "空闲的琴", 39.9, 116.39);
        booking(account("13900002302"), busy, hourAhead(50));
        PianoOwnerActivity a = start(intent(PianoOwnerActivity.class));
        // Switches to the owner's list of pianos, which is a second list view.
        a.findViewById(R.id.ll_owner).performClick();
        XRecyclerView list = a.findViewById(R.id.recycler_view2);
        rows(list, 2);
        // The unbooked piano, created second, is listed first.
        assertEquals("空闲的琴", text(row(list, 0), R.id.tv_piano_name));
        assertEquals("共享中", text(row(list, 0), R.id.tv_piano_state));
        assertEquals("已被预约", text(row(list, 1), R.id.tv_piano_state));
        // A piano with a booking offers no delete.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_piano_detele).getVisibility());
        row(list, 1).findViewById(R.id.piano_msg).performClick();
        assertEquals(busy.get("qid").getAsString(), ((SharePianoEntity) nextIntent(a).getSerializableExtra("SharePianoEntity")).getQid());
        row(list, 0).findViewById(R.id.tv_piano_detele).performClick();
        confirmDialog();
        toast("删除成功");
        rows(list, 1);
        // Deleting removes the piano from the backend, so the lookup by its qid returns null.
        assertNull(backend().find("pianos", "qid", free.get("qid").getAsString()));
        assertEquals("有预约的琴", text(row(list, 0), R.id.tv_piano_name));
    }
}
