/*
 * Runs a lesson room that joins an MQTT room session and an audio/video room under the same
 * roomId. onCreate reads the extras and the stored role, draws the first presence labels and score
 * images, then sets listeners before joining each channel. onRecvRoomCustomMsg turns incoming
 * codes into label, tip, chat and image updates, and onClick sends chat or leaves. onDestroy
 * undoes onCreate, and isTeacher decides the role-dependent branches throughout.
 */
package com.elvatra.nim.musiceducation.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.elvatra.nim.musiceducation.AuthPreferences;
import com.elvatra.nim.musiceducation.business.AVChatStateObserverLight;
import com.elvatra.nim.musiceducation.business.AVChatYUVFileVideoCapturer;
import com.elvatra.nim.musiceducation.business.IYtoYRoomListener;
import com.elvatra.nim.musiceducation.business.MqttUtil;
import com.elvatra.nim.musiceducation.business.YtoYConstants;
import com.mitario.gxgq.R;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 一对一在线课堂：经 MQTT 加入房间 /msg/{房间号}，显示老师和学生是否在课堂，处理房间消息，退出时离开房间。
 * 身份取自 AuthPreferences（进入前保存：1 老师，0 学生）；老师带着曲谱图片（imgs）进入。
 * 同时以本机摄像头（或 USB 摄像头）采集视频，加入房间的音视频通道，退出时离开。
 */
public class RoomActivity extends Activity implements IYtoYRoomListener, View.OnClickListener {
    /**
     * Obtained in onCreate; this activity stays its room listener until onDestroy sets the
     * listener to null.
     */
    private MqttUtil mqttUtil;
    /**
     * Fixed in onCreate and read by every role-dependent branch in this class.
     */
    private boolean isTeacher;
    /**
     * Null when the extra is absent; showImgs then draws nothing and a teacher has nothing to
     * resend. Images received later are shown but not stored here.
     */
    private ArrayList<String> imgs;
    private TextView tv_teacher;
    private TextView tv_student;
    private TextView tv_tip;
    private TextView tv_msg;
    private EditText et_msg;
    private LinearLayout ll_imgs;
    /**
     * Used for the MQTT join and for joining and leaving the AV room, so both channels share one
     * room key.
     */
    private String roomId;
    /**
     * Only rewrites the tip text; the account and event arguments are not read, and the party is
     * named by other().
     */
    private final AVChatStateObserverLight avChatObserver = new AVChatStateObserverLight() {
        @Override
        public void onUserJoined(String account) {
            tv_tip.setText(other() + "的音视频已接入");
        }

        @Override
        public void onUserLeave(String account, int event) {
            tv_tip.setText(other() + "的音视频已断开");
        }

        @Override
        public void onCallEstablished() {
            tv_tip.setText("音视频已接通");
        }
    };
    /**
     * No-op callback shared by joinRoom2 and leaveRoom2, so their outcomes do not change the UI.
     */
    private static final RequestCallback<Void> IGNORE = new RequestCallback<Void>() {
        @Override
        public void onSuccess(Void param) {
        }

        @Override
        public void onFailed(int code) {
        }

        @Override
        public void onException(Throwable exception) {
        }
    };

    /**
     * Extras use the keys onCreate reads back: room_id, imgs, uid, nickname and headpic; imgs may
     * be null.
     */
    public static void startActivity(Context context, String teacherAccount, String studentAccount, String roomId,
                                     ArrayList<String> imgs, String uid, String nickname, String headpic) {
        context.startActivity(new Intent(context, RoomActivity.class)
                .putExtra("teacher_account", teacherAccount).putExtra("student_account", studentAccount)
                .putExtra("room_id", roomId).putStringArrayListExtra("imgs", imgs)
                .putExtra("uid", uid).putExtra("nickname", nickname).putExtra("headpic", headpic));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_layout);
        Intent it = getIntent();
        imgs = it.getStringArrayListExtra("imgs");
        roomId = it.getStringExtra("room_id");
        // The role comes from AuthPreferences and not from the intent, so it must be saved before
        // this screen opens; an unset type reads as 0, a student.
        isTeacher = AuthPreferences.getUserType() == 1;
        tv_teacher = (TextView) findViewById(R.id.tv_teacher);
        tv_student = (TextView) findViewById(R.id.tv_student);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        et_msg = (EditText) findViewById(R.id.et_msg);
        ll_imgs = (LinearLayout) findViewById(R.id.ll_imgs);
        Button btn_exit = (Button) findViewById(R.id.btn_exit);
        btn_exit.setText(isTeacher ? "下课" : "退出课堂");
        btn_exit.setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        // Own side starts present and the other side absent: a teacher sees the teacher in and the
        // student out, and a student sees the reverse.
        setPresent(true, isTeacher);
        setPresent(false, !isTeacher);
        showImgs(imgs);

