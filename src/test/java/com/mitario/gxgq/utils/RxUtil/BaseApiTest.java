/*
 * Runs a local HttpServer on loopback whose single handler records each request's query fields,
 * form fields and token header into requests. It then answers from replies, keyed by the path
 * after "/app/", or with a JSON body carrying code 404 when no reply is set. start points the
 * "gxgq.host" system property at that server and clears the logged-in user before each test, and
 * stop shuts the server down. Each test fills replies, issues calls through
 * BaseApi.createApi(Api.class) and BaseApi.request, and waits in call or await while the
 * Robolectric main looper is pumped. The tests then check the parsed Common objects, the latest
 * toast and the recorded request fields, in call order.
 */
package com.mitario.gxgq.utils.RxUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.bean.UserInfoEntity;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.model.AnswerQuestionEntity;
import com.mitario.gxgq.model.UserBaseInfoEntity;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The Retrofit path: BaseApi with the Gson converter reading Common/PageEntity replies from a local listener,
 * a failed connection, and MyInterceptor adding the logged-in user's uid and token.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApiTest {

    /**
     * Created anew in start and stopped in stop, so each test gets a fresh handler bound to the
     * same replies and requests.
     */
    private HttpServer server;
    /** path under index.php/app/ -> reply */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /** what each request carried: query and form fields (q./f. prefixed) and the token header */
    private final List<Map<String, String>> requests = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // BaseApi reads the host once per class load: keep the port of an earlier run
        String earlier = System.getProperty("gxgq.host");
        // Port 0 lets the OS pick any free port; reusing the earlier port keeps the host already
        // cached by BaseApi reachable.
        int port = earlier == null ? 0 : URI.create(earlier).getPort();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            // If the earlier port can't be bound, any free port is taken instead.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        server.createContext("/", exchange -> {
            Map<String, String> seen = new HashMap<>();
            // The raw query is still percent-encoded; fields decodes each name and value.
            fields(exchange.getRequestURI().getRawQuery(), "q.", seen);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                // Copies the whole body; the loop ends when read returns -1 at end of stream.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            // A form body such as "key_id=7" is recorded as "f.key_id" -> "7".
            fields(body.toString("UTF-8"), "f.", seen);
            // String.valueOf turns a missing header into the text "null", so the key is always
            // present.
            seen.put("header.token", String.valueOf(exchange.getRequestHeaders().getFirst("token")));
            synchronized (requests) {
                requests.add(seen);
            }
            String path = exchange.getRequestURI().getPath();
            // For a path ending in "/app/yyapp/user_zl.html" the lookup key is
            // "yyapp/user_zl.html", matching the keys the tests put into replies.
            String reply = replies.get(path.substring(path.indexOf("/app/") + 5));
            // HTTP status stays 200 even for an unknown path; only the JSON code field signals the
            // miss.
            byte[] out = (reply == null ? "{\"code\":404,\"msg\":\"接口不存在\",\"data\":null}" : reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length is the UTF-8 byte count, not the character count, since replies contain
            // multi-byte text.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // Written after start so it carries the port actually bound, including a fallback port.
        System.setProperty("gxgq.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/gxgq/");
        // With no user set, the requests carry only their own fields unless a test logs a user in.
        X.user().setUserInfo(null);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void entityAndPageRepliesAreReadByFieldName_unknownFieldsIgnored() throws Exception {
        // The extra top-level field and the page's extra totalPage field must not stop parsing.
        replies.put("yyapp/user_zl.html", "{\"code\":200,\"msg\":\"成功\",\"extra\":1,"
                + "\"data\":{\"uid\":\"7\",\"username\":\"张老师\",\"head_img\":\"h.png\",\"mobile\":\"13800000000\"}}");
        replies.put("yycontent/question_list.html", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"page\":2,\"totalPages\":3,"
                + "\"totalPage\":3,\"total\":21,\"data\":[{\"key_id\":\"1\",\"title\":\"如何预约\",\"content\":\"在老师页\"}]}}");
        ParamsMap map = new ParamsMap();
        map.put("key_id", "7");
        Common<UserBaseInfoEntity> user = call(BaseApi.createApi(Api.class).getUserBaseInfo(map));
        Common<PageEntity<AnswerQuestionEntity>> page = call(BaseApi.createApi(Api.class).questionList(new ParamsMap()));

        assertTrue(user.isSuccess());
        assertEquals(200, user.getCode());
        assertEquals("张老师", user.getData().getUsername());
        assertEquals("h.png", user.getData().getHead_img());
        // key_id is sent as a form field, so it is recorded with the "f." prefix.
        assertEquals("7", requests.get(0).get("f.key_id"));
        assertEquals(2, page.getData().getPage());
        assertEquals(3, page.getData().getTotalPages());
        assertEquals("如何预约", page.getData().getData().get(0).getTitle());
    }

    @Test
    public void replyWithNullData_successMsgShowsTheServersMessage() throws Exception {
        replies.put("yyapp/feed_back.html", "{\"code\":200,\"msg\":\"提交成功\",\"data\":null}");
        // Both replies carry null data; they differ only in code, 200 against 0.
        replies.put("yyapp/user_zl.html", "{\"code\":0,\"msg\":\"用户不存在\",\"data\":null}");
        Common done = call(BaseApi.createApi(Api.class).feedBack("7", "好"));
        assertNull(done.getData());
        assertTrue(done.isSuccessMsg());
        // The toast shows the reply's msg for the success code.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        Common<UserBaseInfoEntity> missing = call(BaseApi.createApi(Api.class).getUserBaseInfo(new ParamsMap()));
        assertNull(missing.getData());
        assertFalse(missing.isSuccessMsg());
        // The toast shows the reply's msg for a non-success code as well.
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedConnectionReachesOnFail() throws Exception {
        // With the server stopped before the request, the connection is refused, so only onFail
        // can be reached.
        server.stop(0);
        final List<String> got = new ArrayList<>();
        BaseApi.request(BaseApi.createApi(Api.class).feedBack("7", "好"), new BaseApi.IResponseListener<Common>() {
            @Override
            public void onFail() {
                got.add("fail");
            }

            @Override
            public void onSuccess(Common response) {
                got.add("success");
            }
        });
        // Fails with "no answer" if neither callback runs within the wait.
        await(got);
        assertEquals("fail", got.get(0));
    }

    @Test
    public void myInterceptorAddsLoggedInUsersUidAndToken_keepsTheRequestsOwn() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.setUid("12");
        user.setToken("tk12");
        X.user().setUserInfo(user);
        // Replies with empty msg and null data; these calls only matter for what the requests
        // carried.
        replies.put("yyapp/user_zl.html", "{\"code\":200,\"msg\":\"\",\"data\":null}");
        replies.put("yyapp/feed_back.html", "{\"code\":200,\"msg\":\"\",\"data\":null}");
        call(BaseApi.createApi(Api.class).getUserBaseInfo(new ParamsMap()));
        // A null uid lets the logged-in uid be added to the query.
        call(BaseApi.createApi(Api.class).feedBack(null, "好"));
        // An explicit uid "9" is kept, while the token is still added.
        call(BaseApi.createApi(Api.class).feedBack("9", "好"));

        // Indices follow call order: the form call first, then the two query calls.
        Map<String, String> form = requests.get(0), query = requests.get(1), own = requests.get(2);
        assertEquals("12", form.get("f.uid"));
        assertEquals("tk12", form.get("f.token"));
        assertEquals("tk12", form.get("header.token"));
        assertEquals("12", query.get("q.uid"));
        assertEquals("tk12", query.get("q.token"));
        assertEquals("9", own.get("q.uid"));
        assertEquals("tk12", own.get("q.token"));
    }

    /**
     * Blocks until the listener delivers a value and returns it; an onFail turns into an
     * AssertionError.
     */
    private static <T> T call(Observable<T> observable) throws Exception {
        final List<T> got = new ArrayList<>();
        BaseApi.request(observable, new BaseApi.IResponseListener<T>() {
            @Override
            public void onFail() {
                throw new AssertionError("request failed");
            }

            @Override
            public void onSuccess(T response) {
                got.add(response);
            }
        });
        await(got);
        return got.get(0);
    }

    private static void await(List<?> got) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds; idling runs anything queued on the main
        // looper, so listener callbacks posted there can arrive.
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse("no answer", got.isEmpty());
    }

    /**
     * Splits "a=1&b=2" on "&" and then on the first "=", so "a=b=c" gives a -> "b=c"; pairs
     * without "=" are skipped, and a repeated name keeps its last value.
     */
    private static void fields(String s, String prefix, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) into.put(prefix + URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
    }
}
