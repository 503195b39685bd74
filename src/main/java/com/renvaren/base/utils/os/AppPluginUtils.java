/*
 * Loads the native library YAppPluginUtils when the class initializes and exposes two native
 * methods that take a Context. A load failure is only logged, so the class still initializes.
 */
package com.renvaren.base.utils.os;

import android.content.Context;

import com.renvaren.base.utils.log.YLogUtils;

public class AppPluginUtils {

    static {
        try {
            System.loadLibrary("YAppPluginUtils");
        } catch (Throwable e) {
            YLogUtils.e(e);
        }
    }

    /**
     * @param context
     */
    public static native int makeApplication(Context context);

    /**
     * @param context
     * @param applicationPath
     */
    public static native int createContext(Context context, String applicationPath);

}
