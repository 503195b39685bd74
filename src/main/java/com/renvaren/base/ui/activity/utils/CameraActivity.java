/*
 * Lets the user pick one image from the gallery or take one with the camera. The image is scaled
 * down on a worker thread, passed to the system crop screen, and the cropped file is reported to a
 * callback on the launching activity's UI thread. A static starter stores the launcher, callback,
 * source type and crop settings in static fields before starting this activity, so each launch
 * overwrites the previous settings. Results arrive in onActivityResult under PHOTO_OPEN,
 * PHOTO_CAPTURE and PHOTO_RESULT, and each step launches the next. The success, failure and cancel
 * branches each call CallBack with a file or null and a message, then finish.
 */
package com.renvaren.base.ui.activity.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvaren.base.security.YBaseUiFileProvider;
import com.renvaren.base.ui.activity.YBasePermissionActivity;
import com.renvaren.base.ui.popup.image.interfaces.SelcetOneImagePopupCallBack;
import com.renvaren.base.utils.MyAlbumUtil;
import com.renvaren.base.utils.bitmap.MyBitmapCacheUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.support.R;

import java.io.File;
import java.util.HashMap;

/**
 * 获取本地相册或拍照界面
 */
public class CameraActivity extends YBasePermissionActivity {
    // 定义变量
    public static final int PHOTO_OPEN = 16;
    /**
     * Request codes checked in onActivityResult: PHOTO_OPEN and PHOTO_CAPTURE lead to scaling, and
     * PHOTO_RESULT leads to delivery.
     */
    public static final int PHOTO_CAPTURE = 17;
    public static final int PHOTO_RESULT = 18;
    /**
     * Key under which the cropped file's absolute path is placed in the result Intent set before
     * finishing.
     */
    public static final String PHOTO_RESULT_Intent_ExtraName = "imgpPath";

    /**
     * 类型 ：本地图片
     */
    public static final int type_Pictures = 0x00;
    /**
     * 类型 ：拍摄
     */
    public static final int type_Camera = 0x01;

    /**
     * Static so the starter can set it before the instance exists; onMyCreate reads it to choose
     * the gallery or the camera.
     */
    private static int type = type_Pictures;
    /**
     * Besides holding the camera's output, this file is where AutoScreen writes the scaled copy
     * for both sources.
     */
    private File file_temp = null;    //用于保存未剪切的图片文件（已经在AutoScreen自动缩放）
    private File file_upload = null;    //用于最终剪切后图片文件

    /**
     * The Uri the crop screen is started on; kept so that a crop screen returning almost at once
     * can be relaunched on it.
     */
    private Uri uri_temp = null;
    private long startPhotoCrop_Time;    //用于记录开始裁切的时间
    private final long startPhotoCrop_Time_interval = 1000;    //裁剪界面在此间隔内返回时视为重复传入，重新调起裁剪
    /**
     * Both statics are cleared after delivery and when a finishing instance is destroyed, so a
     * launch delivers at most one result.
     */
    private static SelcetOneImagePopupCallBack imageOneCallBack;    //回调类
    private static Activity activity;    //启动当前类的Activity，用于在其UI线程中回调

    /**
     * 设置裁剪框比例
     */
    public static int aspectX = -1;
    /**
     * 设置裁剪框比例
     */
    public static int aspectY = -1;

    /**
     * 设置输出分辨率
     */
    public static int outputX = -1;
    /**
     * 设置输出分辨率
     */
    public static int outputY = -1;

    /**
     * Set by AutoScreen. At PHOTO_RESULT, a false value makes the crop output itself get scaled.
     */
    private boolean isAutoscreen_OK = false;    //标记是否缩放处理过了

    /**
     * 权限引导窗口提示文本
     */
    private static CharSequence permissionTip = null;

    public static CharSequence getPermissionTip() {
        return permissionTip;
    }

    /**
     * 权限引导窗口提示文本
     * @param permissionTip
     */
    public static void setPermissionTip(CharSequence permissionTip) {
        CameraActivity.permissionTip = permissionTip;
    }

