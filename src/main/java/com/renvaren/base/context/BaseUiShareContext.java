package com.renvaren.base.context;

/**
 * YBaseUi-支持模块-分享模块-常量汇总
 *
 */
public class BaseUiShareContext {
    //微信参数
    public static String WX_APP_ID;
    //QQ参数
    public static String QQ_APP_ID;
}
