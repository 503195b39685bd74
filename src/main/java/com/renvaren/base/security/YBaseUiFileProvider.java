package com.renvaren.base.security;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * YUtils-应用-安全模块-提供器（自己定义）
 * 说明：
 * 1.在清单文件中，在<application></Application>节点之间加入
 *         <provider
 *             android:name="com.renvaren.base.security.YBaseUiFileProvider"
 *             android:authorities="${applicationId}.msdy.security.fileprovider"
 *             android:exported="false"
 *             android:grantUriPermissions="true">
 *             <meta-data
 *                 android:name="android.support.FILE_PROVIDER_PATHS"
 *                 android:resource="@xml/msdy_security_file_paths_options" />
 *         </provider>
 * 2.添加xml节点文件msdy_security_file_paths_options，并为：
 *          <?xml version="1.0" encoding="utf-8"?>
 *          <paths xmlns:android="http://schemas.android.com/apk/res/android">
 *              <!-- 外部存储根目录 -->
 *              <external-path
 *                  name="root_file_path"
 *                  path="/" />
 *              <!-- 外部存储 Android/data/{packagename}/ -->
 *              <external-path
 *                  name="files_file_path"
 *                  path="Android/data/" />
 *              <!-- 外部存储 Android/obb/{packagename}/ -->
 *              <external-path
 *                  name="obb_file_path"
 *                  path="Android/obb/" />
 *              <!-- 外部存储根目录 -->
 *              <external-path
 *                  name="files_file_root_path"
 *                  path="." />
 *
 *              <!-- 内部存储 Data/data/{packagename}/files -->
 *              <files-path
 *                  name="files_path"
 *                  path="." />
 *              <!-- 内部存储 Data/data/{packagename}/cache -->
 *              <cache-path
 *                  name="cache_path"
 *                  path="." />
 *          </paths>
 *
 */
public class YBaseUiFileProvider extends FileProvider {

    /**
     * 获取文件Uri（安全选项）
     * @param context
     * @param file
     * @return
     */
    public static Uri getUriForFile(Context context, File file) {
        // This authority must match android:authorities in the manifest,
        // "${applicationId}.msdy.security.fileprovider". Otherwise FileProvider throws
        // IllegalArgumentException. The same happens for a file outside the paths declared in
        // msdy_security_file_paths_options.
        return getUriForFile(context, context.getPackageName() + ".msdy.security.fileprovider", file);
    }

}
