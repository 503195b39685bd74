package com.mitario.gxgq;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.alibaba.fastjson.JSON;
import com.elvatra.nim.musiceducation.AuthPreferences;
import com.elvatra.nim.musiceducation.app.AppCache;
import com.google.gson.JsonObject;
import com.mitario.gxgq.backend.AccountApi;
import com.mitario.gxgq.backend.Backend;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.utils.SPUtils;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/** Shared by the screen tests: the backend stand-in, a logged-in user, and waiting for the app's background calls. */
public final class TestSupport {
    private static Backend backend;

    private TestSupport() {
    }

    /** The stand-in, started once per sandbox; call it in @BeforeClass so that the app reads gxgq.host before it loads. */
    public static synchronized Backend backend() {
        if (backend == null) {
            backend = Backend.start();
            System.setProperty("gxgq.host", backend.url());
            System.setProperty("amap.lat", "39.9087");
            System.setProperty("amap.lng", "116.3975");
            System.setProperty("amap.city", "北京市");
        }
        return backend;
    }

    /** A new account in the stand-in; "" makes one with no phone bound. Returns its uid, which login takes too. */
    public static String newUser(String mobile) {
        return backend().addUser(mobile);
    }

    /** Logs in the user with this mobile (or uid) as LoginFragment keeps a login: saved user, session and IM account. */
    public static UserEntity login(String mobileOrUid) {
        Backend b = backend();
        JsonObject u;
        synchronized (b) {
            u = b.userByMobile(mobileOrUid);
            if (u == null) u = b.find("users", "uid", mobileOrUid);
            u = AccountApi.pub(u);
        }
        // what yyapp/login answers, as the app stores it
        UserEntity user = JSON.parseObject(u.toString(), UserEntity.class);
        SPUtils.saveBean2Sp(RuntimeEnvironment.getApplication(), user, "user_info", "user_info_key");
        ComElement.getInstance().keepUserInfo(user, true);
        AppCache.setAccount(user.getAccid());
        AuthPreferences.saveUserAccount(user.getAccid());
        AuthPreferences.saveUserToken(user.getYx_token());
        return user;
    }

    /** Runs the main looper until the condition holds (the app's HTTP calls answer on background threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    /** waitUntil that also moves the looper's clock, for answers the app posts with a delay (XHttp posts its callbacks 500 ms later). */
    public static void waitUntilTicking(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            idle(10);
        }
    }

    /** Runs the main looper for a while, for checks that nothing more happens. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }
}
