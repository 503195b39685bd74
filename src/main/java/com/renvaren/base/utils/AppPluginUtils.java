/*
 * Uses reflection on hidden Android framework classes to create an Application object for a given
 * context, to fetch the process's Instrumentation, and to change the outer context that a context
 * reports. makePluginApplication calls getInstrumentation and then ties the new Application to the
 * passed context. Any lookup or access failure is thrown to the caller as a Throwable.
 */
package com.renvaren.base.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppPluginUtils {
    /**
     * The context must be a ContextImpl instance, since its mPackageInfo field is read from it.
     */
    public static void makePluginApplication(Context context) throws Throwable {
        ClassLoader classLoader = context.getClassLoader();
        Class<?> aClass = classLoader.loadClass("android.app.ContextImpl");
        Field mPackageInfo = aClass.getDeclaredField("mPackageInfo");
        mPackageInfo.setAccessible(true);
        // The package info object on which makeApplication is invoked.
        Object o = mPackageInfo.get(context);
        Class<?> loadedApk = classLoader.loadClass("android.app.LoadedApk");
        // Looked up by name and parameter types; the boolean argument is passed as false below.
        Method makeApplication = loadedApk.getMethod("makeApplication", boolean.class, Instrumentation.class);
        makeApplication.setAccessible(true);
        Instrumentation instrumentation = getInstrumentation(context);
        // The instrumentation is read from the current activity thread so the created Application
        // is built with the same one.
        Application app = (Application)makeApplication.invoke(o,false,instrumentation);
        Class<?> contextWrapper = classLoader.loadClass("android.content.ContextWrapper");
        Field mImp = contextWrapper.getDeclaredField("mBase");
        mImp.setAccessible(true);
        // Sets the Application's mBase field, declared on ContextWrapper, to the passed context so
        // calls on the Application delegate to it.
        mImp.set(app,context);
    }

    /**
     * Reads the static current ActivityThread and returns its mInstrumentation field.
     */
    public static Instrumentation getInstrumentation(Context context) throws Throwable{
        ClassLoader classLoader = context.getClassLoader();
        Class<?> activityThread = classLoader.loadClass("android.app.ActivityThread");
        Field sCurrentActivityThread = activityThread.getDeclaredField("sCurrentActivityThread");
        sCurrentActivityThread.setAccessible(true);
        // The field is static, so the object argument to get is ignored and any value works.
        Object o = sCurrentActivityThread.get(activityThread);
        Field mInstrumentation = activityThread.getDeclaredField("mInstrumentation");
        mInstrumentation.setAccessible(true);
        // Fails with an exception if no current activity thread is set.
        return (Instrumentation) mInstrumentation.get(o);
    }

    /**
     * Overwrites mOuterContext on the given ContextImpl so it reports the passed activity as its
     * outer context.
     */
    public static void setActivity(Context context,Activity activity) throws Throwable{
        ClassLoader classLoader = context.getClassLoader();
        Class<?> aClass = classLoader.loadClass("android.app.ContextImpl");
        Field mOuterContext = aClass.getDeclaredField("mOuterContext");
        mOuterContext.setAccessible(true);
        // The context must be a ContextImpl, or the field set throws.
        mOuterContext.set(context,activity);
    }
}
