/*
 * Holds the process-wide Application in a static field so static code can reach it through app().
 * init stores the instance, turns on debug and log saving in YContext, points the log path at a
 * cache directory, and binds the global exception handler with a listener that logs. onCreate
 * calls init, so init must have run before app() returns the real instance. When nothing is stored
 * yet, app() tries the layout-preview render context instead; if that fails, it logs and throws.
 */
package com.renvaren.base.context;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.renvaren.base.utils.exception.YExceptionHandler;
import com.renvaren.base.utils.exception.interfaces.YIExceptionListener;
import com.renvaren.base.utils.log.YLogUtils;

import java.lang.reflect.Method;

/**
 * YUtils-应用-环境模块-基础Application
 * 说明：
 * 1.在Application的子类onCreate()方法中调用：YAppContext.init(this);
 * 2.在清单文件中注册Application的子类
 *
 */
public class YAppContext extends Application {

    private static Application app;

    public static Application app() {

        // The reflection path runs only while app is null. A Throwable from any of its steps
        // becomes the RuntimeException below.
        if (app == null) {
            try {
                //布局预览环境下获取当前Context
                Class<?> cls = Class.forName("com.android.layoutlib.bridge.impl.RenderAction");
                Method method = cls.getDeclaredMethod("getCurrentContext");
                Context context = (Context) method.invoke(null);
                YAppContext yAppContext = new YAppContext();
                // attachBaseContext is protected, so wrapping the preview Context in a fresh
                // instance is how it becomes an Application; doing so also runs MultiDex.install.
                yAppContext.attachBaseContext(context);
                app = yAppContext;
            } catch (Throwable throwable) {
                RuntimeException runtimeException = new RuntimeException("please invoke YAppContext.init(app) on Application#onCreate() and register your Application in manifest.");
                YLogUtils.e(runtimeException);
                throw runtimeException;
            }
        }

        return app;
    }

    public static void init(Application context) {
        app = context;
        //打开App的Bug模式
        YContext.setIsDeBug(true);
        //打开Log保存
        YContext.setIsLogSave(true);
        //保存Log字符串到缓存目录
        String filePath = null;
        // getExternalCacheDir() returns null when shared storage is unavailable, so the internal
        // cache directory is used in that case.
        if (context.getExternalCacheDir() == null) {
            filePath = context.getCacheDir().getAbsolutePath();
        } else {
            filePath = context.getExternalCacheDir().getAbsolutePath();
        }
        YContext.setLogSavePath(filePath);
        //绑定全局异常处理器
        YExceptionHandler yExceptionHandler = YExceptionHandler.getInstance();
        yExceptionHandler.bind();
        yExceptionHandler.setReturnBack(true);
        yExceptionHandler.setListener(new YIExceptionListener() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                YLogUtils.e("全局异常回调");
                YLogUtils.e(throwable);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }
}
