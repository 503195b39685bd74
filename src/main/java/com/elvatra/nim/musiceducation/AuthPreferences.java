/*
 * Static accessors over one private SharedPreferences file named nim_auth, looked up again on each
 * call, store the account, token and user type. Writes use apply(), and a later read through the
 * same preferences sees the new value. A missing account or token reads back as null and a missing
 * type reads back as 0.
 */
package com.elvatra.nim.musiceducation;

import android.content.Context;
import android.content.SharedPreferences;

import org.xutils.x;

/**
 * 网易云信登录账号、令牌与身份，存于本地
 */
public class AuthPreferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";
    private static final String KEY_USER_TYPE = "type";

    public static void saveUserAccount(String account) {
        sp().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static String getUserAccount() {
        return sp().getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserToken(String token) {
        sp().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public static String getUserToken() {
        return sp().getString(KEY_USER_TOKEN, null);
    }

    public static void saveUserType(int type) {
        sp().edit().putInt(KEY_USER_TYPE, type).apply();
    }

    /** 1 老师，0 学生 */
    public static int getUserType() {
        // The default 0 means a user whose type was never saved is treated as a student.
        return sp().getInt(KEY_USER_TYPE, 0);
    }

    private static SharedPreferences sp() {
        return x.app().getSharedPreferences("nim_auth", Context.MODE_PRIVATE);
    }
}
