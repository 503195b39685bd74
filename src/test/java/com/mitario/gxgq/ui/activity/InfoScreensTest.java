/*
 * Robolectric tests that drive the app's information screens: the user agreement, profile editing,
 * invite sharing, customer service, FAQ, feedback, about us and the user's own comments. Each test
 * launches a screen with the start, click and type helpers borrowed from SecuritySettingsTest. It
 * polls with waitUntilTicking until asynchronous loads settle, then checks the UI and the records
 * held by TestSupport.backend(). The backend is touched once per class and the app is reset before
 * every test. find, tapInLatestDialog and rows locate views by their exact text, or force a
 * recycler list to lay out so its rows exist to inspect.
 */
package com.mitario.gxgq.ui.activity;

import static com.mitario.gxgq.TestSupport.backend;
import static com.mitario.gxgq.TestSupport.login;
import static com.mitario.gxgq.TestSupport.waitUntilTicking;
import static com.mitario.gxgq.ui.activity.SecuritySettingsTest.click;
import static com.mitario.gxgq.ui.activity.SecuritySettingsTest.start;
import static com.mitario.gxgq.ui.activity.SecuritySettingsTest.stored;
import static com.mitario.gxgq.ui.activity.SecuritySettingsTest.toast;
import static com.mitario.gxgq.ui.activity.SecuritySettingsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitario.gxgq.AppLauncher;
import com.mitario.gxgq.R;
import com.mitario.gxgq.TestSupport;
import com.mitario.gxgq.weight.TitlebarView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Agreement, profile, sharing, customer service, FAQ, feedback, about us, my comments. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * Calls backend() once before any test in the class runs; the returned value is not used.
     */
    @BeforeClass
    public static void backendUp() {
        TestSupport.backend();
    }

    @Before
    public void reset() throws Exception {
        // Runs before every test, so each one starts from whatever AppLauncher.resetApp() restores
        // rather than from the previous test's state.
        AppLauncher.resetApp();
    }

    /** The view showing this text in the tree, or null. */
    static View find(View v, String text) {
        // Depth-first and pre-order: the root is checked before its children, and the first exact
        // full-text match wins. For example, searching "保存" does not match a view showing "保存中".
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    static void tapInLatestDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // find returns null when no view carries the text, so a missing label surfaces here as a
        // NullPointerException that fails the test.
        find(d.getWindow().getDecorView(), text).performClick();
    }

    static RecyclerView rows(Activity a, int id) {
        // The inner RecyclerView creates no child views until it is measured and laid out. Forcing
        // a 1080x1920 layout here means getChildAt returns the rows currently bound.
        RecyclerView rv = ((com.elvatra.mvpframework.view.recyclerView.XRecyclerView) a.findViewById(id)).getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void readUserAgreement() {
        // The test pairs the "from" extra value "1" with the agreement title it asserts on the
        // next lines.
        PublicArticleActivity a = start(new Intent(RuntimeEnvironment.getApplication(), PublicArticleActivity.class).putExtra("from", "1"));
        TitlebarView bar = a.findViewById(R.id.mTitlebarView);
        assertNotNull(find(bar, "用户使用协议"));
        WebView web = a.findViewById(R.id.web_class_message_content);
        // The article arrives asynchronously, so the test polls until the WebView's shadow has
        // recorded a loadDataWithBaseURL call before reading its data.
        waitUntilTicking(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("欢迎使用共享琴趣"));
    }

    @Test
    public void changeAvatarAndNickname() throws Exception {
        login(TestSupport.newUser("13900000101"));
        UserInfoActivity a = start(UserInfoActivity.class);
        click(a, R.id.ll_pic);
        tapInLatestDialog("从相册选择");
        // Choosing the album option in the dialog must have fired a GET_CONTENT intent; this
        // consumes it so its result can be fed back below.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(a.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns a file URI pointing at the freshly written 40x40 PNG, as if the user had picked
        // it from the gallery.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The latest dialog right after the result is taken as the upload progress dialog. The
        // test waits for it to close before saving, so head_img is already set when 保存 is pressed.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitUntilTicking(() -> !uploading.isShowing());
        type(a, R.id.et_nickname, "新昵称");
        TitlebarView bar = a.findViewById(R.id.tbv_title);
        find(bar, "保存").performClick();
        waitUntilTicking(a::isFinishing);
        assertEquals("新昵称", stored("13900000101", "username"));
        // stored reads a field of the user record with this mobile number; the avatar is checked
        // only for containing the uploads path, not for an exact URL.
        assertTrue(stored("13900000101", "head_img").contains("/uploads/"));
    }

    @Test
    public void inviteFriends_qrCodeAndShare() {
        login(TestSupport.newUser("13900000111"));
        ShareActivity a = start(ShareActivity.class);
        ImageView code = a.findViewById(R.id.iv_code);
        // The QR bitmap is generated asynchronously; the drawable stays something other than a
        // BitmapDrawable until it is ready.
        waitUntilTicking(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        assertTrue(qr.getWidth() > 100);
        assertEquals(qr.getWidth(), qr.getHeight());
        click(a, R.id.tv_qq);
        // The test expects sharing to QQ to end at once with the failure toast, with no waiting.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callCustomerService() {
        login(TestSupport.newUser("13900000311"));
        ServiceActivity a = start(ServiceActivity.class);
        click(a, R.id.ll_phone);
        // The dialog's message pads the number with two blank lines on each side, and find
        // compares the whole text, so the padding must be part of the match.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "\n\n400-800-1234\n\n"));
        tapInLatestDialog("拨打");
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in; the test checks the tel:
        // URI carries it verbatim.
        assertEquals("tel:400-800-1234", dial.getData().toString());
    }

    @Test
    public void browseFaq() {
        // No login is needed here: the FAQ is reached without a user.
        ServiceActivity s = start(ServiceActivity.class);
        click(s, R.id.ll_answer_question);
        AnswerQuestionActivity a = start(shadowOf(s).getNextStartedActivity());
        // rows() is called on every poll, so each tick re-lays out the list; the backend's FAQ is
        // expected to hold exactly 3 questions.
        waitUntilTicking(() -> rows(a, R.id.rv_question_list).getAdapter().getItemCount() == 3);
        // Fetched again after the wait so that getChildAt(0) is the first bound question row.
        RecyclerView rv = rows(a, R.id.rv_question_list);
        assertEquals("如何预约老师？", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_question)).getText().toString());
        rv.getChildAt(0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        QualityActivity q = start(open);
        WebView web = q.findViewById(R.id.web_answer);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("选择时间即可"));
    }

    @Test
    public void sendFeedback() {
        String uid = login(TestSupport.newUser("13700003301")).getUid();
        ServiceActivity s = start(ServiceActivity.class);
        click(s, R.id.ll_opinion);
        OpinionActivity a = start(shadowOf(s).getNextStartedActivity());
        // Submitting with empty content must only toast and keep the screen open.
        click(a, R.id.tv_opinion_submit);
        assertEquals("请输入反馈意见！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        type(a, R.id.edit_opinion_content, "希望增加夜间模式");
        click(a, R.id.tv_opinion_submit);
        // finish is requested synchronously on submit, while the success toast arrives later and
        // is awaited separately.
        assertTrue(a.isFinishing());
        toast("提交成功！");
        // The feedback record is looked up by its content and must carry the uid of the user
        // logged in above.
        JsonObject f = backend().find("feedbacks", "content", "希望增加夜间模式");
        assertEquals(uid, f.get("uid").getAsString());
    }

    @Test
    public void backArrowsOfFeedbackAndScores_closeTheirScreensOnce() {
        // both screens finish on img_back themselves, after BaseActivity's onClick
        login(TestSupport.newUser("13700003302"));
        // Both activities are started before either back arrow is clicked, so both are live when
        // each click happens.
        for (Activity a : new Activity[]{start(OpinionActivity.class), start(KojiActivity.class)}) {
            click(a, R.id.img_back);
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void aboutUs() {
        AboutUsActivity a = start(AboutUsActivity.class);
        WebView web = a.findViewById(R.id.web_about_us);
        waitUntilTicking(() -> shadowOf(web).getLastLoadedUrl() != null);
        // This page is loaded by URL rather than as inline data, so the test polls
        // getLastLoadedUrl instead of getLastLoadDataWithBaseURL.
        assertEquals(backend().url() + "uploads/about.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Seeds one goods_comments row for uid. The add happens while holding the backend's monitor,
     * the same lock the other helpers take before touching its lists.
     */
    static void comment(String uid, String key, String content, String time) {
        JsonObject c = new JsonObject();
        c.addProperty("key_id", key);
        c.addProperty("uid", uid);
        c.addProperty("content", content);
        c.addProperty("add_time_format", time);
        synchronized (backend()) { backend().list("goods_comments").add(c); }
    }

    @Test
    public void viewAndDeleteMyComments() {
        String uid = TestSupport.newUser("13900000351");
        login(uid);
        comment(uid, "901", "老师很耐心", "2024-07-01 10:00");
        // Comment 902 has the later add_time_format, and the assertion below expects its content
        // in row 0.
        comment(uid, "902", "琴房干净", "2024-07-02 10:00");
        MyCommentActivity a = start(MyCommentActivity.class);
        waitUntilTicking(() -> rows(a, R.id.recycler_view).getAdapter().getItemCount() == 2);
        RecyclerView rv = rows(a, R.id.recycler_view);
        assertEquals("琴房干净", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_comment_content)).getText().toString());
        click(a, R.id.tv_comment_edit);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_delete).getVisibility());
        // Edit mode rebinds the rows, so the list is laid out again before the first row's
        // checkbox is clicked.
        rv = rows(a, R.id.recycler_view);
        rv.getChildAt(0).findViewById(R.id.checkbox).performClick();
        click(a, R.id.tv_delete);
        tapInLatestDialog("删除");
        waitUntilTicking(() -> rows(a, R.id.recycler_view).getAdapter().getItemCount() == 1);
        boolean left902 = false;
        // Scans every remaining row and ORs the matches together, so a 902 row anywhere in the
        // list makes the assertion fail.
        for (JsonElement e : backend().list("goods_comments")) left902 |= e.getAsJsonObject().get("key_id").getAsString().equals("902");
        assertFalse(left902);
    }

    @Test
    public void deleteWithoutSelection() {
        String uid = TestSupport.newUser("13900000352");
        login(uid);
        comment(uid, "903", "很好", "2024-07-03 10:00");
        MyCommentActivity a = start(MyCommentActivity.class);
        waitUntilTicking(() -> rows(a, R.id.recycler_view).getAdapter().getItemCount() == 1);
        click(a, R.id.tv_comment_edit);
        click(a, R.id.tv_delete);
        tapInLatestDialog("删除");
        // Confirming the delete with nothing ticked must produce this toast rather than a request.
        assertEquals("未选择评价", ShadowToast.getTextOfLatestToast());
    }
}
