/*
 * Stores a UserEntity in a private SharedPreferences file and reads it back. To store it, the
 * object is Java-serialized to bytes, Base64-encoded and saved as a string under a key. The
 * two-argument save uses GConfig.USERINFO and GConfig.USERINFOKEY, so a read must pass that same
 * file name and key to find the object. Failures are printed and swallowed: a failed save leaves
 * the old value in place, and a failed read returns null.
 */
package com.mitario.gxgq.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.mitario.gxgq.config.GConfig;
import com.mitario.gxgq.model.UserEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SPUtils {

    //登录成功的用户信息
    public static void saveBean2Sp(final Context context, UserEntity obj) {
        saveBean2Sp(context, obj, GConfig.USERINFO, GConfig.USERINFOKEY);
    }

    /**
     * 说明：利用SharedPreferences将javabean保存到sp里面
     */
    public static void saveBean2Sp(final Context context, UserEntity obj, String fileName, String key) {
        SharedPreferences prefs = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        ObjectOutputStream out = null;
        try {

            //先将序列化结果写到byte缓存中，其实就分配一个内存空间
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // If UserEntity or any of its fields is not Serializable, writeObject throws here, the
            // catch below prints it, and nothing is stored.
            out = new ObjectOutputStream(bos);
            //将对象序列化写入byte缓存
            out.writeObject(obj);
            //将序列化的数据转为Base64字符串
            String bytesToHexString = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);


            //保存该Base64字符串
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, bytesToHexString);
            // commit writes to disk synchronously on the calling thread; its boolean result is
            // ignored.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 说明：利用SharedPreferences将对象从sp里面读取出来
     */
    public static UserEntity getBeanFromSp(final Context context, String fileName, String key) {
        UserEntity obj = null;
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // A missing key gives the empty default, which decodes to zero bytes; the
        // ObjectInputStream constructor then fails reading the stream header, so null is returned.
        String productBase64 = sp.getString(key, "");
        //读取byte
        byte[] base64 = Base64.decode(productBase64, Base64.DEFAULT);
        ObjectInputStream oin = null;
        ByteArrayInputStream bin = null;
        try {
            //封装到字节流
            bin = new ByteArrayInputStream(base64);
            //再次封装
            oin = new ObjectInputStream(bin);
            //读取对象
            obj = (UserEntity) oin.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oin != null) {
                try {
                    oin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }

}
