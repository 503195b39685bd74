/*
 * Robolectric tests that run the HTTP client, the stored user and the paging controller against an
 * in-process com.sun HttpServer on 127.0.0.1. The listener is started once per class. It records
 * each request's path and decoded form fields, then answers with the reply function registered for
 * the path after /app/, or with a code-404 envelope. setUp clears replies and records and builds a
 * fresh activity. Each test registers replies, sends requests through X.http(), and polls with
 * await until the callbacks have run on the main looper.
 */
package com.elvatra.mvpframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;

import com.elvatra.mvpframework.bean.UserInfoEntity;
import com.elvatra.mvpframework.bean.XPage;
import com.elvatra.mvpframework.common.PageController;
import com.elvatra.mvpframework.common.UserController;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.widget.holder.PhotoHolder;
import com.mitario.gxgq.net.BaseUrl;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The framework's network path (BaseUrl on the gxgq.host setting, XHttp's envelope), the stored user
 * and PageController's paging, against a local HTTP listener.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    /**
     * Shared by every test in the class and stopped once in stopListener.
     */
    private static HttpServer server;
    /**
     * Base URL of the listener, ending in /gxgq/. It is also written to the gxgq.host system
     * property, so BaseUrl and the host URL are built from it.
     */
    private static String host;
    /** path under index.php/app/ -> reply built from the request's form fields */
    private static final Map<String, Function<Map<String, String>, String>> replies = new ConcurrentHashMap<>();
    /**
     * The listener thread appends to requests and forms together under the requests lock, so index
     * i of each list describes the same request.
     */
    private static final List<String> requests = new ArrayList<>();
    private static final List<Map<String, String>> forms = new ArrayList<>();

    private AppCompatActivity activity;

    /**
     * Minimal bean for the JSON name field. The callback bases below return it from getTClass, so
     * envelope data is parsed into Item.
     */
    public static class Item {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @BeforeClass
    public static void startListener() throws Exception {
        // BaseUrl reads the host once per class load: keep the port of an earlier run when it is free
        String earlier = System.getProperty("gxgq.host");
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", earlier == null ? 0 : URI.create(earlier).getPort()), 0);
        } catch (IOException e) {
            // If the earlier port is taken, binding throws and a fresh free port is used instead.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                // Copies the whole request body in 4 KB chunks until read returns -1.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            Map<String, String> form = new HashMap<>();
            // Parses the body as URL-encoded form data: page=2&uid=7 becomes {page=2, uid=7}.
            // Pairs without '=' are dropped, and split("=", 2) keeps any later '=' inside the
            // value.
            for (String pair : body.toString("UTF-8").split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            String path = exchange.getRequestURI().getPath();
            // Both lists change under one lock, so a test reading them never sees a path without
            // its form.
            synchronized (requests) {
                requests.add(path);
                forms.add(form);
            }
            // Keys replies by the text after the first /app/, so /gxgq/index.php/app/t/one gives
            // t/one. If the path has no /app/, indexOf returns -1 and the key starts at index 4.
            Function<Map<String, String>, String> reply = replies.get(path.substring(path.indexOf("/app/") + 5));
            // An unknown path still gets HTTP 200, with code 404 inside the envelope.
            byte[] out = (reply == null ? "{\"code\":404,\"msg\":\"no such path\",\"data\":null}" : reply.apply(form))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length sent is the UTF-8 byte count, not the character count, so multi-byte text
            // such as 钢琴 arrives complete.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort() + "/gxgq/";
        System.setProperty("gxgq.host", host);
    }

    @AfterClass
    public static void stopListener() {
        server.stop(0);
    }

    @Before
    public void setUp() {
        // Clearing before each test makes index 0 of requests and forms the first request of the
        // current test.
        replies.clear();
        synchronized (requests) {
            requests.clear();
            forms.clear();
        }
        // A fresh activity gives each test a context for X.http() and a place to record the
        // activities it starts.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void gxgqHostDecidesWhereBaseUrlRequestsGo() throws Exception {
        // Both values start with the host chosen in startListener, because gxgq.host was set
        // before BaseUrl built its constants.
        assertEquals(host, XMeatUrl.getHostUrl());
        assertEquals(host + "index.php/app/yyapp/login", BaseUrl.LOGIN_URL);
        replies.put("yyapp/getabout", f -> "{\"code\":200,\"msg\":\"\",\"data\":\"ok\"}");
        final List<String> got = new ArrayList<>();
        X.http().post(activity, new ParamsMap(), BaseUrl.ABOUTAS_URL, new XCallback.XCallbackString() {
            @Override
            public void onSuccess(String result) {
                got.add(result);
            }

            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onFinished() {
            }
        });
        await(() -> !got.isEmpty());
        // The recorded path includes the /gxgq/ prefix from host and shows which endpoint
        // ABOUTAS_URL names.
        assertEquals("/gxgq/index.php/app/yycurrency/getabout", requests.get(0));
    }

    @Test
    public void envelopeCode200HandsDataToEntityListAndPageCallbacks() throws Exception {
        // Three code-200 envelopes, one for each callback kind: a single object, a list, and a
        // page whose own data field holds the items.
        replies.put("t/one", f -> "{\"code\":200,\"msg\":\"\",\"data\":{\"name\":\"钢琴\"}}");
        replies.put("t/list", f -> "{\"code\":200,\"msg\":\"\",\"data\":[{\"name\":\"a\"},{\"name\":\"b\"}]}");
        replies.put("t/page", f -> "{\"code\":200,\"msg\":\"\",\"data\":{\"page\":1,\"totalPage\":3,\"total\":5,\"data\":[{\"name\":\"c\"}]}}");
        final List<Object> got = new ArrayList<>();
        X.http().post(activity, new ParamsMap(), host + "index.php/app/t/one", new Entity() {
            @Override
            public void onSuccess(int code, String msg, Item data) {
                got.add(data.getName());
            }
        });
        X.http().post(activity, new ParamsMap(), host + "index.php/app/t/list", new Callback() {
            @Override
            public void onSuccess(int code, String msg, List<Item> data) {
                // Two items give size 2, and the second item is b, so this adds 2b.
                got.add(data.size() + data.get(1).getName());
            }
        });
        // The first two replies may arrive in either order, so only the count is awaited and the
        // results are checked with contains.
        await(() -> got.size() == 2);
        // The page request is sent only after the first two have finished, so its result lands at
        // index 2.
        X.http().post(activity, new ParamsMap(), host + "index.php/app/t/page", new PageCallback() {
            @Override
            public void onSuccess(int code, String msg, XPage<Item> page) {
                // totalPage 3, total 5 and first item c give 3/5c.
                got.add(page.getTotalPage() + "/" + page.getTotal() + page.getData().get(0).getName());
            }
        });
        await(() -> got.size() == 3);
        assertTrue(got.contains("钢琴"));
        assertTrue(got.contains("2b"));
        assertEquals("3/5c", got.get(2));
    }

    @Test
    public void envelopeCode5ShowsLoginPromptThatOpensLogin_otherCodeShowsItsMessage() throws Exception {
        // Sets the activity that the login prompt's positive button opens.
        X.setLoginActivity(LoginScreen.class);
        replies.put("t/need_login", f -> "{\"code\":5,\"msg\":\"请先登录\",\"data\":null}");
        replies.put("t/wrong", f -> "{\"code\":0,\"msg\":\"密码错误\",\"data\":null}");
        final List<String> got = new ArrayList<>();
        Entity shows = new Entity() {
            @Override
            public void onSuccess(int code, String msg, Item data) {
                got.add(msg);
                // The callback shows msg as a toast for any code other than 200, which is what the
                // final toast assertion reads for the code-0 reply.
                if (code != 200) XToastUtil.showToast(msg);
            }
        };
        X.http().post(activity, new ParamsMap(), host + "index.php/app/t/need_login", shows);
        // Code 5 raises a dialog titled 未登录 and does not call onSuccess, so got is still empty
        // afterwards.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未登录", shadowOf(dialog).getTitle().toString());
        assertTrue(got.isEmpty());
        // Clicks the positive button, then idles the main looper so the click can start
        // LoginScreen from the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Reuses the same callback: unlike code 5, code 0 reaches onSuccess with its msg.
        X.http().post(activity, new ParamsMap(), host + "index.php/app/t/wrong", shows);
        await(() -> !got.isEmpty());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userSavedSurvivesRestartAndGoesWithRequests() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.setUid("7");
        user.setToken("tk7");
        X.user().setUserInfo(user);
        // Clears UserController's cached userInfo by reflection. The asserts then show that uid 7
        // and token tk7 come back from what setUserInfo stored, not from memory.
        Field cached = UserController.class.getDeclaredField("userInfo");
        cached.setAccessible(true);
        cached.set(UserController.getInstance(), null); // a new process starts with nothing in memory
        assertEquals("7", X.user().getUserInfo().getUid());
        assertEquals("tk7", X.user().getUserInfo().getToken());

        replies.put("t/me", f -> "{\"code\":200,\"msg\":\"\",\"data\":null}");
        final List<Integer> got = new ArrayList<>();
        X.http().post(activity, new ParamsMap(), host + "index.php/app/t/me", new Entity() {
            @Override
            public void onSuccess(int code, String msg, Item data) {
                got.add(code);
            }
        });
        await(() -> !got.isEmpty());
        // The client added the stored uid and token to the form, as the listener recorded for
        // request 0.
        assertEquals("7", forms.get(0).get("uid"));
        assertEquals("tk7", forms.get(0).get("token"));

        // After logout with a null argument and with the cache cleared again, getUserInfo still
        // returns an object, but its uid is null.
        X.user().logOutAndStartLogin(null);
        cached.set(UserController.getInstance(), null);
        assertNull(X.user().getUserInfo().getUid());
    }

    @Test
    public void pageControllerRefreshesThenLoadsMoreUntilTheLastPage() throws Exception {
        // Replies by requested page: page 1 holds a and b, page 2 holds c, and totalPage is 2 in
        // both.
        replies.put("t/items", f -> {
            int page = Integer.parseInt(f.get("page"));
            return "{\"code\":200,\"msg\":\"\",\"data\":{\"page\":" + page + ",\"totalPage\":2,\"data\":["
                    + (page == 1 ? "{\"path\":\"a\"},{\"path\":\"b\"}" : "{\"path\":\"c\"}") + "]}}";
        });
        // Takes the XRecyclerView from the widget library's image-select layout and binds
        // PhotoHolder so it can show PhotoEntity items.
        XRecyclerView list = LayoutInflater.from(activity)
                .inflate(com.elvatra.widget.R.layout.widget_image_select, null)
                .findViewById(com.elvatra.widget.R.id.recycler_view);
        list.getAdapter().bindHolder(new PhotoHolder());
        // The presenter supplies the activity as the context for the controller's requests.
        XBasePresenter presenter = new XBasePresenter();
        presenter.setContext(activity);
        final List<Integer> pages = new ArrayList<>();
        // setTypeReference names PhotoEntity as the type that each page's data items are parsed
        // into.
        PageController controller = new PageController(presenter, list).setUrl(host + "index.php/app/t/items")
                .setTypeReference(com.elvatra.widget.entity.PhotoEntity.class);
        controller.setDataListener(new PageController.DataListener() {
            @Override
            public void data(int code, String msg, XPage info) {
                // Records the page number of each successful load, so await can count the loads.
                pages.add(info.getPage());
            }

            @Override
            public void fail(String msg) {
            }

            @Override
            public void finish() {
            }

            @Override
            public void noData() {
            }
        });

        // Refresh requests page 1, which holds two items.
        list.beginRefreshing();
        await(() -> pages.size() == 1);
        assertEquals(2, list.getAdapter().getItemCount());
        // Load-more requests page 2, and c is appended after a and b, giving three items.
        list.beginLoadingMore();
        await(() -> pages.size() == 2);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("c", ((com.elvatra.widget.entity.PhotoEntity) list.getAdapter().getData(0).get(2)).getPath());
        // The form field page carries 1 for the refresh and 2 for the load-more.
        assertEquals("1", forms.get(0).get("page"));
        assertEquals("2", forms.get(1).get("page"));

        // Ends the load-more state and runs one simulated second, so the next beginLoadingMore
        // starts from rest.
        list.endLoadingMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.beginLoadingMore(); // page 2 of 2: no request
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Still two requests, because page 2 equals totalPage 2.
        assertEquals(2, requests.size());

        list.endRefreshing();
        list.beginRefreshing(); // pull down: page 1 replaces the list
        await(() -> pages.size() == 3);
        // The three items drop back to the two items of page 1.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * Empty activity used only as the login target, so the started intent's class name can be
     * compared with it.
     */
    public static class LoginScreen extends AppCompatActivity {
    }

    /**
     * Base for single-object callbacks: failures and completion are ignored, and getTClass tells
     * the client to parse data as Item.
     */
    private abstract static class Entity implements XCallback.XCallbackEntity<Item> {
        @Override
        public void onFail(String msg) {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public Class getTClass() {
            return Item.class;
        }
    }

    /**
     * Same base for list callbacks; each element of data is parsed as Item.
     */
    private abstract static class Callback implements XCallback.XCallbackEntityList<Item> {
        @Override
        public void onFail(String msg) {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public Class getTClass() {
            return Item.class;
        }
    }

    /**
     * Same base for page callbacks; the items inside the page's data are parsed as Item.
     */
    private abstract static class PageCallback implements XCallback.XCallbackEntityPage<Item> {
        @Override
        public void onFail(String msg) {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public Class getTClass() {
            return Item.class;
        }
    }

    /** Lets the listener answer and the main looper run XHttp's delayed callbacks. */
    private static void await(Callable<Boolean> done) throws Exception {
        // At most 300 rounds of a 10 ms sleep plus 100 ms of looper time, about 3 s of real time
        // and 30 s of simulated time, before the final assertTrue fails.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.call());
    }
}
