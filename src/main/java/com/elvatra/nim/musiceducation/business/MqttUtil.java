/*
 * Room messaging over MQTT. The user joins a topic, and JSON messages carrying a cmd code and the
 * sender's userId, nickname and headpic are published to it. All network work, whether connect or
 * publish, runs on one single-thread executor, so the tasks run in the order they were queued. A
 * publish issued right after join therefore runs after the connect attempt has finished. Incoming
 * messages from other users are posted to the listener through a Handler. quit and refresh set
 * isQuit, which makes the next queued publish disconnect once it has sent its message. Most
 * callers share the lazily created instance returned by getMqttUtil.
 */
package com.elvatra.nim.musiceducation.business;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;

public class MqttUtil implements MqttCallback {
    static MqttUtil mqttUtil;
    /**
     * The broker address comes from the gxgq.mqtt system property, with the given tcp URL as the
     * default.
     */
    String broker = System.getProperty("gxgq.mqtt", "tcp://mqtt.example:1883");
    /**
     * Every outgoing message and the will message use this QoS.
     */
    int qos             = 2;
    MqttClient sampleClient;
    String topic;
    IYtoYRoomListener iLiveRoomListener;
    /**
     * Bound to the looper of the thread that creates the instance. Listener callbacks run on that
     * thread.
     */
    protected Handler mHandler = new Handler();
    /**
     * A single worker preserves submission order between connect and the publishes that follow it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * 1 图文跑马灯
     * 2 加入直播间
     * 3 退出直播间
     * 6 老师删除本学生
     * 7 老师结束直播
     * 8 白板
     * 9 图片更新
     */


    public void setLiveRoomListener(IYtoYRoomListener iLiveRoomListener){
        this.iLiveRoomListener = iLiveRoomListener;
    }

    /**
     * Creates the shared instance on first call and returns the same object afterwards.
     */
    public static MqttUtil getMqttUtil() {
        if(mqttUtil == null){
            mqttUtil = new MqttUtil();
        }
        return mqttUtil;
    }

