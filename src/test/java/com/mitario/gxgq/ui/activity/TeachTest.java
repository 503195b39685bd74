/*
 * Drives the teacher, course, booking, requirement, follow and message screens under Robolectric
 * against the in-process backend from TestSupport, and checks both the views and the backend's
 * JSON rows. Each test seeds rows straight into the backend and starts its screen from an intent
 * with start. It follows whatever that screen launched with next, and waits with waitUntilTicking
 * for replies that arrive later before asserting. Seeding and row checks take the backend's
 * monitor so they don't interleave with the backend's own access to the same JsonObjects. Students
 * are made fresh under distinct mobile numbers, while 王老师 and 张老师 come from the seed.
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
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitario.gxgq.R;
import com.mitario.gxgq.TestSupport;
import com.mitario.gxgq.backend.Backend;
import com.mitario.gxgq.model.TeacherSelectEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Teachers and courses, booking, requirements and offers, follows, messages. */
@RunWith(RobolectricTestRunner.class)
public class TeachTest {
    /**
     * Calls backend() before any test, so the backend is in place before the first screen sends a
     * request.
     */
    @BeforeClass
    public static void up() {
        backend();
    }

    /** 王老师 (uid 1, 专业老师) and 张老师 (uid 3) of the seed; 钢琴 初级 online with 王老师 costs 120. */
    static final String WANG = "13800000001";

    /**
     * setup() takes the activity through create, start and resume. The cast to Class<A> is
     * unchecked, so if the intent names a different class than the caller's variable, the
     * ClassCastException appears where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A start(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapped so callers need not declare the checked exception.
            throw new IllegalStateException(e);
        }
    }

    static Intent intent(Class<?> c) {
        // An explicit intent on the Robolectric application, so the component name is the class
        // that start later loads.
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    static Intent next(Activity a, Class<?> expected) {
        // getNextStartedActivity consumes the intent, so a second call yields the screen started
        // after it. The intent is returned unstarted so callers can read its extras or pass it to
        // start.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen started", i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    static String text(View v, int id) {
        // Throws ClassCastException if the id belongs to something other than a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void toast(String text) {
        // Only the latest toast counts. It matches as soon as that toast's text equals the
        // argument, including a toast shown before the awaited action.
        waitUntilTicking(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static View row(RecyclerView r, int i) {
        // Forcing a 1080×4000 px measure and layout makes the RecyclerView bind view holders;
        // without it findViewHolderForAdapterPosition returns null. Positions outside the laid-out
        // area also give null, and .itemView then throws NullPointerException.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 4000);
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    static XRecyclerView list(Activity a, int id) {
        // findViewById's generic return is inferred as XRecyclerView here.
        return a.findViewById(id);
    }

    static void rows(XRecyclerView l, int n) {
        // Waits for an exact count, so more rows than n keep it waiting just like fewer.
        waitUntilTicking(() -> l.getAdapter().getItemCount() == n);
    }

    static Object field(Object o, String name) {
        try {
            // getDeclaredField only searches the runtime class itself, so a field declared in a
            // superclass fails here and is rethrown as IllegalStateException.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new logged-in student with wallet money and the payment password 123456. */
    static JsonObject student(String mobile, String money) {
        TestSupport.newUser(mobile);
        JsonObject u = backend().userByMobile(mobile);
        // is_set_paypawd 2 goes with a set pay_pwd; WalletTest's checkout_paymentPasswordNotSet
        // shows that 1 makes checkout ask for a password first.
        synchronized (backend()) {
            u.addProperty("money", money);
            u.addProperty("pay_pwd", "123456");
            u.addProperty("is_set_paypawd", 2);
        }
        // Logging in after the seeding means whatever the login loads for the user already carries
        // this money and password.
        login(mobile);
        return u;
    }

    static String uid(JsonObject u) {
        // uid is read as a string because the rows compare uids with String.equals.
        return u.get("uid").getAsString();
    }

