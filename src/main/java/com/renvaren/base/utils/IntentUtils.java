/*
 * Starts two kinds of outside activity: the phone dialer with a number filled in, and a share
 * chooser for a text file exposed through a content Uri.
 */
package com.renvaren.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renvaren.base.security.YBaseUiFileProvider;
import com.renvaren.base.utils.log.YLogUtils;

import java.io.File;

/**
 * Intent辅助类
 */
public class IntentUtils {

    /**
     * 打开拨号界面
     */
    public static void CallPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the number in the dialer; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an Activity from a non-Activity context, such as a Service or the Application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 分享日志文件，文件不存在或无法分享时返回false
     */
    public static boolean shareLogFile(Context context, String path) {
        try {
            File file = new File(path);
            // isFile is false both for a missing path and for a directory.
            if (!file.isFile()) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Any exception from building the content Uri or starting the chooser is logged, and
            // the method returns false.
            intent.putExtra(Intent.EXTRA_STREAM, YBaseUiFileProvider.getUriForFile(context, file));
            // Lets the app that receives the share read the Uri without holding a storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, "分享日志");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
            // true only means the chooser was started, not that the user shared anything.
            return true;
        } catch (Exception e) {
            YLogUtils.e(e);
        }
        return false;
    }
}