    /**
     * 启动CameraActivity
     *
     * @param activity        添加回调的上下文
     * @param imageOneCallBack 添加回调
     * @param type      输入type_Pictures：使用手机图库;type_Camera：使用摄像头
     */
    public static void startActivity(Activity activity, SelcetOneImagePopupCallBack imageOneCallBack, int type, int aspectX, int aspectY, int outputX, int outputY) {
        // The statics are written before starting because the new instance reads them in
        // onMyCreate and startPhotoCrop; a second call before the first launch finishes replaces
        // them.
        CameraActivity.activity = activity;
        CameraActivity.imageOneCallBack = imageOneCallBack;
        CameraActivity.type = type;
        CameraActivity.aspectX = aspectX;
        CameraActivity.aspectY = aspectY;
        CameraActivity.outputX = outputX;
        CameraActivity.outputY = outputY;
        activity.startActivity(new Intent(activity, CameraActivity.class));
    }
    /**
     * 启动CameraActivity
     *
     * @param activity        添加回调的上下文
     * @param imageOneCallBack 添加回调
     * @param type      输入type_Pictures：使用手机图库;type_Camera：使用摄像头
     */
    public static void startActivityAspectSize(Activity activity, SelcetOneImagePopupCallBack imageOneCallBack, int type, int aspectX, int aspectY) {
        // Passing -1 for the output size leaves those extras out of the crop Intent, since
        // startPhotoCrop only sends values above zero.
        startActivity(activity, imageOneCallBack, type, aspectX, aspectY, -1, -1);
    }
    /**
     * 启动CameraActivity
     *
     * @param activity        添加回调的上下文
     * @param imageOneCallBack 添加回调
     * @param type      输入type_Pictures：使用手机图库;type_Camera：使用摄像头
     */
    public static void startActivityOutputSize(Activity activity, SelcetOneImagePopupCallBack imageOneCallBack, int type, int outputX, int outputY) {
        // Passing -1 for the aspect ratio leaves aspectX and aspectY out of the crop Intent.
        startActivity(activity, imageOneCallBack, type, -1, -1, outputX, outputY);
    }
    /**
     * 启动CameraActivity
     *
     * @param activity        添加回调的上下文
     * @param imageOneCallBack 添加回调
     * @param type      输入type_Pictures：使用手机图库;type_Camera：使用摄像头
     */
    public static void startActivity(Activity activity, SelcetOneImagePopupCallBack imageOneCallBack, int type) {
        // With all four set to -1, the crop Intent carries neither an aspect ratio nor an output
        // size.
        startActivity(activity, imageOneCallBack, type, -1, -1, -1, -1);
    }

