/*
 * Drives the role-application screens under Robolectric against the backend from TestSupport: the
 * role hub, the student, teacher, live-host, piano-owner, seller and institution forms, their
 * pickers, and the certification status screen. A test logs a user in, builds a screen through
 * open or start, fills it with type, photo, images and place, presses send, then checks the screen
 * and the backend's records. A screen launched by another is not run on its own; next pops the
 * recorded launch intent and builds the target from it, so each step must follow the launch before
 * it. Every wait goes through until, which moves the main looper's clock so delayed callbacks can
 * run.
 */
package com.mitario.gxgq.ui.activity;

import static com.mitario.gxgq.TestSupport.backend;
import static com.mitario.gxgq.TestSupport.login;
import static com.mitario.gxgq.TestSupport.newUser;
import static com.mitario.gxgq.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitario.gxgq.R;
import com.mitario.gxgq.backend.RolesApi;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.RankEntity;
import com.mitario.gxgq.weight.SelectImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The role hub, the applications and their review state, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RolesTest {

    /**
     * Calls backend() once before any test in the class, so whatever it sets up is in place before
     * the first activity is built.
     */
    @BeforeClass
    public static void backendFirst() {
        backend();
    }

    /**
     * setClass changes the given intent in place, so an intent captured from another screen keeps
     * its extras and gains this component; setup() then runs create, start, resume and visible, so
     * the screen's onCreate requests are already issued when the controller returns.
     */
    static <A extends Activity> ActivityController<A> open(Class<A> c, Intent intent) {
        return Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup();
    }

    /**
     * Opens c with an empty intent; screens that read extras go through open instead.
     */
    static <A extends Activity> A start(Class<A> c) {
        return open(c, new Intent()).get();
    }

    /** The screen the app started from a, opened with the intent the app built. */
    static <A extends Activity> A next(Activity a, Class<A> c) {
        // Some screens launch the next one only after an asynchronous answer, so this waits first;
        // peek leaves the intent queued, so getNextStartedActivity below still finds it.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        // Fails if the queued launch targets any class other than c.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i).get();
    }

    /** waitUntil, with the looper's clock moving on: XHttp hands its answers to the screen 500 ms after they arrive. */
    static void until(BooleanSupplier condition) {
        // Each poll advances the main looper 20 ms and runs whatever falls due, so a callback
        // delayed 500 ms runs after about 25 polls; without the idle step, delayed callbacks would
        // not run while the test waits.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Taps the screen's send button and returns the toast it shows. */
    static String send(Activity a) {
        // The toast is read right after the click, so this only fits checks the screen makes
        // synchronously; a toast that follows a backend answer needs toast(), which polls.
        click(a, R.id.btn_send);
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Only the most recent toast counts; an earlier toast with the same text does not end the
     * wait.
     */
    static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps row pos of a list once the list shows at least n rows. */
    static void row(Activity a, int list, int n, int pos) {
        // An XRecyclerView wraps an inner RecyclerView; a plain RecyclerView is used as it is.
        View v = a.findViewById(list);
        RecyclerView rv = v instanceof XRecyclerView ? ((XRecyclerView) v).getRecyclerView() : (RecyclerView) v;
        // The rows come from the backend, so the adapter is given time to reach n items before any
        // row is looked up.
        until(() -> rv.getAdapter().getItemCount() >= n);
        // findViewHolderForAdapterPosition only finds rows that have been laid out, so the list is
        // measured and laid out at 1080 x 4000 px before the lookup; pos must fall among the rows
        // that fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // Some row layouts put the click listener on an inner ll_content view and others on the
        // whole item; the tap goes to ll_content only when it exists and has a listener.
        View item = rv.findViewHolderForAdapterPosition(pos).itemView, content = item.findViewById(R.id.ll_content);
        (content != null && content.hasOnClickListeners() ? content : item).performClick();
    }

    /**
     * Writes into the app's cache dir; a .png name gets a real size x size PNG so image decoding
     * works, and any other name gets size zero bytes, e.g. file("lesson.mp4", 3000) is 3000 bytes
     * long. Reusing a name overwrites the file.
     */
    static File file(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream os = new FileOutputStream(f)) {
            if (name.endsWith(".png")) Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
            else os.write(new byte[size]);
        }
        return f;
    }

    /** An ID photo: the view's tap opens the camera/album sheet, the album hands back a picture, its upload runs behind a dialog. */
    static void photo(Activity a, int id) throws Exception {
        // The tap opens a dialog sheet; child 1 of its content view must be the album entry, which
        // the assert pins before tapping it.
        click(a, id);
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("从相册选择", ((TextView) sheet.getChildAt(1)).getText().toString());
        sheet.getChildAt(1).performClick();
        // The for-result record supplies the request that receiveResult answers, and the plain
        // started-activity queue is read separately to check the action.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(a).getNextStartedActivity().getAction());
        // The answer is a file: Uri to an 8 x 8 PNG named after the view id, so later asserts can
        // match the end of a stored image path against "id" + the view id + ".png".
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("id" + id + ".png", 8))));
        // The upload runs behind a dialog; waiting for it to close means the uploaded path is in
        // place before the next step.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The map point: the row opens the map screen, whose place rows post the chosen place as event 206 (the row's click, as POIQueryHolder sends it). */
    static void place(Activity a, int row) {
        // Only the launch of the map screen is checked; the event its place row would post is sent
        // directly with a fixed point, and later asserts expect lat 39.903105, lng 116.379526 and
        // this address.
        click(a, row);
        assertEquals(MapSelectPointActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().post(new MyEventEntity(MyEventEntity.CALL_Select_PublishPiano_Address, new PoiItem("2", new LatLonPoint(39.903105, 116.379526), "北京音乐厅", "西城区北新华街1号")));
    }

    /**
     * Sets the tiles' paths directly as absolute file paths, skipping the picker; the form uploads
     * them when sent.
     */
    static void images(Activity a, int id, File... files) {
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) paths[i] = files[i].getAbsolutePath();
        ((SelectImageView) a.findViewById(id)).setPathList(Arrays.asList(paths));
    }

    /** Picks every free slot of the week on the time screen and closes it; the form shows "已选择" on its return. */
    static void allTimes(ActivityController<TeacherActivity> tc) {
        // Opens the time screen from the form, taps the third child of its title bar, and
        // confirms.
        click(tc.get(), R.id.ll_time);
        TimeActivity time = next(tc.get(), TimeActivity.class);
        ((ViewGroup) time.findViewById(R.id.tba_title)).getChildAt(2).performClick();
        click(time, R.id.btn_send);
        assertTrue(time.isFinishing());
        // The finished time screen does not bring the form back by itself, so pause().resume()
        // runs the form's resume step, after which the label is expected to be set.
        tc.pause().resume();
        assertEquals("已选择", text(tc.get(), R.id.tv_times));
    }

    /**
     * TeacherActivity keeps its loaded lists in static fields that outlive a test, so they are
     * nulled first; otherwise the wait below could pass on a previous test's data.
     */
    static ActivityController<TeacherActivity> teacherForm() {
        TeacherActivity.subjectEntityList = null;
        TeacherActivity.userWeekEntityList = null;
        TeacherActivity.dayEntityList = null;
        ActivityController<TeacherActivity> tc = open(TeacherActivity.class, new Intent());
        // Subjects and weekly slots must be loaded before any picker is opened.
        until(() -> TeacherActivity.subjectEntityList != null && TeacherActivity.userWeekEntityList != null);
        return tc;
    }

    /**
     * Looks up the user record by uid in the backend's users list.
     */
    static JsonObject user(String uid) {
        return backend().find("users", "uid", uid);
    }

    /**
     * Reads a user field as a string; Gson's get returns null for a missing field, so a missing
     * flag throws NullPointerException here.
     */
    static String flag(String uid, String flag) {
        return user(uid).get(flag).getAsString();
    }

    static JsonObject record(String kind, String uid) {
        return backend().find(kind, "uid", uid);
    }

    /**
     * A valid send opens the status screen and finishes the form; from must be the number the form
     * passes, which below is 1 for student, 2 teacher, 3 piano owner, 4 seller and 5 live host.
     */
    static void certification(Activity a, int from) {
        CertificationActivity c = next(a, CertificationActivity.class);
        assertEquals(from, c.getIntent().getIntExtra("from", 0));
        assertTrue(a.isFinishing());
        // The status screen loads its state behind a dialog, so its texts are checked only after
        // the dialog closes.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("认证中", text(c, R.id.tv_type));
        assertEquals("上传成功，请等待", text(c, R.id.tv_type_info));
    }

    /**
     * EventBus subscriber that keeps the last RankEntity posted while it is registered.
     */
    public static class Levels {
        RankEntity got;

        @Subscribe
        public void on(RankEntity level) {
            got = level;
        }
    }

    @Test
    public void hubOpensEachRoleByItsState() {
        String u = newUser("13900000901");
        login(u);
        // With the teacher review set to "3" with a reason and the piano-owner review to "2", the
        // hub sends both rows to the status screen; the student row, with no review, opens its
        // form directly.
        RolesApi.review(backend(), u, "is_teacher", "3", "资料不全");
        RolesApi.review(backend(), u, "is_qz", "2", "");
        UpdatePersonalActivity a = start(UpdatePersonalActivity.class);
        // The hub hides the institution row for this new user once its data has loaded, so this
        // wait marks the states as applied.
        until(() -> a.findViewById(R.id.ll_institution).getVisibility() == View.GONE);
        click(a, R.id.ll_student);
        next(a, StudentActivity.class);
        click(a, R.id.ll_teacher);
        // Only the launch extras are read, without building the screen: a teacher review of "3"
        // gives from 2 and type 2.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("from", 0));
        assertEquals(2, i.getIntExtra("type", 0));
        click(a, R.id.ll_harp);
        i = shadowOf(a).getNextStartedActivity();
        // A piano-owner review of "2" gives from 3 and type 1.
        assertEquals(3, i.getIntExtra("from", 0));
        assertEquals(1, i.getIntExtra("type", 0));
    }

    @Test
    public void institutionRowOnlyForInstitutions() {
        // Logs in with an account the backend already holds, for which the hub shows the
        // institution row.
        login("13800000002");
        UpdatePersonalActivity a = start(UpdatePersonalActivity.class);
        // The wait is on the loading dialog rather than on a view state, because here the row
        // stays VISIBLE.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_institution).getVisibility());
        click(a, R.id.ll_institution);
        assertEquals(UpdateinInstitutionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.ll_shopper);
        assertEquals(EditStoreInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectedApplicationShowsTheReasonAndReopensTheForm() {
        String u = newUser("13900000902");
        login(u);
        // A student review of "3" with a reason; the status screen, opened with from 1 and type 2,
        // must show that reason and a retry button.
        RolesApi.review(backend(), u, "is_student", "3", "身份证照片不清晰");
        CertificationActivity c = open(CertificationActivity.class, new Intent().putExtra("from", 1).putExtra("type", 2)).get();
        until(() -> "认证失败".equals(text(c, R.id.tv_type)));
        assertEquals("身份证照片不清晰", text(c, R.id.tv_type_info));
        assertEquals(View.VISIBLE, c.findViewById(R.id.btn_reset).getVisibility());
        // Retry opens the form that from names (1 is StudentActivity) and closes the status
        // screen.
        click(c, R.id.btn_reset);
        next(c, StudentActivity.class);
        assertTrue(c.isFinishing());
    }

    @Test
    public void pickEducationAndWorkingYears() {
        login(newUser("13900000903"));
        TeacherActivity t = start(TeacherActivity.class);
        click(t, R.id.ll_edu);
        EducationActivity e = next(t, EducationActivity.class);
        // Taps row 1 once at least 4 education rows show; the picker finishes and its choice shows
        // in tv_xueli.
        row(e, R.id.rv_edu, 4, 1);
        assertTrue(e.isFinishing());
        assertEquals("本科", text(t, R.id.tv_xueli));
        click(t, R.id.ll_work_time);
        WorkingTimeActivity w = next(t, WorkingTimeActivity.class);
        // WorkingTimeActivity uses the same rv_edu id for its list.
        row(w, R.id.rv_edu, 4, 2);
        assertEquals("3-5年", text(t, R.id.tv_nianxian));
    }

    @Test
    public void pickTeachingLevelOfASubject() {
        login(newUser("13900000904"));
        Levels levels = new Levels();
        // Registered before the tap so the RankEntity posted from the row is caught, and
        // unregistered right after so later posts don't reach this instance.
        EventBus.getDefault().register(levels);
        // key_id "1" names the subject whose levels are listed.
        UserLvlActivity a = open(UserLvlActivity.class, new Intent().putExtra("key_id", "1")).get();
        row(a, R.id.rv_sub, 2, 1);
        EventBus.getDefault().unregister(levels);
        assertEquals("中级", levels.got.getLevel_name());
        assertTrue(a.isFinishing());
    }

    @Test
    public void verifyAsStudent() throws Exception {
        String u = newUser("13900000931");
        login(u);
        StudentActivity a = start(StudentActivity.class);
        // The phone is shown with its middle four digits masked.
        assertEquals("139****0931", text(a, R.id.tv_phone));
        type(a, R.id.et_username, "赵小明");
        type(a, R.id.et_idcard, "110101201201011234");
        type(a, R.id.et_age, "12");
        photo(a, R.id.iv_sfzgh);
        photo(a, R.id.iv_sfzrx);
        click(a, R.id.btn_send);
        certification(a, 1);
        // After a submission, the user's is_student flag in the backend reads "2".
        assertEquals("2", flag(u, "is_student"));
        JsonObject rec = record("rz_student", u);
        assertEquals("赵小明", rec.get("real_name").getAsString());
        assertEquals("12", rec.get("age").getAsString());
        assertEquals("110101201201011234", rec.get("identity_number").getAsString());
        // img1 holds the iv_sfzgh picture and img2 the iv_sfzrx one, matched through the file
        // names photo() gave them.
        assertTrue(rec.get("img1").getAsString().endsWith("id" + R.id.iv_sfzgh + ".png"));
        assertTrue(rec.get("img2").getAsString().endsWith("id" + R.id.iv_sfzrx + ".png"));
        // Logging in again and reopening the form must fill the stored ID number back in.
        login(u);
        StudentActivity again = start(StudentActivity.class);
        until(() -> "110101201201011234".equals(text(again, R.id.et_idcard)));
    }

    @Test
    public void checksNameThenAge() {
        login(newUser("13900000932"));
        StudentActivity a = start(StudentActivity.class);
        // Each send stops at the first empty field it checks: name first, then age.
        assertEquals("请输入真实姓名", send(a));
        type(a, R.id.et_username, "赵小明");
        assertEquals("请输入年龄", send(a));
        // Failed checks launch no screen.
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
    }

    @Test
    public void applyAsLiveHost() throws Exception {
        String u = newUser("13900000971");
        login(u);
        ArtLiveActivity a = start(ArtLiveActivity.class);
        type(a, R.id.et_username, "钱多多");
        type(a, R.id.et_age, "25");
        type(a, R.id.et_present, "钢琴演奏直播");
        photo(a, R.id.iv_sfzgh);
        photo(a, R.id.iv_sfzrx);
        click(a, R.id.btn_send);
        certification(a, 5);
        JsonObject rec = record("rz_zhubo", u);
        assertEquals("2", flag(u, "is_zhubo"));
        assertEquals("钢琴演奏直播", rec.get("introduce").getAsString());
        // This form stores the pictures the other way round from the student form: img1 is the
        // iv_sfzrx picture and img2 the iv_sfzgh one.
        assertTrue(rec.get("img1").getAsString().endsWith("id" + R.id.iv_sfzrx + ".png"));
        assertTrue(rec.get("img2").getAsString().endsWith("id" + R.id.iv_sfzgh + ".png"));
    }

    @Test
    public void liveHost_checksEveryFieldInOrder() throws Exception {
        login(newUser("13900000972"));
        ArtLiveActivity a = start(ArtLiveActivity.class);
        String[][] steps = {{"请输入真实姓名", "et_username"}, {"请输入年龄", "et_age"}, {"请输入自我介绍", "et_present"}};
        // Each round sends, checks the toast for the next empty field, and fills that field with
        // "x" through an id looked up by name; the order is name, age, introduction.
        for (String[] step : steps) {
            click(a, R.id.btn_send);
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            type(a, a.getResources().getIdentifier(step[1], "id", a.getPackageName()), "x");
        }
        // The photos are checked after the text fields, the iv_sfzgh side first.
        assertEquals("请上传身份证国徽面", send(a));
        photo(a, R.id.iv_sfzgh);
        assertEquals("请上传身份证人像面", send(a));
    }

    @Test
    public void certifyAsPianoOwner_andThePrefillAfterwards() throws Exception {
        String u = newUser("13900001001");
        login(u);
        SharePianoAuthenticationActivity a = start(SharePianoAuthenticationActivity.class);
        type(a, R.id.et_username, "孙琴主");
        type(a, R.id.et_idcard, "110101199001011234");
        photo(a, R.id.iv_sfzgh);
        photo(a, R.id.iv_sfzrx);
        click(a, R.id.btn_send);
        // The piano-owner form opens the status screen with from 3.
        certification(a, 3);
        assertEquals("2", flag(u, "is_qz"));
        assertEquals("110101199001011234", record("rz_qz", u).get("identity_number").getAsString());
        // Reopening after a submission must prefill both the name and the ID number.
        login(u);
        SharePianoAuthenticationActivity again = start(SharePianoAuthenticationActivity.class);
        until(() -> "孙琴主".equals(text(again, R.id.et_username)));
        assertEquals("110101199001011234", text(again, R.id.et_idcard));
    }

    @Test
    public void pianoOwner_checksEveryFieldInOrder() throws Exception {
        login(newUser("13900001002"));
        SharePianoAuthenticationActivity a = start(SharePianoAuthenticationActivity.class);
        // The order is name, ID number, then the two photos.
        assertEquals("请输入真实姓名", send(a));
        type(a, R.id.et_username, "孙琴主");
        assertEquals("请输入身份证号码", send(a));
        type(a, R.id.et_idcard, "110101199001011234");
        assertEquals("请上传身份证国徽面", send(a));
        photo(a, R.id.iv_sfzgh);
        assertEquals("请上传身份证人像面", send(a));
    }

    @Test
    public void certifyAsSeller() throws Exception {
        String u = newUser("13900001101");
        login(u);
        EditStoreInfoActivity a = start(EditStoreInfoActivity.class);
        // This form masks the phone with spaces around the stars, unlike the student form.
        assertEquals("139 **** 1101", text(a, R.id.tv_phone));
        type(a, R.id.et_username, "周老板");
        type(a, R.id.et_idcard, "110101198001011234");
        type(a, R.id.et_store_name, "周氏琴行");
        place(a, R.id.ll_address);
        assertEquals("西城区北新华街1号", text(a, R.id.et_store_address));
        photo(a, R.id.ll_idcard_positive);
        photo(a, R.id.ll_idcard_Negative);
        photo(a, R.id.ll_business_license);
        click(a, R.id.btn_send);
        certification(a, 4);
        JsonObject rec = record("rz_shop", u);
        assertEquals("2", flag(u, "is_shop"));
        assertEquals("周氏琴行", rec.get("name").getAsString());
        // lng and lat are the coordinates of the place posted by place().
        assertEquals("116.379526", rec.get("lng").getAsString());
        assertEquals("39.903105", rec.get("lat").getAsString());
        assertTrue(rec.get("zz_img").getAsString().endsWith("id" + R.id.ll_business_license + ".png"));
    }

    @Test
    public void seller_checksEveryFieldInOrder() throws Exception {
        login(newUser("13900001102"));
        EditStoreInfoActivity a = start(EditStoreInfoActivity.class);
        // Same round-based check as the live-host test; here the order is name, ID number, store
        // name.
        String[][] steps = {{"请输入真实姓名", "et_username"}, {"请输入身份证号码", "et_idcard"}, {"请输入店铺名称", "et_store_name"}};
        for (String[] step : steps) {
            click(a, R.id.btn_send);
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            type(a, a.getResources().getIdentifier(step[1], "id", a.getPackageName()), "x");
        }
        // The address is checked after the text fields and before any photo.
        assertEquals("请选择店铺地址", send(a));
        place(a, R.id.ll_address);
        int[] photos = {R.id.ll_idcard_positive, R.id.ll_idcard_Negative, R.id.ll_business_license};
        String[] messages = {"请上传身份证国徽面", "请上传身份证人像面", "请上传营业执照"};
        // Each round expects the toast for the next missing picture, then supplies it: front,
        // back, business license.
        for (int i = 0; i < photos.length; i++) {
            click(a, R.id.btn_send);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            photo(a, photos[i]);
        }
    }

    @Test
    public void editTheInstitutionProfile() throws Exception {
        String u = newUser("13900001170");
        JsonObject j = new JsonObject();
        // The user's is_jg flag and a new institutions record are written inside
        // synchronized(backend()), so the edit doesn't interleave with other code that locks the
        // same object.
        synchronized (backend()) {
            user(u).addProperty("is_jg", 2);
            for (String[] kv : new String[][]{{"key_id", u}, {"uid", u}, {"jg_name", "琴声艺术中心"}, {"jg_cid", "10"}, {"jg_note", "少儿钢琴"},
                    {"jg_address", "北京市西城区北新华街1号"}, {"lat", "39.903105"}, {"lng", "116.379526"}, {"jg_img", ""}, {"jg_detail_img", ""}}) j.addProperty(kv[0], kv[1]);
            // The asserts at the end read j itself, so they pass only if saving updates this same
            // object in place.
            backend().list("institutions").add(j);
        }
        login(u);
        UpdateinInstitutionActivity a = start(UpdateinInstitutionActivity.class);
        // Waiting for the seeded name in et_jgname means the profile has loaded.
        until(() -> "琴声艺术中心".equals(text(a, R.id.et_jgname)));
        // The seeded jg_cid of "10" shows as this category label.
        assertEquals("音乐机构", text(a, R.id.tv_type));
        type(a, R.id.et_jieshao, "钢琴、古筝一对一教学");
        images(a, R.id.selectImageView1, file("jg1.png", 8));
        images(a, R.id.selectImageView2, file("jg2.png", 8), file("jg3.png", 8));
        // the picked file shows in its tile
        until(() -> {
            // imageView is looked up inside the first tile, and stays null until the tile builds
            // its child.
            ImageView tile = a.findViewById(R.id.selectImageView1).findViewById(R.id.imageView);
            return tile != null && tile.getDrawable() != null;
        });
        click(a, R.id.btn_send);
        toast("保存成功");
        assertTrue(a.isFinishing());
        assertEquals("钢琴、古筝一对一教学", j.get("jg_note").getAsString());
        // The address, which the test never edited, keeps its seeded value.
        assertEquals("北京市西城区北新华街1号", j.get("jg_address").getAsString());
        assertTrue(j.get("jg_img").getAsString().endsWith("jg1.png"));
        // The two detail pictures are stored as one comma-joined string.
        assertEquals(2, j.get("jg_detail_img").getAsString().split(",").length);
    }

    @Test
    public void institutionProfile_checksEveryFieldInOrder() throws Exception {
        String u = newUser("13900001171");
        // Only the flag is seeded and no institutions record, so the form opens empty.
        user(u).addProperty("is_jg", 2);
        login(u);
        UpdateinInstitutionActivity a = start(UpdateinInstitutionActivity.class);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请输入机构名字", send(a));
        type(a, R.id.et_jgname, "琴声艺术中心");
        assertEquals("请选择分类", send(a));
        click(a, R.id.ll_type);
        Intent types = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopManagerAddSelectTypeActivity.class.getName(), types.getComponent().getClassName());
        // The category picker is asked for the children of pid "10".
        assertEquals("10", types.getStringExtra("pid"));
        // The picker's answer is posted directly as "id\nname"; the form then shows the name part
        // as the category.
        EventBus.getDefault().post(new MyEventEntity(MyEventEntity.CALL_Select_ShopClassifyEntity, "10\n音乐机构"));
        assertEquals("音乐机构", text(a, R.id.tv_type));
        assertEquals("请输入机构介绍", send(a));
        type(a, R.id.et_jieshao, "少儿钢琴");
        assertEquals("请输入详细地址", send(a));
        type(a, R.id.et_xiangxidizhi, "3层");
        assertEquals("请选择机构地址", send(a));
        place(a, R.id.ll_address);
        assertEquals("请上传机构宣传图", send(a));
        images(a, R.id.selectImageView1, file("jg4.png", 8));
        // This toast is polled for rather than read at once, as it does not show together with the
        // click.
        click(a, R.id.btn_send);
        toast("请上传机构详情图");
    }

    @Test
    public void applyToTeach() throws Exception {
        String u = newUser("13900000911");
        login(u);
        ActivityController<TeacherActivity> tc = teacherForm();
        TeacherActivity t = tc.get();
        click(t, R.id.ll_sub);
        ChoiceSubjectsActivity subjects = next(t, ChoiceSubjectsActivity.class);
        // Subject row 0 opens RankActivity, and level row 1 there returns the choice to the form.
        row(subjects, R.id.rv_sub, 3, 0);
        row(next(subjects, RankActivity.class), R.id.rv_rank, 2, 1);
        allTimes(tc);
        // The subject list on the form becomes visible once a subject is chosen.
        assertEquals(View.VISIBLE, t.findViewById(R.id.rv_km).getVisibility());
        click(t, R.id.ll_edu);
        row(next(t, EducationActivity.class), R.id.rv_edu, 4, 1);
        click(t, R.id.ll_work_time);
        row(next(t, WorkingTimeActivity.class), R.id.rv_edu, 4, 2);
        ((android.widget.CompoundButton) t.findViewById(R.id.rb_zyjs)).setChecked(true);
        ((CheckBox) t.findViewById(R.id.cb_xsjx)).setChecked(true);
        ((CheckBox) t.findViewById(R.id.cb_xxjx)).setChecked(true);
        type(t, R.id.et_note, "十年钢琴教学经验");
        photo(t, R.id.iv_sfzgh);
        photo(t, R.id.iv_sfzrx);
        images(t, R.id.selectImageView1, file("xx.png", 8));
        images(t, R.id.selectImageView2, file("ry.png", 8));
        // The third tile takes a cover image and a 3000-byte .mp4; the video's upload URL is
        // stored in video_url.
        images(t, R.id.selectImageView3, file("cover.png", 8), file("lesson.mp4", 3000));
        images(t, R.id.selectImageView4, file("js.png", 8));
        click(t, R.id.btn_send);
        certification(t, 2);
        JsonObject row = record("teachers", u);
        assertEquals("2", flag(u, "is_teacher"));
        // study_type lists the chosen subject as tid "1" with level lid "2", from subject row 0
        // and level row 1.
        assertEquals("[{\"tid\":\"1\",\"lid\":\"2\"}]", row.get("study_type").toString());
        assertEquals("本科", row.get("xl_name").getAsString());
        assertEquals("3-5年", row.get("nx_name").getAsString());
        // teacher_zc "1" follows from the checked rb_zyjs, and study_way "1,3" from the two
        // checked boxes.
        assertEquals("1", row.get("teacher_zc").getAsString());
        assertEquals("1,3", row.get("study_way").getAsString());
        assertEquals("十年钢琴教学经验", row.get("note").getAsString());
        assertTrue(row.getAsJsonArray("time_list").size() > 0);
        assertTrue(row.get("imgs").getAsString().endsWith("xx.png"));
        assertTrue(row.get("introduce_img").getAsString().endsWith("js.png"));
        String video = row.get("video_url").getAsString();
        // The video URL must start with the host from the app's OSS config plus "/", and reading
        // it back over a real URL connection must return the 3000 bytes written.
        assertTrue(video, video.startsWith(com.mitario.gxgq.MyApp.getInstance().getOssConfigEntity().getHostStart() + "/"));
        try (InputStream in = new URL(video).openStream()) {
            assertEquals(3000, in.readAllBytes().length);
        }
    }

    @Test
    public void checksBeforeSending() throws Exception {
        login(newUser("13900000912"));
        ActivityController<TeacherActivity> tc = teacherForm();
        TeacherActivity t = tc.get();
        // On a fresh form the first check that fails is the course time.
        assertEquals("请选择课程时间", send(t));
        allTimes(tc);
        assertEquals("请上传身份证国徽面", send(t));
        photo(t, R.id.iv_sfzgh);
        assertEquals("请上传身份证人像面", send(t));
        photo(t, R.id.iv_sfzrx);
        assertEquals("请上传形象照", send(t));
        images(t, R.id.selectImageView1, file("xx2.png", 8));
        // From the honours check on, the toast is polled for.
        click(t, R.id.btn_send);
        toast("请上传荣誉证书");
        images(t, R.id.selectImageView2, file("ry2.png", 8));
        images(t, R.id.selectImageView3, file("cover2.png", 8), file("lesson2.mp4", 100));
        // Cleared so the wait below matches a toast raised by this second click, not the earlier
        // one.
        ShadowToast.reset();
        click(t, R.id.btn_send);
        toast("请上传荣誉证书");
        // No status screen was launched.
        assertTrue(shadowOf(t).peekNextStartedActivity() == null);
    }

    @Test
    public void verifiedTeacherPublishesWeeklyTime() {
        String u = newUser("13900000921");
        // A teacher review of "4" makes the time screen publish slots itself instead of handing
        // them back to the form.
        RolesApi.review(backend(), u, "is_teacher", "4", "");
        login(u);
        ActivityController<TeacherActivity> tc = teacherForm();
        // dayEntityList is loaded as well before the time screen is opened.
        until(() -> TeacherActivity.dayEntityList != null);
        click(tc.get(), R.id.ll_time);
        TimeActivity time = next(tc.get(), TimeActivity.class);
        // With no slot chosen, the time screen refuses to send.
        assertEquals("请选择课程时间", send(time));
        ((ViewGroup) time.findViewById(R.id.tba_title)).getChildAt(2).performClick();
        click(time, R.id.btn_send);
        toast("发布成功");
        assertTrue(time.isFinishing());
        // The current time in epoch seconds, the unit start_time is compared in.
        long now = System.currentTimeMillis() / 1000;
        JsonArray given = record("teachers", u).getAsJsonArray("time_list");
        assertTrue(given.size() > 0);
        // Every published slot must start after the moment of publishing.
        for (JsonElement e : given) assertTrue(e.getAsJsonObject().get("start_time").getAsLong() > now);
    }
}
