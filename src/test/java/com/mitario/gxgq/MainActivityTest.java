/*
 * Exercises MainActivity: the home tab filled from the backend, switching the bottom tabs,
 * banners, choosing a city and the map's piano markers, the unread-message badge and the coupon
 * popup. Each test starts from AppLauncher.resetApp, with the backend and location properties set
 * once by TestSupport.backend. Tests that change a system property or a backend row put it back in
 * a finally block, so later tests see the seed again. The home helper is the common gate: it waits
 * until the home tab holds its server data and the city label before anything is asserted.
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
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.google.gson.JsonObject;
import com.mitario.gxgq.backend.Backend;
import com.mitario.gxgq.model.SharePianoEntity;
import com.mitario.gxgq.ui.activity.AreaActivity;
import com.mitario.gxgq.ui.activity.BannerActivity;
import com.mitario.gxgq.ui.activity.LoginOrRegisterActivity;
import com.mitario.gxgq.ui.fragment.ChildrenShopFragment;
import com.mitario.gxgq.ui.fragment.MainFragment;
import com.mitario.gxgq.ui.fragment.MeFragment;
import com.mitario.gxgq.ui.fragment.SharePianoFragment;
import com.mitario.gxgq.utils.LocationUtils;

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

/** The launcher screen: the home tab and the bottom tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
    /**
     * Shared by the class, so edits to its lists (banners, messages, coupons) last into later
     * tests.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestSupport.backend();
    }

    @Before
    public void setUp() throws Exception {
        AppLauncher.resetApp();
    }

    @After
    public void tearDown() throws Exception {
        AppLauncher.settle();
    }

    private static View home(MainActivity activity) throws Exception {
        // Waits for three signs of a loaded home: tile text in tv_gg5, the city label 北京市 from the
        // amap.city property, and the teacher list's adapter. Tests that change or clear the
        // location wait on their own conditions instead.
        View home = activity.findViewById(R.id.fl_main);
        await(() -> text(home, R.id.tv_gg5).length() > 0 && text(home, R.id.tv_address).equals("北京市")
                && ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter() != null);
        return home;
    }

    /** Logs in on the login screen the way LoginFragment does and answers the MainActivity it starts. */
    static Intent logIn(String phone, String pwd) throws Exception {
        // Unlike LoginTest.logIn, this consumes the queued start and fails unless it targets
        // MainActivity. The caller can then pass its extras straight to launch.
        LoginOrRegisterActivity login = AppLauncher.open(LoginOrRegisterActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        click(login, R.id.btn_login);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    @Test
    public void homeTab_showsBannerNewsTilesAndTeachersFromTheServer_noUpdateOffered() throws Exception {
        MainActivity activity = launch(null);
        View home = home(activity);
        // The two arrays pair by index: titles[i] must be the text of ids[i], in the order of the
        // five tiles.
        String[] titles = {"线上教学", "线下教学", "艺术直播", "共享琴房", "乐器商城"};
        int[] ids = {R.id.tv_gg1, R.id.tv_gg2, R.id.tv_gg3, R.id.tv_gg4, R.id.tv_gg5};
        for (int i = 0; i < ids.length; i++) assertEquals(titles[i], text(home, ids[i]));
        RecyclerView teachers = home.findViewById(R.id.recycler_view);
        await(() -> AppLauncher.allText(teachers).contains("王老师"));
        // The banner's ViewPager is the banner view's first child. Its page count must equal the
        // number of backend banner rows.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == backend.list("banners").size());
        await(() -> AppLauncher.allText(home.findViewById(R.id.nfv_news)).contains("新用户注册即送体验课一节"));
        // Per the test name, a dialog holding tv_cancel would be the update offer, so no shown
        // dialog may contain one.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertNull(d.findViewById(R.id.tv_cancel));
        // Even logged out, home at start raises no login prompt.
        assertFalse(loginPrompt());
    }

    /** The 未登录 dialog that XHttp shows when the server answers "not logged in". */
    private static boolean loginPrompt() {
        // Only the most recent alert is checked. It counts only if it is showing and titled 未登录.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && "未登录".equals(String.valueOf(shadowOf(d).getTitle()));
    }

    @Test
    public void bottomButtonsAndHomeTiles_switchTabs() throws Exception {
        MainActivity activity = launch(null);
        View home = home(activity);
        // Home tiles switch tabs: tile 4 to the pianos, tile 5 to the shop. Tile 3, further down,
        // keeps home shown.
        click(home, R.id.rl_gg4);
        assertShown(activity, SharePianoFragment.class, R.id.tv_piano);
        click(activity, R.id.tv_home);
        assertShown(activity, MainFragment.class, R.id.tv_home);
        click(home, R.id.rl_gg5);
        assertShown(activity, ChildrenShopFragment.class, R.id.tv_shop);
        // the shop had the start's location event too: its goods are there on first open, without a pull-down
        View shop = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof ChildrenShopFragment) shop = f.getView();
        XRecyclerView goods = shop.findViewById(R.id.recycler_view);
        // Expects two goods without any pull-down.
        await(() -> goods.getAdapter().getData(4).size() == 2);
        assertFalse(loginPrompt());
        click(activity, R.id.tv_me);
        assertShown(activity, MeFragment.class, R.id.tv_me);
        // logged out, the Me tab asks for the profile when it is first shown, not at start
        await(MainActivityTest::loginPrompt);
        // Logged out, tv_live stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_live).getVisibility());
        // Dismissed with the negative button, so no login screen is started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        click(activity, R.id.tv_home);
        // back on home from another screen: the Me tab left behind does not ask again
        AppLauncher.leaveAndReturn(activity);
        // settle gives any late work its turn before checking that no new prompt appeared.
        AppLauncher.settle();
        assertFalse(loginPrompt());
        click(home, R.id.rl_gg3);
        assertShown(activity, MainFragment.class, R.id.tv_home);
    }

    private static void assertShown(MainActivity activity, Class<?> type, int button) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Looks only at fragments placed in fl_main. Those of the given type must be visible
            // and all others hidden, with the fragment's class name as the failure message.
            if (f.getId() == R.id.fl_main) assertEquals(f.getClass().getSimpleName(), type.isInstance(f), !f.isHidden());
        }
        // The matching bottom button must also be selected.
        assertTrue(activity.findViewById(button).isSelected());
    }

    @Test
    public void banner_withoutLink_opensItsArticle_withLink_opensTheBrowser() throws Exception {
        JsonObject second = backend.list("banners").get(1).getAsJsonObject();
        // The link has no scheme and is set before launch, so the app picks it up while loading.
        // The finally puts "" back for the other tests even if launch fails.
        second.addProperty("link", "www.server.example/gxgq/news.html");
        MainActivity activity;
        try {
            activity = launch(null);
            home(activity);
        } finally {
            second.addProperty("link", "");
        }
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        // Waits until both banner pages are attached as children before clicking them.
        await(() -> banner.getChildCount() == 2);
        banner.getChildAt(0).performClick();
        BannerActivity article = startNext(BannerActivity.class);
        // The first banner has no link, so its article goes in the content extra and is loaded
        // into the WebView as data.
        assertEquals("<p>暑期钢琴班火热报名中，名师一对一授课。</p>", article.getIntent().getStringExtra("content"));
        assertTrue(shadowOf((WebView) article.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data.contains("名师一对一授课"));
        banner.getChildAt(1).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.server.example/gxgq/news.html", browser.getDataString());
    }

    @Test
    public void cityLabel_opensAreaList_chosenCityShowsOnHome_andThePianosAroundItsSeat() throws Exception {
        // located in Kunming, far from the seed's Beijing pianos
        String[] keys = {"amap.lat", "amap.lng", "amap.city"}, kunming = {"25.0406", "102.7123", "昆明市"}, before = new String[3];
        // setProperty returns the previous value. It is kept in before so that the finally can
        // restore the Beijing values for later tests.
        for (int i = 0; i < 3; i++) before[i] = System.setProperty(keys[i], kunming[i]);
        try {
            MainActivity activity = launch(null);
            View home = activity.findViewById(R.id.fl_main);
            await(() -> text(home, R.id.tv_address).equals("昆明市"));
            click(home, R.id.tv_address);
            AreaActivity area = startNext(AreaActivity.class);
            RecyclerView cities = area.findViewById(R.id.contact_member);
            // Waits until the whole city list is loaded. Searching 北京 then leaves two rows, with
            // the city at position 1. A non-null holder means that row is laid out before it is
            // read.
            await(() -> cities.getAdapter() != null && cities.getAdapter().getItemCount() == 375);
            EditText search = area.findViewById(R.id.ed_search);
            search.setText("北京");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            await(() -> cities.getAdapter().getItemCount() == 2 && cities.findViewHolderForAdapterPosition(1) != null);
            assertEquals("北京市", text(cities.findViewHolderForAdapterPosition(1).itemView, R.id.tv_name));
            // Choosing a row closes AreaActivity and moves LocationUtils to that city's
            // coordinates, checked within 0.01 degrees, not to the Kunming location.
            cities.findViewHolderForAdapterPosition(1).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(area.isFinishing());
            assertEquals("北京市", text(home, R.id.tv_address));
            assertEquals("北京市", LocationUtils.getInstance().getCity());
            assertEquals(39.92, Double.parseDouble(LocationUtils.getInstance().getLatitude()), 0.01);
            assertEquals(116.42, Double.parseDouble(LocationUtils.getInstance().getLongitude()), 0.01);
            // the pianos tab asks for the pianos around the city's seat: the seed's three in central Beijing
            click(activity, R.id.tv_piano);
            AMap map = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f instanceof SharePianoFragment) map = ((MapView) f.getView().findViewById(R.id.mv_map)).getMap();
            // Copied into a never-reassigned local because the lambda cannot capture map, which is
            // assigned inside the loop.
            AMap pianos = map;
            await(() -> {
                int n = 0;
                // Only markers carrying a SharePianoEntity are counted, so other markers on the
                // map do not add to the three.
                for (Marker m : pianos.getMapScreenMarkers()) if (m.getObject() instanceof SharePianoEntity) n++;
                return n == 3;
            });
        } finally {
            // Restores the three location properties saved earlier.
            for (int i = 0; i < 3; i++) System.setProperty(keys[i], before[i]);
        }
    }

    @Test
    public void cityLabel_beforeALocationFix_onlySaysLocating() throws Exception {
        // clearProperty returns the old latitude so it can be put back. Only the start runs
        // without it, and the finally restores it even if launch throws.
        String lat = System.clearProperty("amap.lat");
        MainActivity activity;
        try {
            activity = launch(null);
        } finally {
            System.setProperty("amap.lat", lat);
        }
        View home = activity.findViewById(R.id.fl_main);
        // home() would wait for a city label that never comes here, so tile text alone marks the
        // screen as ready.
        await(() -> text(home, R.id.tv_gg5).length() > 0);
        click(home, R.id.tv_address);
        // Before a location arrives, the city tap only shows a toast and queues no start.
        assertEquals("定位中...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void messageBadge_countsUnreadMessagesWithoutClassStarts() throws Exception {
        // The user is logged in directly through TestSupport.login, with no login screen involved.
        String uid = TestSupport.newUser("13700000101");
        TestSupport.login(uid);
        // Pairs of {type, is_read}: four unread rows (types 1, 3, 4, 5) and one read row. The
        // badge must show 3, so one unread type is left out of the count; the test name ties it to
        // class starts.
        String[][] messages = {{"1", "0"}, {"3", "0"}, {"4", "0"}, {"5", "0"}, {"1", "1"}};
        for (String[] m : messages) {
            JsonObject row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("type", m[0]);
            row.addProperty("is_read", m[1]);
            backend.list("messages").add(row);
        }
        View home = home(launch(null));
        await(() -> home.findViewById(R.id.tv_msgNum).getVisibility() == View.VISIBLE);
        assertEquals("3", text(home, R.id.tv_msgNum));
    }

    @Test
    public void couponPopup_showsAfterTheFirstLoginOnly() throws Exception {
        // A coupon row for the new user, which the popup after the first login relies on.
        JsonObject coupon = new JsonObject();
        coupon.addProperty("uid", TestSupport.newUser("13700000102"));
        coupon.addProperty("status", "2");
        coupon.addProperty("is_re_coupon", "1");
        backend.list("coupons").add(coupon);
        Intent main = logIn("13700000102", "123456");
        // The first login passes login=123. Launching with those extras brings the popup up once
        // home has loaded.
        assertEquals("123", main.getStringExtra("login"));
        home(launch(main.getExtras()));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        // tv_ok is clicked through the dialog's root view, which must close the popup.
        click(popup.findViewById(R.id.tv_ok).getRootView(), R.id.tv_ok);
        assertFalse(popup.isShowing());
        // The same user logs in again through the same flow. After settle, no shown dialog holding
        // tv_ok may still be showing.
        Bundle again = logIn("13700000102", "123456").getExtras();
        home(launch(again));
        AppLauncher.settle();
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing() && d.findViewById(R.id.tv_ok) != null);
    }
}
