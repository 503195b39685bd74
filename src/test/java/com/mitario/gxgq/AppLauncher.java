package com.mitario.gxgq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.CustomDialogUtil;
import com.mitario.gxgq.backend.Backend;
import com.mitario.gxgq.utils.LocationUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric against the backend stand-in and writes a screenshot of the home tab:
 *   mvn -q test-compile exec:java [-Dexec.args="out.png"]
 * Surefire does not pick it up (its name does not end in Test); the tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    public static void main(String[] args) {
        Backend backend = TestSupport.backend();
        System.setProperty("launcher.out", args.length > 0 ? args[0] : "target/screenshots/launcher.png");
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        backend.stop();
        // Robolectric's main thread is no daemon: without exit the JVM (and exec:java) never ends
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Clears what the app keeps in static fields between tests of one JVM: xUtils' application, the user, the location, EventBus subscribers, open dialogs. */
    public static void resetApp() throws Exception {
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        opened.clear();
        for (String name : new String[]{"alertLoginDialog", "alertDialog"}) {
            Field dialog = CustomDialogUtil.class.getDeclaredField(name);
            dialog.setAccessible(true);
            dialog.set(null, null);
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field app = Class.forName("org.xutils.x$Ext").getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        X.user().setUserInfo(null);
        LocationUtils.getInstance().setaMapLocation(null);
        LocationUtils.getInstance().setaMapLocation2(null);
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** An activity built from an intent and shown; it is destroyed once it finishes, as the system does. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void destroyFinished() {
        for (Iterator<ActivityController<?>> it = opened.iterator(); it.hasNext(); ) {
            ActivityController<?> c = it.next();
            if (c.get().isFinishing()) {
                it.remove();
                c.pause().stop().destroy();
            }
        }
    }

    /** The user opens another screen from this one and comes back: it stops and resumes as the system does. */
    public static void leaveAndReturn(Activity activity) {
        for (ActivityController<?> c : opened) if (c.get() == activity) c.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app started last, built and set up from its intent. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        destroyFinished();
    }

    /** MainActivity as the launcher intent starts it. */
    public static MainActivity launch(Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.mitario.gxgq");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        if (extras != null) intent.putExtras(extras);
        return open(MainActivity.class, intent);
    }

    /** Runs the main looper, its clock too, until the condition holds (http results reach it delayed). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            destroyFinished();
        }
        assertTrue("timed out waiting", condition.call());
    }

    /** Lets the background calls in flight answer and their results run. */
    public static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** The text of every TextView under a view. */
    public static String allText(View view) {
        if (view instanceof TextView) return String.valueOf(((TextView) view).getText());
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(allText(((ViewGroup) view).getChildAt(i))).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void launch() throws Exception {
        MainActivity activity = launch(null);
        View home = activity.findViewById(R.id.fl_main);
        await(() -> text(home, R.id.tv_gg5).length() > 0
                && ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter() != null
                && text(home, R.id.tv_address).equals("北京市"));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("launcher.out", "target/screenshots/launcher.png"));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        assertTrue(out.length() > 1000);
        System.out.println("screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + out);
    }
}