    public void subscribe(String topic){
        try {
            sampleClient.subscribe(topic);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public MqttUtil(){}

    public void onDestroy() {
       try {
            sampleClient.disconnect();
       }catch (Exception e){
           e.printStackTrace();
       }

    }

    public MqttClient getSampleClient() {
        return sampleClient;
    }

    /**
     * The Thread object passed to execute serves only as a Runnable: the executor calls its run
     * method on the worker thread and never starts it as a thread.
     */
    public void publish( String topic ,final byte[] content ) {
        // Read when the message is queued, so only a message sent after quit disconnects.
        final boolean quitAfter = isQuit;
        executor.execute(new Thread(){
            @Override
            public void run() {
                String publishTopic = topic;
                MqttMessage message = new MqttMessage(content);
                message.setQos(qos);
                message.setRetained(false);

                try {
                    sampleClient.publish(publishTopic, message);
                    if(quitAfter){
                        sampleClient.disconnect();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Returns false only for null content. Otherwise it encodes the string with the default
     * charset and queues it on the current topic.
     */
    public boolean sendData(String content){
        if(content == null){
            return false;
        }
        byte[] data = content.getBytes();
        publish(topic , data);
        return true;
    }
    private String cid;
    private String uid;
    private String mNickName;
    private String headpic;

    /**
     * Builds the common message body from the stored user fields and the given cmd. Returns null
     * if building the JSON fails.
     */
    private JSONObject getUserInfo(int cmd){
        try {
            JSONObject object = new JSONObject();
            object.put("cmd",cmd);
            object.put("userId",uid);
            object.put("nickname",mNickName);
            object.put("headpic",headpic);
            return object;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
     }

    /**
     * Joins as a viewer on /msg/<id>. isPublisher is left as it is.
     */
    public void join(String id, String uid, String nickname, String headpic){
        isQuit = false;
        this.cid = id;
        this.uid = uid;
        this.mNickName = nickname;
        this.headpic = headpic;
        this.topic = "/msg/" + id;
        connect();
    }

     boolean isQuit;
    /**
     * isQuit is set before the exit message is queued, so that publish disconnects right after
     * sending it. Publishers send code 7 and others send code 3.
     */
    public void quit() {
        isQuit= true;
        JSONObject object = getUserInfo(isPublisher ? YtoYConstants.IMCMD_PUBLISHER_EXIT : YtoYConstants.IMCMD_EXIT_LIVE);
        sendData(object.toString());
    }
    /**
     * Sends nothing itself. The next message published afterwards disconnects the client after it
     * is sent.
     */
    public void refresh() {
        isQuit= true;
    }

    public void sendMsg(String msg) {
        try {
            JSONObject object = getUserInfo(YtoYConstants.IMCMD_PAILN_TEXT);
            object.put("msg",msg);
            sendData(object.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Set only by joinPublisher. It picks the exit code used by quit and by the will message.
     */
    private boolean isPublisher = false;
    /**
     * Creates a fresh client with a random id on each call.
     */
    private  void connect(){
        executor.execute(new Thread(){
            @Override
            public void run() {
                super.run();
                MemoryPersistence persistence = new MemoryPersistence();
                try {
                    String clientId = UUID.randomUUID().toString();
                    sampleClient = new MqttClient(broker, clientId, persistence);
                    MqttConnectOptions connOpts = new MqttConnectOptions();
                    // The will tells the broker to publish this user's exit message if the
                    // connection drops without a clean disconnect.
                    connOpts.setWill(topic,getUserInfo(isPublisher ? YtoYConstants.IMCMD_PUBLISHER_EXIT : YtoYConstants.IMCMD_EXIT_LIVE).toString().getBytes(),qos,false);
                    connOpts.setCleanSession(true);
                    System.out.println("Connecting to broker: "+broker);
                    // The callback is set and the topic subscribed only after a successful
                    // connect. A failed connect leaves the client created but unconnected.
                    sampleClient.connect(connOpts);
                    sampleClient.setCallback(MqttUtil.this);
                    subscribe(topic);

                    // Waits 300 ms after subscribing and then announces entry with code 2.
                    SystemClock.sleep(300);
                    sendData(getUserInfo(YtoYConstants.IMCMD_ENTER_LIVE).toString());
                } catch(MqttException me) {
                    System.out.println("reason "+me.getReasonCode());
                    System.out.println("msg "+me.getMessage());
                    System.out.println("loc "+me.getLocalizedMessage());
                    System.out.println("cause "+me.getCause());
                    System.out.println("excep "+me);
                    me.printStackTrace();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void connectionLost(Throwable cause) {
        cause.printStackTrace();
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        // subscribe后得到的消息会执行到这里面
        String str = new String(message.getPayload());
        final JSONObject jsonObject = new JSONObject(str);
        final int cmd = jsonObject.optInt("cmd");
        // 自己发出的消息也会从订阅的主题回来，不当作对方的消息
        if (TextUtils.equals(uid, jsonObject.optString("userId"))) return;
        if(iLiveRoomListener != null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    iLiveRoomListener.onRecvRoomCustomMsg(cmd,jsonObject.optString("msg"));
                }
            });
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {

    }


    /**
     * Same as join, but on /live/<cid>. It also marks the user as publisher, which changes the
     * exit code to 7.
     */
    public void joinPublisher(String cid, String uid, String nickname, String headpic) {
        isQuit = false;
        this.cid = cid;
        this.uid = uid;
        this.mNickName = nickname;
        this.headpic = headpic;
        this.topic = "/live/" + cid;
        this.isPublisher = true;
        connect();
    }

    /**
     * Puts the whiteboard payload bytes into msg as a string under code 8. Returns false if
     * building the JSON fails.
     */
    public boolean sendBaiban(RTSTunData data) {
        JSONObject object = getUserInfo(YtoYConstants.IMCMD_BAIBA);
        try {
            object.put("msg",new String(data.getData()));
            sendData(object.toString());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 发送图片的命令
    public void sendImg(ArrayList<String> imgs){
        if(imgs == null){
            return;
        }
        String msg = "";
        // Joins the entries with commas. For example, ["a","b"] builds "a,b," and the trailing
        // comma is then removed to give "a,b". An empty list returns early without sending.
        for(int i = 0 ; i < imgs.size(); i ++){
            msg += imgs.get(i) + ",";
        }
        if(TextUtils.isEmpty(msg)){
            return;
        }
        msg = msg.substring(0, msg.length()-1);
        JSONObject object = getUserInfo(YtoYConstants.IMCMD_IMAGES);
        try {
            object.put("msg",msg);
            sendData(object.toString());
        }catch (Exception e){
            e.printStackTrace();;
        }
    }

    // 告知对方自己在课堂（回应对方的进入）
    public void sendEnter() {
        sendData(getUserInfo(YtoYConstants.IMCMD_ENTER_LIVE).toString());
    }

    //老师踢学生
    public void sendTeacherOut() {
        JSONObject object = getUserInfo(YtoYConstants.IMCMD_TEACHEROUT);
        sendData(object.toString());
    }

    private OnCellBack onCellBack;
    public interface OnCellBack{
        void onCellBack();
    }

}
