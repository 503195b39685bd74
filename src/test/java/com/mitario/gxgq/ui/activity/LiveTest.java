/*
 * Robolectric tests that open the live-streaming screens and several other activities, then check
 * that Backend data shows up as text or that an action changed a Backend row. start builds an
 * activity through setup() from an Intent aimed at it. shows searches a view tree depth-first for
 * a TextView containing a string, and waitShows keeps retrying that search through
 * waitUntilTicking. Tests that need extra rows add them to Backend lists inside synchronized
 * blocks before logging in, and login picks the user whose data the next screens load.
 */
package com.mitario.gxgq.ui.activity;

import static com.mitario.gxgq.TestSupport.backend;
import static com.mitario.gxgq.TestSupport.login;
import static com.mitario.gxgq.TestSupport.waitUntilTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitario.gxgq.R;
import com.mitario.gxgq.backend.Backend;
import com.mitario.gxgq.model.OrderEntity;
import com.mitario.gxgq.ui.activity.live.LivePlayerActivity;
import com.mitario.gxgq.ui.activity.live.LivePublisherActivity;
import com.mitario.gxgq.ui.activity.live.LiveTeacherInfoActivity;
import com.mitario.gxgq.ui.fragment.LiveArtFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The live module (hidden by HideModuleConfig.isHideLive) and the screens the other tests do not open: each opens and shows the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * Calls backend() once before the first test of this class; its result is dropped, so only the
     * call's side effects matter here.
     */
    @BeforeClass
    public static void backendUp() {
        backend();
    }

    /**
     * Intent.setClass sets the component on the caller's own intent and returns it, so the extras
     * already on it reach the activity; setup() takes the activity through create, start and
     * resume before get() returns it.
     */
    static <A extends Activity> A start(Class<A> c, Intent i) {
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /**
     * Returns true at the first TextView whose text contains the string, and recurses into every
     * ViewGroup child. EditText and Button count too, since they extend TextView. A partial match
     * counts, and an empty string matches any TextView.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static void waitShows(Activity a, String text) {
        // Searching from the decor view covers the whole activity window, but a dialog has a
        // window of its own, which is why the gift test searches the dialog's decor view directly.
        waitUntilTicking(() -> shows(a.getWindow().getDecorView(), text));
    }

    @Test
    public void liveTabListsCoursesAndShows() {
        login("13800000002");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LiveArtFragment()).commitNow();
        waitShows(host, "钢琴启蒙直播课");
        waitShows(host, "古筝夜话");
    }

    @Test
    public void searchFindsAShowByName() {
        LiveArtSearchActivity a = start(LiveArtSearchActivity.class, new Intent().putExtra("from", "2").putExtra("fid", ""));
        ((EditText) a.findViewById(R.id.edit_search)).setText("古筝");
        a.findViewById(R.id.tv_search).performClick();
        waitShows(a, "古筝夜话");
    }

    @Test
    public void courseTeacherPageShowsTheLive() {
        LiveTeacherInfoActivity a = start(LiveTeacherInfoActivity.class, new Intent().putExtra("keyId", "1")
                .putExtra("teacher_id", "1").putExtra("type", "1").putExtra("fid", "1").putExtra("lid", "1"));
        waitShows(a, "王老师");
        waitShows(a, "30.00");
    }

    @Test
    public void myLivesListsPublishedAndJoined() {
        Backend b = backend();
        JsonObject l = new JsonObject(), o = new JsonObject();
        // Adds a live of uid 3 that starts 86400 s (one day) from now and ends 90000 s from now,
        // so it lasts 3600 s. It also adds a live_orders row with status 2 that links uid 1 to it,
        // reading lid back from the live's key_id so both rows agree.
        synchronized (b) {
            l.addProperty("key_id", String.valueOf(b.nextId("lives", "key_id")));
            l.addProperty("uid", "3");
            l.addProperty("type", "1");
            l.addProperty("fid", "2");
            l.addProperty("name", "古筝入门直播课");
            l.addProperty("start_time", System.currentTimeMillis() / 1000 + 86400);
            l.addProperty("end_time", System.currentTimeMillis() / 1000 + 90000);
            l.addProperty("status", 1);
            l.add("viewers", new JsonArray());
            b.list("lives").add(l);
            o.addProperty("uid", "1");
            o.addProperty("lid", Backend.str(l, "key_id"));
            o.addProperty("status", "2");
            b.list("live_orders").add(o);
        }
        login("13800000001");
        MyLiveActivity a = start(MyLiveActivity.class, new Intent());
        waitShows(a, "钢琴");
        a.findViewById(R.id.ll_my_watch).performClick();
        waitShows(a, "张老师");
    }

    @Test
    public void publishOffersTheCourseTypes() {
        login("13800000001");
        PublishLiveActivity a = start(PublishLiveActivity.class, new Intent());
        GridView g = a.findViewById(R.id.noscroll_gridview);
        // The click is repeated inside the polled condition, so if the course types are not loaded
        // yet, a later tick clicks again; polling stops once the grid's adapter holds exactly two
        // entries.
        waitUntilTicking(() -> {
            a.findViewById(R.id.publish_class).performClick();
            return g.getAdapter() != null && g.getAdapter().getCount() == 2;
        });
        // getView(1, null, g) builds the second entry's view straight from the adapter, with no
        // grid layout needed.
        assertTrue(shows(g.getAdapter().getView(1, null, g), "古筝"));
    }

    @Test
    public void playerShowsTheLiveItsViewersAndGifts() {
        login("13800000002");
        // Pads the gifts list to 25 entries with deep copies of its first entry, so each copy is a
        // separate JsonObject; get(0) throws if the list is empty.
        synchronized (backend()) {
            JsonArray gifts = backend().list("gifts");
            while (gifts.size() < 25) gifts.add(gifts.get(0).deepCopy());
        }
        LivePlayerActivity a = start(LivePlayerActivity.class, new Intent().putExtra("LIVE_PALY_cid", "2").putExtra("LIVE_PUSHER_ID", "3")
                .putExtra("LIVE_nickname", "张老师").putExtra("LIVE_SHOW_COIN", "0").putExtra("LIVE_TITLE", "古筝夜话").putExtra("look_num", 1)
                .putExtra("LIVE_TYPE", 2).putExtra("fid", "").putExtra("lid", "2"));
        waitShows(a, "古筝夜话");
        waitShows(a, "王老师");
        a.findViewById(R.id.btn_gift).performClick();
        // The gift panel opens as a dialog, so its own window is searched rather than the
        // activity's.
        Dialog d = ShadowDialog.getLatestDialog();
        waitUntilTicking(() -> shows(d.getWindow().getDecorView(), "鲜花"));
    }

    @Test
    public void publisherEndsTheLive() {
        Backend b = backend();
        JsonObject l = new JsonObject();
        synchronized (b) {
            l.addProperty("key_id", String.valueOf(b.nextId("lives", "key_id")));
            l.addProperty("uid", "3");
            l.addProperty("type", "2");
            l.addProperty("fid", "3");
            l.addProperty("name", "结束测试");
            l.addProperty("start_time", System.currentTimeMillis() / 1000);
            l.addProperty("end_time", System.currentTimeMillis() / 1000 + 3600);
            l.addProperty("status", 2);
            l.add("viewers", new JsonArray());
            b.list("lives").add(l);
        }
        login("13800000003");
        LivePublisherActivity a = start(LivePublisherActivity.class, new Intent().putExtra("LIVE_PALY_cid", Backend.str(l, "key_id"))
                .putExtra("LIVE_PUSHER_ID", "3").putExtra("LIVE_nickname", "张老师").putExtra("LIVE_MY_NICKNAME", "主播")
                .putExtra("look_num", 0).putExtra("LIVE_TYPE", 2).putExtra("LIVE_TITLE", 2));
        assertEquals(View.GONE, a.findViewById(R.id.btn_gift).getVisibility());
        a.findViewById(R.id.btn_close).performClick();
        waitUntilTicking(a::isFinishing);
        // LIVE_PALY_cid carried this live's key_id, and the status is read from the very object
        // added to the lives list. So the test only passes if closing updates that row in place,
        // from 2 to 3.
        assertEquals("3", Backend.str(l, "status"));
    }

    @Test
    public void remainingScreensOpen() {
        login("13800000001");
        ClassBeginsActivity c = start(ClassBeginsActivity.class, new Intent());
        assertTrue(shows(c.getWindow().getDecorView(), "视频未开启"));
        // Every screen gets the same intent, with an empty OrderEntity and a money of 10.00, and
        // reads whichever extras it needs from it.
        OrderEntity order = new OrderEntity();
        Class<?>[] screens = {TeacherDetailsActivity.class, StudentClassBeginActivity.class, StudentClassBegin2Activity.class,
                CommentActivity.class, PayActivity.class, PayPianoActivity.class, PayGoodsActivity.class, PianoAreaActivity.class,
                ShopListType4Activity.class, OrderListActivityOld.class, OrderSendActivity.class, UserProtocolActivity.class};
        for (Class<?> s : screens) {
            @SuppressWarnings("unchecked") Activity a = start((Class<Activity>) s, new Intent().putExtra("order", order).putExtra("money", "10.00"));
            // This only proves each activity is still running after setup; the simple class name
            // labels whichever one fails.
            assertFalse(s.getSimpleName(), a.isFinishing());
        }
    }
}