    /**
     * 获取所需权限
     */
    @Override
    protected HashMap<String, String[]> getPermissionHashMap() {
        HashMap<String, String[]> permissionHashMap = new HashMap<>();
        permissionHashMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, new String[]{getString(R.string.baseui_permission_name_storage), ""});
        permissionHashMap.put(Manifest.permission.CAMERA, new String[]{getString(R.string.baseui_permission_name_camera), ""});
        return permissionHashMap;
    }

    @Override
    protected boolean onStartMyCreate(Bundle savedInstanceState) {
        super.onStartMyCreate(savedInstanceState);
        // The tip must land in a TextView with id textView. If the current layout has none,
        // defaultLayoutId is loaded and the lookup is repeated.
        if (getPermissionTip() != null) {
            View textview = findViewById(R.id.textView);
            if (textview == null || !(textview instanceof TextView)) {
               setContentView(defaultLayoutId);
                textview = findViewById(R.id.textView);
            }
            ((TextView) textview).setText(getPermissionTip());
        }
        return true;
    }

    @Override
    public void onMyCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // initData must run before startCamera, which hands file_temp to the camera app.
        initData();
        if (type == type_Pictures) {
            startPictures();
        } else {
            startCamera();
        }
    }
    @Override
    public void onMyResume() {
    }
    @Override
    protected void onMyfinish() {
        super.onMyfinish();
        // Resets the crop settings so a later launch that does not pass them does not inherit
        // them. activity and imageOneCallBack are cleared by CallBack or in onDestroy.
        CameraActivity.aspectX = -1;
        CameraActivity.aspectY = -1;
        CameraActivity.outputX = -1;
        CameraActivity.outputY = -1;
    }

    @Override
    protected void onDestroy() {
        // Only a finishing instance lets go of the launcher and callback; a recreated one still
        // needs them to deliver the picked image.
        if (isFinishing()) {
            activity = null;
            imageOneCallBack = null;
        }
        super.onDestroy();
    }

    /**
     * 回调
     */
    private void CallBack(final File file, final String msg) {
        if (activity != null && !activity.isFinishing()) {   //判断Activity在销毁的情况下，就不给它任何执行了
            // The callback runs on the launcher's UI thread; because the statics are cleared
            // afterwards, later calls find imageOneCallBack null and deliver nothing.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (imageOneCallBack != null) {
                        imageOneCallBack.CallBack(file, msg);
                        activity = null;
                        imageOneCallBack = null;
                    }
                }
            });
        }
    }


    /**
     * 初始化
     */
    private void initData() {
        String Sdcard = getCacheDirPath(getApplication());
        // Timestamped names keep runs apart; file_temp and file_upload are two separate files in
        // the same directory.
        file_temp = new File(Sdcard, "temp_" + System.currentTimeMillis() + ".jpg");
        file_upload = new File(Sdcard, "temp_upload_" + System.currentTimeMillis() + ".jpg");
        isAutoscreen_OK = false;
    }

    /**
     * 获取存储路径
     * @return
     */
    public static String getCacheDirPath(Application application){
        // Prefers the app's external files subfolder, then the private app directory of the same
        // name; each is used only if it exists as a directory.
        String defaultDirName = "images";
        File rootCacheDir = application.getExternalFilesDir(defaultDirName);
        if(rootCacheDir !=null && rootCacheDir.isDirectory()){
            return rootCacheDir.getAbsolutePath();
        }
        rootCacheDir = application.getDir(defaultDirName, Context.MODE_PRIVATE);
        if(rootCacheDir !=null && rootCacheDir.isDirectory()){
            return rootCacheDir.getAbsolutePath();
        }
        return "";
    }

    /**
     * 启动本地相册
     */
    private void startPictures() {
        try {
            Intent Img_photo = new Intent(Intent.ACTION_GET_CONTENT);
            Img_photo.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(Img_photo, PHOTO_OPEN);
        } catch (Exception e) {
            e.printStackTrace();
            CallBack(null, "打开图库失败！");
            finish();
        }
    }

    /**
     * 启动摄像头
     */
    private void startCamera() {
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file_temp));
            startActivityForResult(intent, PHOTO_CAPTURE);
        } catch (Exception e) {
            YLogUtils.e(e);
            try {
                ContentValues values = new ContentValues(1);
                values.put(MediaStore.Images.Media.DATA, file_temp.getAbsolutePath());
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, PHOTO_CAPTURE);
            } catch (Exception e1) {
                YLogUtils.e(e1);
                try {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    Uri fileUri = YBaseUiFileProvider.getUriForFile(this, file_temp);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                        grantUriPermission(resolveInfo.activityInfo.packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(intent, PHOTO_CAPTURE);
                } catch (Exception e2) {
                    YLogUtils.e(e2);
                    CallBack(null, "权限错误！");
                    finish();
                }
            }
        }
    }


    /**
     * 启动剪裁
     */
    private void startPhotoCrop(Uri uri) {
        // Recorded so that onActivityResult can tell a crop screen that came back almost at once
        // from a real cancel.
        startPhotoCrop_Time = System.currentTimeMillis();

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("scale", true);
        // Both values must be above zero to be sent, so the -1 defaults leave these extras out.
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
        // The crop screen writes to file_upload instead of returning data, and the PHOTO_RESULT
        // branch reads that file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file_upload));
        intent.putExtra("return-data", false);
        //设置输出格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // face detection
        try {
            startActivityForResult(intent, PHOTO_RESULT);
        } catch (Exception e) {
            e.printStackTrace();
            CallBack(null, "打开系统图片编辑失败！");
            finish();
        }
    }

    /**
     * 自动压缩图片(此过程在线程中运行)
     */
    private void startAutoScreen(Uri uri) {
        uri_temp = uri;
        // Scaling runs off the UI thread; only the crop launch is posted back to it.
        new Thread() {
            @Override
            public void run() {
                // 自动压缩
                AutoScreen(file_temp, uri_temp);
                // AutoScreen sets uri_temp to null only on an exception. When saveBitmap just
                // returns false, uri_temp keeps the source Uri and the unscaled image goes to the
                // crop screen.
                if(uri_temp==null){
                    CallBack(null, "处理图片缩放失败!");
                    finish();
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startPhotoCrop(uri_temp);
                    }
                });
            }
        }.start();
    }
    /**
     * 自动压缩图片
     *
     * @param cacheDir 保存压缩结果的文件
     * @param uri 源图片
     */
    private void AutoScreen(File cacheDir, Uri uri) {
        try {
            MyBitmapCacheUtils bastBitmapCacheUtils = new MyBitmapCacheUtils();
            // Limits are 4/5 of screenWidth and 7/10 of screenHeight; for example, 1080x1920 gives
            // 864x1344.
            bastBitmapCacheUtils.screenWidth = screenWidth * 4 / 5;
            bastBitmapCacheUtils.screenHeight = screenHeight * 7 / 10;
            bastBitmapCacheUtils.isAutoscreen = true;
            isAutoscreen_OK = bastBitmapCacheUtils.saveBitmap(cacheDir.getPath(), bastBitmapCacheUtils.getBitmapFromPath(uri.getPath(), true));
            if (isAutoscreen_OK) {
                uri_temp = Uri.fromFile(cacheDir);
            }
            bastBitmapCacheUtils.clearCache();
        } catch (Exception ex) {
            uri_temp = null;
        }
    }

    /**
     * 通过URI获取本地文件路径
     *
     * @param uri
     * @return
     */
    private String getFilePathFromContentUri(Uri uri) {
       return MyAlbumUtil.getPath(this,uri);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO_OPEN) {
                // A content Uri is replaced by a file Uri when MyAlbumUtil resolves a path;
                // otherwise the Uri is used unchanged.
                Uri uri = data.getData();
                String path = getFilePathFromContentUri(uri);
                uri = (path != null) ? Uri.fromFile(new File(path)) : uri;
                startAutoScreen(uri);
            } else if (requestCode == PHOTO_CAPTURE) {
                // The camera wrote to file_temp, and AutoScreen then overwrites it with its scaled
                // copy.
                startAutoScreen(Uri.fromFile(file_temp));
            } else if (requestCode == PHOTO_RESULT) {
                // If scaling before the crop failed, the crop output in file_upload is scaled in
                // place as a second chance; failing again reports a null file.
                if (!isAutoscreen_OK) {
                    AutoScreen(file_upload, Uri.fromFile(file_upload));
                    if (!isAutoscreen_OK) {
                        CallBack(null, "处理图片大小失败!");
                        finish();
                        return;
                    }
                }
                // The result is given both as an activity result and through the callback.
                Intent uploadIntent = new Intent();
                uploadIntent.putExtra(PHOTO_RESULT_Intent_ExtraName, file_upload.getAbsolutePath());
                setResult(RESULT_OK, uploadIntent);
                CallBack(file_upload, "成功");
                finish();
            }
        } else {
            //裁剪界面在间隔时间内返回非成功结果时，重新调起裁剪
            if(requestCode == PHOTO_RESULT && (System.currentTimeMillis() - startPhotoCrop_Time)< startPhotoCrop_Time_interval){
                startPhotoCrop(uri_temp);
            }else{
                CallBack(null, null);
                finish();
            }
        }
    }

}