    static long tomorrow(int hour) {
        // Local time, tomorrow at hour:00:00, returned in epoch seconds. Milliseconds are left as
        // they are, but dividing by 1000 drops them, so tomorrow(9) always equals itself within
        // the same day.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        c.set(java.util.Calendar.HOUR_OF_DAY, hour);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /** A requirement of the student that 王老师 has grabbed (status 2) and the offer message it sent the student. */
    static JsonObject offer(JsonObject student) {
        Backend b = backend();
        synchronized (b) {
            JsonObject q = new JsonObject();
            // nextId yields the next free key_id of the requirements list. It is stored as a
            // string like the other id fields.
            q.addProperty("key_id", String.valueOf(b.nextId("requirements", "key_id")));
            q.addProperty("uid", uid(student));
            q.addProperty("teacher_id", "1");
            // tid 1, lid 1, study_way 1 and teacher_zc 1 with money 120.00 match the 钢琴 初级 online
            // lesson with 王老师 that the class comment prices.
            for (String[] kv : new String[][]{{"tid", "1"}, {"lid", "1"}, {"study_way", "1"}, {"teacher_zc", "1"}, {"money", "120.00"}, {"status", "2"}})
                q.addProperty(kv[0], kv[1]);
            q.addProperty("start_time", tomorrow(10));
            b.list("requirements").add(q);
            // A type 4 message to the student, the kind MessageContentActivity lists when opened
            // with type 4, as acceptATeachersOffer does.
            b.list("messages").add(msg(b, uid(student), "4", q, "王老师老师接受了您的上课需求"));
            // q is the very object added to the list, so assertions on it observe whatever is
            // later written into that row.
            return q;
        }
    }

    static JsonObject msg(Backend b, String uid, String type, JsonObject q, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("key_id", String.valueOf(b.nextId("messages", "key_id")));
        m.addProperty("uid", uid);
        m.addProperty("type", type);
        m.addProperty("content", content);
        // With q null the class fields become empty strings, as for the system message in
        // messageCentre_grabARequirementAndDelete. Otherwise every copied key must exist in q or
        // get() returns null and getAsString throws; offer sets all six.
        m.addProperty("class_id", q == null ? "" : q.get("key_id").getAsString());
        for (String k : new String[]{"tid", "lid", "study_way", "teacher_zc", "money", "teacher_id"})
            m.addProperty(k, q == null ? "" : q.get(k).getAsString());
        m.addProperty("is_cl", "1");
        m.addProperty("is_read", "0");
        // Seconds, like start_time elsewhere.
        m.addProperty("add_time", System.currentTimeMillis() / 1000);
        return m;
    }

    static TeacherSelectEntity select(String teacher, String money) {
        // Mirrors what a course row passes to TeacherInfoActivity: the subject is fixed to 钢琴 初级
        // online, and only the teacher key_id and price vary.
        TeacherSelectEntity s = new TeacherSelectEntity();
        s.setKey_id(teacher);
        s.setTid("1");
        s.setLid("1");
        s.setTname("钢琴");
        s.setLname("初级");
        s.setMoney(money);
        s.setStudy_way("1");
        s.setStudy_name("线上教学");
        return s;
    }

    static Intent teacherInfo(String teacher, String money) {
        return intent(TeacherInfoActivity.class).putExtra("select", select(teacher, money)).putExtra("study_way", "1");
    }

    @Test
    public void courseListAndItsFilters() {
        // type 1 with 线上教学 opens the online course list.
        CoursesListActivity a = start(intent(CoursesListActivity.class).putExtra("type", 1).putExtra("typeName", "线上教学"));
        XRecyclerView l = list(a, R.id.recycler_view);
        // Before any filter, the list holds one row, 王老师's, at ¥120.00.
        waitUntilTicking(() -> l.getAdapter().getItemCount() == 1 && "王老师".equals(text(row(l.getRecyclerView(), 0), R.id.tv_username)));
        assertEquals("¥120.00", text(row(l.getRecyclerView(), 0), R.id.tv_money));
        // The ll_zsls filter switches the single row to 张老师.
        a.findViewById(R.id.ll_zsls).performClick();
        waitUntilTicking(() -> l.getAdapter().getItemCount() == 1 && "张老师".equals(text(row(l.getRecyclerView(), 0), R.id.tv_username)));
        a.findViewById(R.id.ll_xxkm).performClick();
        // The subject popup is a private PopupWindow, reached through the mPop field to get its
        // list.
        RecyclerView pop = ((PopupWindow) field(a, "mPop")).getContentView().findViewById(R.id.rv_list);
        // Row 1 of the subject list is 古筝. Picking it shows the name in tv_xxkm and reprices 张老师's
        // row to ¥100.00.
        row(pop, 1).performClick();
        waitUntilTicking(() -> "古筝".equals(text(a, R.id.tv_xxkm)) && l.getAdapter().getItemCount() == 1
                && "¥100.00".equals(text(row(l.getRecyclerView(), 0), R.id.tv_money)));
        row(l.getRecyclerView(), 0).performClick();
        TeacherSelectEntity s = (TeacherSelectEntity) next(a, TeacherInfoActivity.class).getSerializableExtra("select");
        // The row passes 张老师's uid 3 as key_id and the picked subject's tid 2.
        assertEquals("3", s.getKey_id());
        assertEquals("2", s.getTid());
    }

    @Test
    public void searchTeachersByName() {
        MainSearchActivity a = start(intent(MainSearchActivity.class));
        XRecyclerView l = list(a, R.id.recycler_view);
        // The unfiltered search first shows four teachers.
        rows(l, 4);
        // An empty name is refused at once with a toast, before any request.
        a.findViewById(R.id.tv_query).performClick();
        assertEquals("请输入教师名称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_name)).setText("张");
        a.findViewById(R.id.tv_query).performClick();
        // Querying "张" leaves two rows, the second titled 张老师.
        waitUntilTicking(() -> l.getAdapter().getItemCount() == 2 && "张老师".equals(text(row(l.getRecyclerView(), 1), R.id.tv_title)));
        row(l.getRecyclerView(), 0).findViewById(R.id.tv_title).performClick();
        // Tapping the title of row 0 opens the profile with key_id 3.
        assertEquals("3", ((TeacherSelectEntity) next(a, TeacherInfoActivity.class).getSerializableExtra("select")).getKey_id());
    }

    @Test
    public void teacherProfileAndComments() {
        TeacherInfoActivity a = start(teacherInfo("1", "120.00"));
        // The profile is ready once both the name and the comment count 1条 have loaded.
        waitUntilTicking(() -> "王老师".equals(name(a)) && "1条".equals(size(a)));
        assertEquals("120.00", text(a, R.id.tv_money));
        assertEquals("关注", text(a, R.id.tv_gz));
        a.findViewById(R.id.ll_commont).performClick();
        // The comments screen is started from the intent the profile fired.
        TeacherCommActivity c = start(next(a, TeacherCommActivity.class));
        XRecyclerView l = list(c, R.id.recycler_view);
        rows(l, 1);
        assertEquals("王老师讲课很细致，孩子进步很快。", text(row(l.getRecyclerView(), 0), R.id.tv_content));
    }

    @Test
    public void followUnfollowAndMyFollows() {
        JsonObject u = student("13900010004", "0");
        TeacherInfoActivity a = start(teacherInfo("1", "120.00"));
        waitUntilTicking(() -> "王老师".equals(name(a)));
        // Tapping the follow label toggles it to 已关注 once the backend answers.
        a.findViewById(R.id.tv_gz).performClick();
        waitUntilTicking(() -> "已关注".equals(text(a, R.id.tv_gz)));
        MyCareActivity care = start(intent(MyCareActivity.class));
        XRecyclerView l = list(care, R.id.recycler_view);
        // The followed teacher now shows as the single row of the follow list.
        rows(l, 1);
        assertEquals("王老师", text(row(l.getRecyclerView(), 0), R.id.tv_name));
        row(l.getRecyclerView(), 0).performClick();
        TeacherFollowDetailsActivity d = start(next(care, TeacherFollowDetailsActivity.class));
        waitUntilTicking(() -> "王老师".equals(name(d)) && "1条".equals(size(d)));
        // The unfollow button inside the row asks for confirmation first; bt_Ok confirms it.
        row(l.getRecyclerView(), 0).findViewById(R.id.tv_cancel_care).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_Ok).performClick();
        rows(l, 0);
        synchronized (backend()) {
            // No follows row of this student may remain after unfollowing.
            for (JsonElement e : backend().list("follows")) assertTrue(!uid(u).equals(e.getAsJsonObject().get("uid").getAsString()));
        }
        TeacherInfoActivity again = start(teacherInfo("1", "120.00"));
        // A fresh profile reads the follow state from the backend, so it shows 关注 again.
        waitUntilTicking(() -> "关注".equals(text(again, R.id.tv_gz)) && "王老师".equals(name(again)));
    }

    @Test
    public void bookLessonsAndPay() {
        JsonObject u = student("13900010006", "500.00");
        TeacherInfoActivity a = start(teacherInfo("1", "120.00"));
        // The private dialog field is set once the teacher's time slots have loaded; only then can
        // booking start.
        waitUntilTicking(() -> field(a, "dialog") != null && "王老师".equals(name(a)));
        a.findViewById(R.id.btn_send).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        // Confirming with no time chosen is refused by a toast.
        time.findViewById(R.id.btn_send).performClick();
        assertEquals("您还没有选择时间哟！", ShadowToast.getTextOfLatestToast());
        // The first slot of the time dialog's rv_time is picked.
        row(time.findViewById(R.id.rv_time), 0).findViewById(R.id.tv_time).performClick();
        time.findViewById(R.id.btn_send).performClick();
        ClassOrderAcitivity order = start(next(a, ClassOrderAcitivity.class));
        // The order screen offers two packages in rv_tc.
        waitUntilTicking(() -> ((RecyclerView) order.findViewById(R.id.rv_tc)).getAdapter().getItemCount() == 2);
        order.findViewById(R.id.btn_send).performClick();
        // peek leaves the intent in place so next can consume and check it.
        waitUntilTicking(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = next(order, OrderPayActivity.class);
        // from 1 marks a lesson order. The amount is the 120.00 lesson price.
        assertEquals("1", pay.getStringExtra("from"));
        assertEquals("120.00", pay.getStringExtra("money"));
        String sn = pay.getStringExtra("order_sn");
        OrderPayActivity p = start(pay);
        // Waits until the session's user money reflects the 500.00 balance, so the wallet option
        // sees it.
        waitUntilTicking(() -> "500.00".equals(com.mitario.gxgq.ComElement.getInstance().getUserInfo().getMoney()));
        p.findViewById(R.id.ll_ye).performClick();
        // Typing the six-digit password into the dialog is all it takes to pay; no further click
        // follows.
        p.findViewById(R.id.btn_send).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ppi_password)).setText("123456");
        waitUntilTicking(() -> {
            synchronized (backend()) {
                return "2".equals(backend().find("class_orders", "order_sn", sn).get("status").getAsString());
            }
        });
        // 500.00 − 120.00 = 380.00 is taken from the wallet.
        assertEquals("380.00", u.get("money").getAsString());
    }