        mqttUtil = MqttUtil.getMqttUtil();
        mqttUtil.setLiveRoomListener(this);
        mqttUtil.join(roomId, it.getStringExtra("uid"), it.getStringExtra("nickname"), it.getStringExtra("headpic"));

        // The observer and capturer are in place before joinRoom2, so call events update the tip
        // and video uses this capturer from the start.
        AVChatManager.getInstance().observeAVChatState(avChatObserver, true);
        AVChatManager.getInstance().setupVideoCapturer(new AVChatYUVFileVideoCapturer(this));
        AVChatManager.getInstance().joinRoom2(roomId, IGNORE);
    }

    /** 对方的称呼 */
    private String other() {
        return isTeacher ? "学生" : "老师";
    }

    /**
     * teacher picks the label and in picks the state; for example, setPresent(false, true) sets
     * the student label to 学生：在课堂.
     */
    private void setPresent(boolean teacher, boolean in) {
        (teacher ? tv_teacher : tv_student).setText((teacher ? "老师：" : "学生：") + (in ? "在课堂" : "未在课堂"));
    }

    /**
     * Null leaves the panel unchanged. Any list, even an empty one, clears the panel first and
     * then adds one full-width ImageView per URL that keeps its aspect ratio while Glide loads it.
     */
    private void showImgs(ArrayList<String> urls) {
        if (urls == null) {
            return;
        }
        ll_imgs.removeAllViews();
        for (String url : urls) {
            ImageView iv = new ImageView(this);
            iv.setAdjustViewBounds(true);
            ll_imgs.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Glide.with(this).load(url).into(iv);
        }
    }

    @Override
    public void onRecvRoomCustomMsg(int code, String text) {
        String other = other();
        switch (code) {
            case YtoYConstants.IMCMD_ENTER_LIVE:
                // Marks the other party present: a teacher marks the student, and a student marks
                // the teacher.
                setPresent(!isTeacher, true);
                tv_tip.setText(other + "进入了课堂");
                // 后进来的学生也要看到老师正在用的曲谱
                if (isTeacher && imgs != null && !imgs.isEmpty()) {
                    mqttUtil.sendImg(imgs);
                }
                // 先到的学生回应老师的进入，老师由此知道学生在课堂并发来曲谱；老师不回应，不会往复
                if (!isTeacher) {
                    mqttUtil.sendEnter();
                }
                break;
            case YtoYConstants.IMCMD_EXIT_LIVE:
                setPresent(!isTeacher, false);
                tv_tip.setText(other + "离开了课堂");
                break;
            case YtoYConstants.IMCMD_PAILN_TEXT:
                tv_msg.append(other + "：" + text + "\n");
                break;
            case YtoYConstants.IMCMD_IMAGES:
                // Receiving images also marks the teacher label present.
                setPresent(true, true);
                // text is a comma-separated URL list, so a.jpg,b.jpg gives two images; the result
                // of Arrays.asList is copied into an ArrayList to fit showImgs.
                showImgs(new ArrayList<>(Arrays.asList(text.split(","))));
                break;
            // Either code closes the room for a student; a teacher stays.
            case YtoYConstants.IMCMD_TEACHEROUT:
            case YtoYConstants.IMCMD_PUBLISHER_EXIT:
                if (!isTeacher) {
                    Toast.makeText(this, "老师已结束本次课程", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            // The text is trimmed first, so whitespace-only input counts as empty and is not sent.
            String msg = et_msg.getText().toString().trim();
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            mqttUtil.sendMsg(msg);
            // Own messages are echoed locally with the label 我, while incoming text is labelled
            // with other().
            tv_msg.append("我：" + msg + "\n");
            et_msg.setText("");
        } else if (v.getId() == R.id.btn_exit) {
            // Only a teacher announces the end of class; both roles then finish, and onDestroy
            // leaves both channels.
            if (isTeacher) {
                mqttUtil.sendTeacherOut();
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared before quit, so no further room messages reach this finishing
        // activity.
        mqttUtil.setLiveRoomListener(null);
        mqttUtil.quit();
        AVChatManager.getInstance().leaveRoom2(roomId, IGNORE);
        AVChatManager.getInstance().observeAVChatState(avChatObserver, false);
    }
}
