/*
 * Process-wide singleton holding the current UserInfoEntity. It stores the entity as a
 * Java-serialised, Base64 string under "userInfo" in the private "Info" preferences. getUserInfo
 * reads storage only the first time, while the in-memory copy is null. setUserInfo and both logout
 * methods replace the in-memory entity and write it back. Logout stores a fresh empty entity:
 * logOut then posts it on the default EventBus marked as a logout event, while logOutAndStartLogin
 * starts the configured login activity in a cleared task.
 */
package com.elvatra.mvpframework.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.bean.UserInfoEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class UserController {

    private UserInfoEntity userInfo;

    /**
     * Created eagerly when the class loads.
     */
    private static final UserController ourInstance = new UserController();

    public static UserController getInstance() {
        return ourInstance;
    }

    private UserController() {
    }

    //退出
    public void logOut() {
        userInfo = new UserInfoEntity();
        save();
        // The event type is set after save, so the stored copy does not carry the logout marker.
        userInfo.event_type = UserInfoEntity.Event.EVENT_LOGOUT;
        EventBus.getDefault().post(userInfo);
    }

    public void logOutAndStartLogin(Context context) {
        userInfo = new UserInfoEntity();
        save();
        userInfo.event_type = UserInfoEntity.Event.EVENT_LOGOUT;
        if (context != null) {
            Class loginActivity = X.getLoginActivity();
            if (loginActivity != null) {
                Intent loginIntent = new Intent(context, loginActivity);
                // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK finishes
                // the activities already in that task.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(loginIntent);
            }
        }
    }

    public UserInfoEntity getUserInfo() {
        if(userInfo==null) {
            read();
        }
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        // A null argument becomes an empty entity, so the stored and in-memory values are never
        // null after this.
        if(userInfo==null) {
            this.userInfo = new UserInfoEntity();
        }else {
            this.userInfo = userInfo;
        }
        save();
    }

    //保存本地
    public void save(){
        SharedPreferences sp = x.app().getSharedPreferences("Info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos;
            try {
                oos = new ObjectOutputStream(baos);
                oos.writeObject(userInfo);
                String str = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                editor.putString("userInfo", str);
                // commit writes the preferences synchronously before returning.
                editor.commit();
            }catch (IOException e1) {
                e1.printStackTrace();
                // If serialisation fails, the stored value is blanked so a later read does not
                // bring back an older user.
                editor.putString("userInfo", "");
                editor.commit();
            }
        }catch (Exception e){
            editor.putString("userInfo", "");
            LogUtil.e("保存用户信息失败",e);
        }
    }

    //读取本地
    private void read(){
        SharedPreferences sp=x.app().getSharedPreferences("Info",Context.MODE_PRIVATE);
        // With nothing stored, the empty default gives no bytes and the stream header read throws
        // an IOException. The null check below then supplies an empty entity.
        String str = sp.getString("userInfo", "");
        try {
            byte[] objectBytes = Base64.decode(str.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(objectBytes);
            ObjectInputStream ois;
            try {
                ois = new ObjectInputStream(bais);
                try {
                    userInfo = (UserInfoEntity) ois.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This covers failures caught by the inner handlers. If Base64 decoding itself throws,
            // the outer catch is reached first and userInfo stays null.
            if(userInfo==null){
                userInfo = new UserInfoEntity();
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.e("读取用户信息失败",e);
        }
    }

    public void refreshUserInfo() {
    }
}