    @Test
    public void aBookedSlotIsNoLongerOffered() {
        student("13900010016", "0");
        Backend b = backend();
        JsonObject slot;
        synchronized (b) {
            // Index 20 is the 21st entry of 张老师's time_list; a paid order is placed at its
            // start_time.
            slot = b.find("teachers", "uid", "3").getAsJsonArray("time_list").get(20).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("key_id", String.valueOf(b.nextId("class_orders", "key_id")));
            o.addProperty("teacher_id", "3");
            // The order belongs to uid 1, a different user from the logged-in student, so the slot
            // counts as booked by someone else.
            o.addProperty("uid", "1");
            o.addProperty("status", "2");
            o.add("start_time", slot.get("start_time"));
            b.list("class_orders").add(o);
        }
        TeacherInfoActivity a = start(teacherInfo("3", "90.00"));
        waitUntilTicking(() -> field(a, "dialog") != null);
        boolean found = false;
        // dayList holds weeks of UserDayEntity. The scan looks for the day entry whose start time
        // equals the booked slot's.
        for (Object w : (java.util.List<?>) field(a, "dayList"))
            for (com.mitario.gxgq.model.UserDayEntity d : ((com.mitario.gxgq.model.UserWeekEntity) w).getData())
                if (d.getStart_time_num() == slot.get("start_time").getAsLong()) {
                    // is_bm 2 marks the slot as taken.
                    assertEquals(2, d.getIs_bm());
                    found = true;
                }
        // Makes sure the slot was actually present, so the check above cannot pass by finding
        // nothing.
        assertTrue(found);
    }

