/*
 * Keeps mutable static switches for the library: debug and test flags, whether logs are saved, the
 * save path and the log tag, each with a plain getter and setter. Values start from the field
 * initialisers. YAppContext.init later turns debug and log saving on and fills in the save path.
 */
package com.renvaren.base.context;

/**
 * YUtils-应用-环境模块-常量汇总
 *
 */
public class YContext {

    /**
     * 当前版本号（整形）
     */
    public static final String Version_INT = "12";

    /**
     * 当前版本号（字符串）
     */
    public static final String Version_NAME = "1.2";

    /**
     * 是否DeBug模式
     */
    public static boolean isDeBug = true;

    /**
     * 是否保存Log
     */
    public static boolean isLogSave = false;

    /**
     * 保存Log的路径位置
     */
    public static String LogSavePath;

    /**
     * 是否测试状态
     */
    public static boolean isTest = true;

    /**
     * 日志tag名称
     */
    public static String LogTag = "MSDY";


    public static boolean isDeBug() {
        return isDeBug;
    }

    public static void setIsDeBug(boolean isDeBug) {
        YContext.isDeBug = isDeBug;
    }

    public static boolean isLogSave() {
        return isLogSave;
    }

    public static void setIsLogSave(boolean isLogSave) {
        YContext.isLogSave = isLogSave;
    }

    public static String getLogSavePath() {
        return LogSavePath;
    }

    /**
     * LogSavePath stays null until this is called; YAppContext.init supplies a cache directory
     * path.
     */
    public static void setLogSavePath(String logSavePath) {
        LogSavePath = logSavePath;
    }

    public static boolean isTest() {
        return isTest;
    }

    public static void setIsTest(boolean isTest) {
        YContext.isTest = isTest;
    }

    public static String getLogTag() {
        return LogTag;
    }

    public static void setLogTag(String logTag) {
        LogTag = logTag;
    }
}
