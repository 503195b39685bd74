/*
 * Tests for the lesson screens of teachers and students. Each test seeds users and paid class
 * orders straight into the backend, logs one of them in, drives screens such as the student and
 * class lists, plans, homework and ratings, and checks both UI text and backend records. Lessons
 * are timed against NOW, in seconds, so the future-versus-past position decides which tab and row
 * a lesson shows in. The static helpers start, next, toast, text, rows, row and confirm are also
 * used by KojiTest. Intents captured by next are relaunched with start to follow a flow across
 * screens.
 */
package com.mitario.gxgq.ui.activity;

import static com.mitario.gxgq.TestSupport.backend;
import static com.mitario.gxgq.TestSupport.login;
import static com.mitario.gxgq.TestSupport.waitUntilTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.nim.musiceducation.business.activity.RoomActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitario.gxgq.R;
import com.mitario.gxgq.TestSupport;
import com.mitario.gxgq.backend.Backend;
import com.mitario.gxgq.model.MyStudentEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booked lessons of a teacher and a student, plans, homework, ratings and comments. */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {
    /**
     * Seconds since the epoch, taken once when the class loads; lesson start times are offsets
     * from it, e.g. NOW + 7200 is two hours ahead.
     */
    static final long NOW = System.currentTimeMillis() / 1000;

    @BeforeClass
    public static void backendUp() {
        // Calls the shared backend once before any test in the class runs.
        backend();
    }

    @SuppressWarnings("unchecked")
    static <A extends Activity> A start(Intent intent) {
        try {
            // Resolves the activity class from the intent's component name, so intents captured
            // from a started activity can be launched as they are. setup() runs the activity up to
            // resumed and visible, and the cast takes its type from the caller.
            return Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static <A extends Activity> A start(Class<A> c) {
        // Builds an explicit intent for c against the Robolectric application context.
        return start(new Intent(RuntimeEnvironment.getApplication(), c));
    }

    static Intent next(Activity a, Class<?> expected) {
        // Consumes the next started intent and fails unless it targets the expected activity, so
        // each call checks exactly one launch.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    static void toast(String text) {
        // Polls because the toast usually follows an asynchronous reply; it only returns once the
        // latest toast has exactly this text.
        waitUntilTicking(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void rows(Activity a, int id, int n) {
        // Counts items through the XRecyclerView's own adapter, and needs no layout, unlike row
        // below.
        waitUntilTicking(() -> ((XRecyclerView) a.findViewById(id)).getAdapter().getItemCount() == n);
    }

    static View row(Activity a, int id, int i) {
        RecyclerView r = ((XRecyclerView) a.findViewById(id)).getRecyclerView();
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition finds only laid-out holders, so the fixed 1080x1920
        // layout comes first; a position outside that area gives null.
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The title bar's right-hand action. */
    static void send(Activity a) {
        ((ViewGroup) a.findViewById(R.id.tba_title)).getChildAt(2).performClick();
    }

    static void confirm() {
        // Presses bt_Ok on the most recent dialog, the confirm step of cancel and delete flows.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_Ok).performClick();
    }

    static JsonObject user(String mobile, boolean teacher) {
        TestSupport.newUser(mobile);
        JsonObject u = backend().userByMobile(mobile);
        // A teacher account gets is_teacher "4", written under the backend lock like every other
        // change to its records.
        if (teacher) synchronized (backend()) { u.addProperty("is_teacher", "4"); }
        return u;
    }

    /** A paid lesson (piano, beginner, online) of one hour from start. */
    static JsonObject lesson(JsonObject student, JsonObject teacher, long start) {
        // Builds the order under the backend lock and takes its id from nextId. If nextId gives 7,
        // key_id is "7" and order_sn is "KCT7", with end_time set to start + 3600.
        Backend b = backend();
        synchronized (b) {
            JsonObject o = new JsonObject();
            String id = String.valueOf(b.nextId("class_orders", "key_id"));
            o.addProperty("key_id", id);
            o.addProperty("order_sn", "KCT" + id);
            o.addProperty("uid", student.get("uid").getAsString());
            o.addProperty("teacher_id", teacher.get("uid").getAsString());
            o.addProperty("tid", "1");
            o.addProperty("lid", "1");
            o.addProperty("study_way", "1");
            o.addProperty("start_time", start);
            o.addProperty("end_time", start + 3600);
            o.addProperty("num", "1");
            o.addProperty("money", "120.00");
            o.addProperty("status", "2");
            b.list("class_orders").add(o);
            return o;
        }
    }

    static List<JsonObject> rowsOf(String kind, String field, JsonObject match) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (backend()) {
            for (JsonElement e : backend().list(kind))
                if (match.get("key_id").getAsString().equals(Backend.str(e.getAsJsonObject(), field))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    @Test
    public void teacherSeesBookedStudentsByTab() {
        JsonObject t = user("13910000011", true), s = user("13910000012", false);
        // One lesson two hours ahead and one two hours past. The assertions below expect the past
        // one in row 0, with 留作业 and 写评语, and the future one in row 1, with 去上课.
        lesson(s, t, NOW + 7200);
        lesson(s, t, NOW - 7200);
        login("13910000011");
        MyStudentActivity a = start(MyStudentActivity.class);
        rows(a, R.id.recycler_view, 2);
        View done = row(a, R.id.recycler_view, 0);
        assertEquals("钢琴", text(done, R.id.tv_typename));
        assertEquals("初级 线上教学", text(done, R.id.tv_level_name));
        assertEquals(s.get("username").getAsString(), text(done, R.id.tv_name));
        assertEquals("留作业", text(done, R.id.tv_2));
        assertEquals("写评语", text(done, R.id.tv_3));
        assertEquals("去上课", text(row(a, R.id.recycler_view, 1), R.id.tv_3));
        // Switching to the ll_go tab leaves 1 row, and its tv_1 action must be visible.
        a.findViewById(R.id.ll_go).performClick();
        rows(a, R.id.recycler_view, 1);
        assertEquals(View.VISIBLE, row(a, R.id.recycler_view, 0).findViewById(R.id.tv_1).getVisibility());
    }

    @Test
    public void writeTeachingPlan() {
        JsonObject t = user("13910000021", true), s = user("13910000022", false), o = lesson(s, t, NOW + 7200);
        login("13910000021");
        MyStudentActivity list = start(MyStudentActivity.class);
        rows(list, R.id.recycler_view, 1);
        row(list, R.id.recycler_view, 0).findViewById(R.id.tv_1).performClick();
        TeachingPlanActivity a = start(next(list, TeachingPlanActivity.class));
        send(a);
        // Sending empty content must only toast; nothing is stored.
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_content)).setText("复习音阶，学习小星星前八小节");
        send(a);
        toast("提交成功");
        waitUntilTicking(a::isFinishing);
        assertEquals("复习音阶，学习小星星前八小节", rowsOf("plans", "class_id", o).get(0).get("content").getAsString());
        // o is the backend's own order object, so the plan submission is expected to set is_plan
        // on it to "2".
        assertEquals("2", o.get("is_plan").getAsString());
    }

    @Test
    public void teacherGoesToClass_withAScore() {
        JsonObject t = user("13910000031", true), s = user("13910000032", false);
        // soon starts in two minutes. Row 0 holds the two-hour lesson, which toasts that it is not
        // yet time, while row 1 holds soon and opens the score library.
        JsonObject soon = lesson(s, t, NOW + 120);
        lesson(s, t, NOW + 7200);
        login("13910000031");
        MyStudentActivity list = start(MyStudentActivity.class);
        rows(list, R.id.recycler_view, 2);
        row(list, R.id.recycler_view, 0).findViewById(R.id.tv_3).performClick();
        assertEquals("未到上课时间", ShadowToast.getTextOfLatestToast());
        row(list, R.id.recycler_view, 1).findViewById(R.id.tv_3).performClick();
        KojiActivity koji = start(next(list, KojiActivity.class));
        // The chosen lesson travels to the score flow as a sticky MyStudentEntity. The sticky
        // event is removed at the end because the default EventBus outlives the test.
        assertEquals(soon.get("key_id").getAsString(), EventBus.getDefault().getStickyEvent(MyStudentEntity.class).getKey_id());
        RecyclerView tree = koji.findViewById(R.id.rv_koji);
        waitUntilTicking(() -> tree.getAdapter().getItemCount() >= 2);
        KojiTest.click(tree, "钢琴");
        KojiTest.click(tree, "钢琴初级教程");
        KojiTest.click(tree, "小星星");
        ImagePagerActivity score = start(next(koji, ImagePagerActivity.class));
        score.findViewById(R.id.btn_class).performClick();
        Intent room = next(score, RoomActivity.class);
        assertEquals(soon.get("key_id").getAsString(), room.getStringExtra("room_id"));
        assertEquals(t.get("uid").getAsString(), room.getStringExtra("uid"));
        // The score's image list must be passed to the room, here checked only for being present.
        assertNotNull(room.getStringArrayListExtra("imgs"));
        EventBus.getDefault().removeStickyEvent(MyStudentEntity.class);
    }

    @Test
    public void studentJoinsClass_andCancelsAnother() {
        JsonObject t = user("13910000041", true), s = user("13910000042", false);
        JsonObject now = lesson(s, t, NOW + 120), later = lesson(s, t, NOW + 1800);
        // The student balance starts at 10.00. Cancelling the 120.00 lesson is expected to leave
        // 130.00 and set that order's status to "5".
        synchronized (backend()) { s.addProperty("money", "10.00"); }
        login("13910000042");
        MyClassActivity a = start(MyClassActivity.class);
        rows(a, R.id.recycler_view, 2);
        View first = row(a, R.id.recycler_view, 0);
        assertEquals("去上课", text(first, R.id.tv_2));
        assertEquals("取消订单", text(first, R.id.tv_1));
        // Row 1 is the lesson two minutes away (now), and joining it opens the room keyed by its
        // key_id.
        row(a, R.id.recycler_view, 1).findViewById(R.id.tv_2).performClick();
        Intent room = next(a, RoomActivity.class);
        assertEquals(now.get("key_id").getAsString(), room.getStringExtra("room_id"));
        // The teacher's account is expected to be "gxgq" followed by the teacher's uid.
        assertEquals("gxgq" + t.get("uid").getAsString(), room.getStringExtra("teacher_account"));
        assertEquals(s.get("uid").getAsString(), room.getStringExtra("uid"));

        // Row 0 is the lesson 30 minutes ahead (later), the one cancelled here.
        row(a, R.id.recycler_view, 0).findViewById(R.id.tv_1).performClick();
        confirm();
        toast("取消成功");
        rows(a, R.id.recycler_view, 1);
        assertEquals("130.00", s.get("money").getAsString());
        assertEquals("5", later.get("status").getAsString());
    }

    @Test
    public void rateFinishedLesson() {
        JsonObject t = user("13910000061", true), s = user("13910000062", false), o = lesson(s, t, NOW - 7200);
        login("13910000062");
        MyClassActivity list = start(MyClassActivity.class);
        // Switches to the tv_pj tab before waiting, so the row counted is the finished lesson.
        list.findViewById(R.id.tv_pj).performClick();
        rows(list, R.id.recycler_view, 1);
        row(list, R.id.recycler_view, 0).findViewById(R.id.tv_2).performClick();
        EvaluationCourseActivity a = start(next(list, EvaluationCourseActivity.class));
        // Validation runs in order: the professional-level rating first, then the content.
        send(a);
        assertEquals("请为专业水平评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) a.findViewById(R.id.rb_zysp)).setRating(5);
        ((RatingBar) a.findViewById(R.id.rb_jxtd)).setRating(4);
        ((RatingBar) a.findViewById(R.id.rb_mycd)).setRating(5);
        send(a);
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        // Clicking ll_zp comes before the comment_level of "2" that the assertion below expects.
        a.findViewById(R.id.ll_zp).performClick();
        ((EditText) a.findViewById(R.id.et_content)).setText("讲得很清楚");
        send(a);
        toast("评价成功");
        waitUntilTicking(a::isFinishing);
        JsonObject c = rowsOf("teacher_comments", "class_id", o).get(0);
        assertEquals("2", c.get("comment_level").getAsString());
        // The teaching-attitude bar was set to 4, and the stored value is the float's text form,
        // "4.0".
        assertEquals("4.0", c.get("jx_num").getAsString());
        assertEquals("2", o.get("student_comment").getAsString());
    }

    @Test
    public void teacherCommentsAndGivesHomework() {
        JsonObject t = user("13910000071", true), s = user("13910000072", false), o = lesson(s, t, NOW - 7200);
        login("13910000071");
        MyStudentActivity list = start(MyStudentActivity.class);
        // Switches to the ll_pj tab, where the past lesson's tv_3 opens the comment screen.
        list.findViewById(R.id.ll_pj).performClick();
        rows(list, R.id.recycler_view, 1);
        row(list, R.id.recycler_view, 0).findViewById(R.id.tv_3).performClick();
        WriteCommenActivity c = start(next(list, WriteCommenActivity.class));
        ((EditText) c.findViewById(R.id.et_content)).setText("节奏感不错，注意手型");
        send(c);
        toast("提交成功");
        waitUntilTicking(c::isFinishing);
        assertEquals("2", o.get("teacher_comment").getAsString());

        // Switches to the ll_lzy tab, where the same lesson's tv_2 opens the homework screen.
        list.findViewById(R.id.ll_lzy).performClick();
        rows(list, R.id.recycler_view, 1);
        row(list, R.id.recycler_view, 0).findViewById(R.id.tv_2).performClick();
        JobRetentionActivity h = start(next(list, JobRetentionActivity.class));
        ((EditText) h.findViewById(R.id.et_content)).setText("每天练习音阶二十分钟");
        send(h);
        toast("发布成功");
        waitUntilTicking(h::isFinishing);
        JsonObject w = rowsOf("homework", "class_id", o).get(0);
        assertEquals(s.get("uid").getAsString(), w.get("uid").getAsString());
        assertEquals("每天练习音阶二十分钟", w.get("content").getAsString());
    }

    @Test
    public void readAndDeleteTeachingPlans() {
        JsonObject t = user("13910000091", true), s = user("13910000092", false), o = lesson(s, t, NOW - 7200);
        login("13910000091");
        // Opens the plan screen directly with the order's order_sn extra instead of going through
        // the teacher's list.
        TeachingPlanActivity p = start(new Intent(RuntimeEnvironment.getApplication(), TeachingPlanActivity.class).putExtra("order_sn", o.get("order_sn").getAsString()));
        ((EditText) p.findViewById(R.id.et_content)).setText("学习左手伴奏");
        send(p);
        waitUntilTicking(p::isFinishing);
        // Logging in as the student switches the session, so the next screen lists the student's
        // plans.
        login("13910000092");
        TeachingPlanListActivity a = start(TeachingPlanListActivity.class);
        rows(a, R.id.recycler_view, 1);
        // The course line joins the type and level names, e.g. 钢琴 with 初级 in parentheses.
        assertEquals("课程：钢琴(初级)", text(row(a, R.id.recycler_view, 0), R.id.tv_calss));
        assertEquals("老师：" + t.get("username").getAsString(), text(row(a, R.id.recycler_view, 0), R.id.tv_plan));
        row(a, R.id.recycler_view, 0).performClick();
        assertEquals("学习左手伴奏", next(a, ClassMessageContentActivity.class).getStringExtra("content"));
        a.findViewById(R.id.tv_work_edit).performClick();
        a.findViewById(R.id.tv_delete).performClick();
        confirm();
        // Deleting with no row ticked only toasts; the test then ticks row 0's checkbox and
        // deletes again.
        assertEquals("未选择教学计划", ShadowToast.getTextOfLatestToast());
        ((CheckBox) row(a, R.id.recycler_view, 0).findViewById(R.id.checkbox)).setChecked(true);
        a.findViewById(R.id.tv_delete).performClick();
        confirm();
        rows(a, R.id.recycler_view, 0);
        assertTrue(rowsOf("plans", "class_id", o).isEmpty());
    }

    @Test
    public void readAndDeleteHomework() {
        JsonObject t = user("13910000101", true), s = user("13910000102", false), o = lesson(s, t, NOW - 7200);
        login("13910000101");
        // The JobRetentionActivity extra named "order_sn" is given the order's key_id here.
        JobRetentionActivity h = start(new Intent(RuntimeEnvironment.getApplication(), JobRetentionActivity.class).putExtra("order_sn", o.get("key_id").getAsString()));
        ((EditText) h.findViewById(R.id.et_content)).setText("背谱：欢乐颂");
        send(h);
        waitUntilTicking(h::isFinishing);
        login("13910000102");
        MyWorkActivity a = start(MyWorkActivity.class);
        rows(a, R.id.recycler_view, 1);
        row(a, R.id.recycler_view, 0).performClick();
        // The detail screen is opened from the list, and the list activity a stays usable for the
        // delete steps that follow.
        MyWorkDetailsActivity d = start(next(a, MyWorkDetailsActivity.class));
        assertEquals("背谱：欢乐颂", ((TextView) d.findViewById(R.id.tv_work)).getText().toString());
        a.findViewById(R.id.tv_work_edit).performClick();
        a.findViewById(R.id.tv_delete).performClick();
        confirm();
        assertEquals("未选择作业", ShadowToast.getTextOfLatestToast());
        // Select-all is used here instead of ticking a single row, and the homework record must
        // then be gone from the backend.
        a.findViewById(R.id.check_choose_all).performClick();
        a.findViewById(R.id.tv_delete).performClick();
        confirm();
        rows(a, R.id.recycler_view, 0);
        assertTrue(rowsOf("homework", "class_id", o).isEmpty());
    }
}