    @Test
    public void acceptATeachersOffer() {
        JsonObject u = student("13900010007", "0");
        JsonObject q = offer(u);
        // Type 4 with the title 课程消息 lists the offer message that offer(u) created.
        MessageContentActivity list = start(intent(MessageContentActivity.class).putExtra("type", "4").putExtra("title", "课程消息"));
        XRecyclerView l = list(list, R.id.recycler_view);
        rows(l, 1);
        row(l.getRecyclerView(), 0).performClick();
        Intent i = next(list, TeacherInfoActivity.class);
        // The offer's message opens the profile with is_cl 1, which brings up the accept bar.
        assertEquals("1", i.getStringExtra("is_cl"));
        TeacherInfoActivity a = start(i);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bottom_qd_1).getVisibility());
        // tv_qd_1 accepts the offer and closes the profile.
        a.findViewById(R.id.tv_qd_1).performClick();
        waitUntilTicking(a::isFinishing);
        synchronized (backend()) {
            // Accepting moves the requirement from 2 to 3.
            assertEquals("3", q.get("status").getAsString());
            boolean booked = false;
            for (JsonElement e : backend().list("class_orders")) {
                JsonObject o = e.getAsJsonObject();
                // A paid (status 2) class order with 王老师 for this student must now exist.
                if (uid(u).equals(o.get("uid").getAsString()) && "1".equals(o.get("teacher_id").getAsString()) && "2".equals(o.get("status").getAsString()))
                    booked = true;
            }
            assertTrue(booked);
        }
    }

    @Test
    public void counterOfferGoesBackToTheTeacher() {
        JsonObject u = student("13900010017", "0");
        JsonObject q = offer(u);
        // The extras copy what an offer message carries: teacher, class_id of the requirement,
        // subject, level, rank, way and is_cl.
        Intent i = intent(TeacherInfoActivity.class).putExtra("from", "1").putExtra("teacher_id", "1").putExtra("class_id", q.get("key_id").getAsString())
                .putExtra("tid", "1").putExtra("lid", "1").putExtra("teacher_zc", "1").putExtra("study_way", "1").putExtra("is_cl", "1");
        TeacherInfoActivity a = start(i);
        // tv_qd_2 answers the offer with a new time through the requirement form.
        a.findViewById(R.id.tv_qd_2).performClick();
        ReleaseRequirementsActivity r = start(next(a, ReleaseRequirementsActivity.class));
        fillRequirement(r);
        r.findViewById(R.id.btn_send).performClick();
        waitUntilTicking(r::isFinishing);
        synchronized (backend()) {
            // The counter offer puts the requirement back to status 1 and moves it to the time
            // picked in fillRequirement.
            assertEquals("1", q.get("status").getAsString());
            assertEquals(tomorrow(9), q.get("start_time").getAsLong());
        }
    }

    /** Subject 钢琴 (PublishSubActivity), level 初级 (UserLvlActivity) and tomorrow 09:00. */
    static void fillRequirement(ReleaseRequirementsActivity r) {
        r.findViewById(R.id.ll_sub).performClick();
        PublishSubActivity sub = start(next(r, PublishSubActivity.class));
        RecyclerView subs = sub.findViewById(R.id.rv_sub);
        // The subject list holds three subjects; row 0 is 钢琴.
        waitUntilTicking(() -> subs.getAdapter().getItemCount() == 3);
        row(subs, 0).performClick();
        // The assertion right after the click shows the choice reaches r without r being
        // restarted.
        assertEquals("钢琴", text(r, R.id.tv_kemu));
        r.findViewById(R.id.ll_dj).performClick();
        UserLvlActivity lvl = start(next(r, UserLvlActivity.class));
        RecyclerView lvls = lvl.findViewById(R.id.rv_sub);
        // Two levels, row 0 being 初级.
        waitUntilTicking(() -> lvls.getAdapter().getItemCount() == 2);
        row(lvls, 0).performClick();
        assertEquals("初级", text(r, R.id.tv_dengji));
        View times = r.findViewById(R.id.tssv_select);
        // The time selector's day list gets its adapter only after loading; clicking earlier would
        // find no rows.
        waitUntilTicking(() -> ((RecyclerView) times.findViewById(R.id.rv_day)).getAdapter() != null);
        // Day index 1 and then time index 1 give the time the existing comment names.
        row(times.findViewById(R.id.rv_day), 1).findViewById(R.id.ll_content).performClick();
        row(times.findViewById(R.id.rv_time), 1).findViewById(R.id.tv_time).performClick();
    }

    @Test
    public void publishARequirement_paidFromTheWallet() {
        JsonObject u = student("13900010008", "200.00");
        ReleaseRequirementsActivity r = start(intent(ReleaseRequirementsActivity.class).putExtra("teacher_zc", "1").putExtra("study_way", "1"));
        r.findViewById(R.id.btn_send).performClick();
        // An empty form is refused first for its missing subject.
        assertEquals("请选择科目", ShadowToast.getTextOfLatestToast());
        r.findViewById(R.id.ll_dj).performClick();
        // Choosing a level before a subject is refused with the same toast.
        assertEquals("请选择科目", ShadowToast.getTextOfLatestToast());
        fillRequirement(r);
        r.findViewById(R.id.btn_send).performClick();
        toast("发布成功,已扣费");
        assertTrue(r.isFinishing());
        synchronized (backend()) {
            // Publishing charges the 120.00 lesson price, so 200.00 − 120.00 = 80.00.
            assertEquals("80.00", u.get("money").getAsString());
            boolean offered = false;
            for (JsonElement e : backend().list("messages")) {
                JsonObject m = e.getAsJsonObject();
                // The teacher, uid 1, gets a type 2 message carrying the 120.00 price.
                if ("1".equals(m.get("uid").getAsString()) && "2".equals(m.get("type").getAsString()) && "120.00".equals(m.get("money").getAsString()))
                    offered = true;
            }
            assertTrue(offered);
        }
    }

    @Test
    public void publishWithoutMoneyIsRefused() {
        student("13900010018", "10.00");
        ReleaseRequirementsActivity r = start(intent(ReleaseRequirementsActivity.class).putExtra("teacher_zc", "1").putExtra("study_way", "1"));
        fillRequirement(r);
        r.findViewById(R.id.btn_send).performClick();
        // 10.00 is less than the 120.00 price, so publishing is refused.
        toast("余额不足,请先充值");
    }

    @Test
    public void messageCentre_grabARequirementAndDelete() {
        // The seed student of mobile 13800000002 stands in for the student here.
        JsonObject stu = backend().userByMobile("13800000002");
        JsonObject q = offer(stu);
        synchronized (backend()) {
            // only this test's messages in 王老师's grab and system lists, whatever ran before
            for (Iterator<JsonElement> it = backend().list("messages").iterator(); it.hasNext(); ) {
                JsonObject e = it.next().getAsJsonObject();
                // Types 1 and 2 of uid 1 are 王老师's system and grab messages.
                if ("1".equals(e.get("uid").getAsString()) && ("1".equals(e.get("type").getAsString()) || "2".equals(e.get("type").getAsString())))
                    it.remove();
            }
            // Status 1 makes the requirement grabbable again.
            q.addProperty("status", "1");
            backend().list("messages").add(msg(backend(), "1", "2", q, "有学员发布了上课需求"));
            backend().list("messages").add(msg(backend(), "1", "1", null, "欢迎来到共享琴趣"));
        }
        // The rest of the test acts as 王老师.
        login(WANG);
        MessageActivity m = start(intent(MessageActivity.class));
        // The grab badge shows once the message counts have loaded.
        waitUntilTicking(() -> m.findViewById(R.id.tv_qd_msg).getVisibility() == View.VISIBLE);
        m.findViewById(R.id.ll_qd_msg).performClick();
        MessageContentActivity grab = start(next(m, MessageContentActivity.class));
        XRecyclerView l = list(grab, R.id.recycler_view);
        rows(l, 1);
        row(l.getRecyclerView(), 0).performClick();
        // btn_submit in the dialog grabs the requirement.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        waitUntilTicking(() -> {
            synchronized (backend()) {
                // A grab sets the requirement to status 2.
                return "2".equals(q.get("status").getAsString());
            }
        });
        synchronized (backend()) {
            assertEquals("1", q.get("teacher_id").getAsString());
        }

        m.findViewById(R.id.ll_xt_msg).performClick();
        MessageContentActivity sys = start(next(m, MessageContentActivity.class));
        XRecyclerView s = list(sys, R.id.recycler_view);
        rows(s, 1);
        row(s.getRecyclerView(), 0).performClick();
        // A system message opens ClassMessageContentActivity titled 消息详情.
        assertEquals("消息详情", next(sys, ClassMessageContentActivity.class).getStringExtra("title"));
        ((android.view.ViewGroup) sys.findViewById(R.id.tba_title)).getChildAt(2).performClick();
        // The title bar's third child switched the list to edit mode, which shows tv_del.
        assertEquals(View.VISIBLE, sys.findViewById(R.id.tv_del).getVisibility());
        sys.findViewById(R.id.tv_del).performClick();
        // Deleting with nothing selected only toasts.
        assertEquals("未选择消息", ShadowToast.getTextOfLatestToast());
        row(s.getRecyclerView(), 0).findViewById(R.id.iv_choose).performClick();
        // The delete label counts the selected messages.
        assertEquals("删除(1)", text(sys, R.id.tv_del));
        sys.findViewById(R.id.tv_del).performClick();
        // Deleting the one selected message empties the list.
        rows(s, 0);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void introPictures_showWholeAtTheScreensWidth() throws Exception {
        JsonObject t = backend().find("teachers", "uid", "3");
        // Width and height pairs of three intro pictures: wide, tall and very wide.
        int[][] sizes = {{600, 400}, {600, 800}, {600, 300}};
        StringBuilder urls = new StringBuilder();
        for (int[] wh : sizes) {
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(wh[0], wh[1], java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
            // Each blank PNG is stored through keepFile; the returned URLs are joined with commas
            // into introduce_img.
            urls.append(urls.length() == 0 ? "" : ",").append(backend().keepFile("intro.png", png.toByteArray()));
        }
        synchronized (backend()) {
            t.addProperty("introduce_img", urls.toString());
        }
        try {
            // twice each: the second visit finds the pictures in the cache
            for (Intent i : new Intent[]{teacherInfo("3", "90.00"), teacherInfo("3", "90.00"),
                    intent(TeacherFollowDetailsActivity.class).putExtra("teacher_id", "3")}) {
                // Three visits: two profiles, the second finding the images cached, then the
                // follow-details screen.
                Activity a = start(i);
                android.widget.ListView intro = a.findViewById(R.id.list_lsxiangqitu_view);
                // At w360dp and xhdpi (2 px per dp) the screen is 720 px wide, and 20 dp is 40 px,
                // so each picture should be 680 px wide. The heights are then round(680·400/600) =
                // 453, round(680·800/600) = 907 and round(680·300/600) = 340.
                int width = a.getResources().getDisplayMetrics().widthPixels - com.renvaren.base.utils.YScreenUtils.dip2px(a, 20);
                // then again once the page lays out anew, as a later picture or text makes it do
                for (int pass = 0; pass < 2; pass++) {
                    if (pass == 1) intro.requestLayout();
                    waitUntilTicking(() -> {
                        // Checks only after all three rows exist and no layout is pending.
                        if (intro.getChildCount() != sizes.length || intro.isLayoutRequested()) return false;
                        int rows = 0;
                        for (int k = 0; k < sizes.length; k++) {
                            View img = intro.getChildAt(k).findViewById(R.id.img_ryzs);
                            if (img.getWidth() != width || img.getHeight() != Math.round(width * (float) sizes[k][1] / sizes[k][0])) return false;
                            rows += intro.getChildAt(k).getHeight();
                        }
                        // The list's height must equal the sum of its rows, so no picture is
                        // clipped or padded.
                        return intro.getHeight() == rows;
                    });
                }
            }
        } finally {
            synchronized (backend()) {
                // Clears the pictures again, even on failure, so other tests see a profile without
                // them.
                t.addProperty("introduce_img", "");
            }
        }
    }

    @Test
    public void imagePager_opensAtTheTappedPicture() {
        Intent i = intent(ImagePagerActivity.class).putExtra("image_urls", new ArrayList<>(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png")))
                .putExtra("image_index", 1).putExtra("title", "曲谱");
        ImagePagerActivity a = start(i);
        // image_index 1 opens at the second picture.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        // The indicator counts from 1, so position 1 of 2 reads 2/2.
        assertEquals("2/2", text(a, R.id.tv_indicator));
        assertEquals("曲谱", text(a, R.id.tv_title));
    }


    /** The profile's own name and comment-count labels (the comment rows above them have a tv_name too). */
    static String name(Activity a) {
        return ((TextView) field(a, "tv_name")).getText().toString();
    }

    static String size(Activity a) {
        // Read through the private field for the same reason as name.
        return ((TextView) field(a, "tv_size")).getText().toString();
    }

    /**
     * Overload for views found from the activity itself.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
