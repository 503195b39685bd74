/*
 * Holds the current account in a static field: setAccount sets it and clear() resets it to null.
 */
package com.elvatra.nim.musiceducation.app;

/**
 * 当前登录的网易云信账号
 */
public class AppCache {
    private static String account;

    public static void setAccount(String account) {
        AppCache.account = account;
    }

    public static void clear() {
        account = null;
    }
}
