/*
 * Robolectric tests for RoomActivity that start an embedded Moquette MQTT broker on a free local
 * port and point the app at it through the gxgq.mqtt system property. enter resets
 * MqttUtil.mqttUtil and saves the role before building each participant, so every participant
 * opens its own connection. The tests then drive two activities in one room and poll their
 * TextViews with waitUntil until presence, score images and chat messages have crossed the broker.
 */
package com.elvatra.nim.musiceducation.business;

import static com.mitario.gxgq.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elvatra.nim.musiceducation.AuthPreferences;
import com.elvatra.nim.musiceducation.business.activity.RoomActivity;
import com.mitario.gxgq.R;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The one-to-one lesson room over an MQTT broker on 127.0.0.1: a teacher and a student in the same room. */
@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {
    private static Server broker;

    @BeforeClass
    public static void startBroker() throws Exception {
        int port;
        // Opens and closes a socket on port 0 only to learn a port number that is free for the
        // broker.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        // In-memory broker that accepts clients without credentials, so no files or accounts are
        // involved.
        p.setProperty("persistence_enabled", "false");
        p.setProperty("allow_anonymous", "true");
        broker = new Server();
        broker.startServer(new MemoryConfig(p));
        // Set only after the broker is listening, so any RoomActivity that reads it can connect.
        System.setProperty("gxgq.mqtt", "tcp://127.0.0.1:" + port);
    }

    @AfterClass
    public static void stopBroker() {
        broker.stopServer();
    }

    /** Enters the room as the app does (the role saved, then RoomActivity.startActivity), each person on a device of their own. */
    static ActivityController<RoomActivity> enter(String room, ArrayList<String> imgs, String uid, String name, int userType) {
        // Clearing the static MqttUtil instance makes the next RoomActivity create its own client,
        // so teacher and student are separate MQTT clients in one JVM.
        MqttUtil.mqttUtil = null;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The role comes from saved preferences, not from the intent: 1 enters as teacher and 0 as
        // student, as theRoleIsTheOneSavedBeforeEntering shows.
        AuthPreferences.saveUserType(userType);
        // Goes through RoomActivity.startActivity so the intent carries the extras the app builds.
        // That started intent is then taken from the shadow and set up.
        RoomActivity.startActivity(from, "gxgq1", "gxgq2", room, imgs, uid, name, "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(RoomActivity.class, intent).setup();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void teacherAndStudent_seeEachOtherEnterAndLeave() {
        ArrayList<String> score = new ArrayList<>(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png"));
        // The teacher enters room 41 with two score URLs and at once shows itself present and the
        // student absent.
        ActivityController<RoomActivity> teacher = enter("41", score, "1", "王老师", 1);
        RoomActivity t = teacher.get();
        assertEquals("老师：在课堂", text(t, R.id.tv_teacher));
        assertEquals("学生：未在课堂", text(t, R.id.tv_student));
        assertEquals("音视频已接通", text(t, R.id.tv_tip));
        // Waits until the teacher's client is connected, so it can receive what the student sends
        // on entering.
        waitUntil(() -> MqttUtil.mqttUtil.getSampleClient() != null && MqttUtil.mqttUtil.getSampleClient().isConnected());

        ActivityController<RoomActivity> student = enter("41", null, "2", "李同学", 0);
        RoomActivity s = student.get();
        assertEquals("退出课堂", text(s, R.id.btn_exit));
        // the teacher sees the student come in and hands over the score; the student sees the teacher there with it
        waitUntil(() -> "学生进入了课堂".equals(text(t, R.id.tv_tip)));
        assertEquals("学生：在课堂", text(t, R.id.tv_student));
        // The two score URLs reach the student and become two child views of ll_imgs.
        waitUntil(() -> ((android.view.ViewGroup) s.findViewById(R.id.ll_imgs)).getChildCount() == 2);
        assertEquals("老师：在课堂", text(s, R.id.tv_teacher));

        // the teacher leaves and comes back: the student sees both
        teacher.pause().stop().destroy();
        waitUntil(() -> "老师离开了课堂".equals(text(s, R.id.tv_tip)));
        assertEquals("老师：未在课堂", text(s, R.id.tv_teacher));
        // Entering again resets MqttUtil, so the returning teacher joins room 41 with a new
        // client.
        RoomActivity t2 = enter("41", score, "1", "王老师", 1).get();
        waitUntil(() -> "老师进入了课堂".equals(text(s, R.id.tv_tip)));
        assertEquals("老师：在课堂", text(s, R.id.tv_teacher));

        // a text message, then the student leaves: the teacher sees it
        ((TextView) s.findViewById(R.id.et_msg)).setText("老师好");
        s.findViewById(R.id.btn_send).performClick();
        // The student's message appears on the new teacher screen with the 学生： prefix.
        waitUntil(() -> text(t2, R.id.tv_msg).contains("学生：老师好"));
        s.findViewById(R.id.btn_exit).performClick();
        // The exit button only finishes the activity; the destroy on the next line is what the
        // teacher then sees as the student leaving.
        assertTrue(s.isFinishing());
        student.pause().stop().destroy();
        waitUntil(() -> "学生离开了课堂".equals(text(t2, R.id.tv_tip)));
        assertEquals("学生：未在课堂", text(t2, R.id.tv_student));
    }

    @Test
    public void studentFirst_teacherLater_bothSeeEachOther_andTheStudentGetsTheScore() {
        // The student enters room 43 first; the teacher, arriving later with one score page, still
        // sees the student present and passes the page over.
        RoomActivity s = enter("43", null, "2", "李同学", 0).get();
        waitUntil(() -> MqttUtil.mqttUtil.getSampleClient() != null && MqttUtil.mqttUtil.getSampleClient().isConnected());
        assertEquals("老师：未在课堂", text(s, R.id.tv_teacher));
        RoomActivity t = enter("43", new ArrayList<>(Arrays.asList("http://127.0.0.1/a.png")), "1", "王老师", 1).get();
        waitUntil(() -> "老师进入了课堂".equals(text(s, R.id.tv_tip)));
        waitUntil(() -> "学生：在课堂".equals(text(t, R.id.tv_student)));
        waitUntil(() -> ((android.view.ViewGroup) s.findViewById(R.id.ll_imgs)).getChildCount() == 1);
        assertEquals("老师：在课堂", text(s, R.id.tv_teacher));
    }

    @Test
    public void theRoleIsTheOneSavedBeforeEntering() {
        // a saved student role rules, even with score pages in the intent
        RoomActivity s = enter("42", new ArrayList<>(Arrays.asList("http://127.0.0.1/a.png")), "2", "李同学", 0).get();
        // The exit label and the present-student line come from the student layout, despite the
        // score list in the intent.
        assertEquals("退出课堂", text(s, R.id.btn_exit));
        assertEquals("学生：在课堂", text(s, R.id.tv_student));
    }
}
