/*
 * Checks runtime permissions on Android 6.0 and later; earlier versions grant permissions at
 * install, so both methods return true there. initPermission asks the system for the permissions,
 * while isPermission sends the user to the app's settings page. Each method stops at the first
 * permission not granted and returns false, so true means every listed permission is granted or
 * the array is empty.
 */
package com.elvatra.mvpframework.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.widget.Button;

import com.elvatra.mvpframework.R;

public class PermissionUtil {

    /**
     * 请求权限，缺少时发起请求（请求码60）
     *
     * @param context
     * @param permissions 权限列表
     */
    public static final boolean initPermission(Context context, @NonNull String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                int permission = context.checkSelfPermission(permissions[i]);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    if (context instanceof Activity) {
                        ((Activity) context).requestPermissions(permissions, 60);
                    }
                    return false;
                }
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * 检查权限，缺少时提示去设置
     *
     * @param context
     * @param permissions 权限列表
     * @param name        权限名
     */
    public static final boolean isPermission(final Context context, @NonNull String[] permissions, @NonNull String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                int permission = context.checkSelfPermission(permissions[i]);
                // false is returned as soon as the dialog opens, without waiting for the user, so
                // the result reflects only the state at the time of the call.
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("缺少" + name);
                    builder.setMessage("是否去授予" + name);
                    builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens this app's details page in system settings, identified by a
                            // package: URI built from the app's own package name.
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                            intent.setData(uri);
                            context.startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.show();
                    Button button1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button button2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    // The buttons exist only after show(), which builder.show() has just done, so
                    // they can be tinted with colorAccent here.
                    button2.setTextColor(XResUtil.getAttrColor(context, R.attr.colorAccent));
                    button1.setTextColor(XResUtil.getAttrColor(context, R.attr.colorAccent));
                    return false;
                }
            }
        } else {
            return true;
        }
        return true;
    }
}
