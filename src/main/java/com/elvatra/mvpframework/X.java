/*
 * Static entry point that hands out shared helpers. The HTTP client, image loader and picker
 * helper are each created on the first call and then reused, while the user and preference helpers
 * come from their own getInstance methods. config fills the cache directory once, and the login
 * screen class is kept here for whoever reads it later.
 */
package com.elvatra.mvpframework;

import com.elvatra.mvpframework.common.UserController;
import com.elvatra.mvpframework.utils.XImageUtil;
import com.elvatra.mvpframework.utils.XPreferenceUtil;
import com.elvatra.mvpframework.utils.camera.RxUtils;
import com.elvatra.mvpframework.utils.http.XHttp;

import java.io.File;

import org.xutils.x;

/**
 * 框架入口：网络、图片、图片选择、用户、偏好设置
 */
public class X {

    public static boolean DEBUG = false;

    private static XHttp http;
    private static XImageUtil image;
    private static RxUtils rx;
    private static Class loginActivity;

    public static XHttp http() {
        if (http == null) {
            // Built with x.app(), so xUtils must already be initialised, as XApplication.onCreate
            // does through x.Ext.init.
            http = new XHttp(x.app());
        }
        return http;
    }

    public static XImageUtil image() {
        if (image == null) {
            image = new XImageUtil();
        }
        return image;
    }

    public static RxUtils rx() {
        if (rx == null) {
            rx = new RxUtils();
        }
        return rx;
    }

    public static UserController user() {
        return UserController.getInstance();
    }

    public static XPreferenceUtil prefer() {
        return XPreferenceUtil.getInstance();
    }

    /** 初始化配置（缓存目录） */
    public static void config() {
        if (XAppConfig.CACHE_DIR == null) {
            // The trailing separator lets callers append a bare file name, as RxUtils does with
            // its timestamped names.
            XAppConfig.CACHE_DIR = x.app().getCacheDir().getAbsolutePath() + File.separator;
        }
    }

    /** 登录页，由应用在启动时设置 */
    public static void setLoginActivity(Class activity) {
        loginActivity = activity;
    }

    public static Class getLoginActivity() {
        return loginActivity;
    }
}
