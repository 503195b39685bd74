/*
 * Compile-time switches for hiding feature modules; each is a final constant, so changing one
 * needs a rebuild.
 */
package com.mitario.gxgq.config;

/**
 * 统一处理隐藏模块
 */
public class HideModuleConfig {
    public final static boolean isHideLive = true;//隐藏直播
    public final static boolean isHideAlipay = false;//隐藏支付宝支付
    public final static boolean isHideBank = false;//隐藏银行
    public final static boolean isHideHX = false;

}
