/*
 * Starts image picking, photo capture or video picking from an activity, then turns the result
 * into a list of file paths for a callback. Each start method stores its callback in one shared
 * field, so a later request replaces the earlier one's callback. The page must pass its
 * onActivityResult call to this object for anything to be delivered. Photo and video work uses
 * timestamped files in the cache directory, which X.config sets before use.
 */
package com.elvatra.mvpframework.utils.camera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.XAppConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.renvaren.base.security.YBaseUiFileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.x;

/**
 * 选择图片、拍照、选择视频；结果由页面的 onActivityResult 转发过来，交给 RxCallbackMultiple
 */
public class RxUtils {

    /** 与 PictureSelector 的请求码一致 */
    private static final int REQUEST_SELECT = 188;
    /**
     * These request codes tell the three flows apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 189;
    private static final int REQUEST_VIDEO = 190;

    /**
     * Holds the callback for the most recent request only; each start method and setRxCallback
     * replace it.
     */
    private RxCallbackMultiple rxCallback;
    /**
     * The path chosen by openCamera. onActivityResult hands it back because the camera app writes
     * to it instead of returning data.
     */
    private String cameraPath;

    public void setRxCallback(RxCallbackMultiple rxCallback) {
        this.rxCallback = rxCallback;
    }

    public void selectMultiple(Activity activity, int max, RxCallbackMultiple callback) {
        selectMultiple(activity, max, null, callback);
    }

    /** selected：已选中的图片 */
    public void selectMultiple(Activity activity, int max, List<String> selected, RxCallbackMultiple callback) {
        rxCallback = callback;
        // Previously chosen paths are wrapped as checked LocalMedia, so the gallery opens with
        // them already ticked.
        List<LocalMedia> selection = new ArrayList<>();
        if (selected != null) {
            for (String path : selected) {
                LocalMedia media = new LocalMedia();
                media.setChecked(true);
                media.setPath(path);
                selection.add(media);
            }
        }
        // Mode 2 allows many picks and mode 1 a single pick, chosen by whether max is above 1.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).maxSelectNum(max)
                .selectionMode(max > 1 ? 2 : 1).selectionMedia(selection).forResult(REQUEST_SELECT);
    }

    /** 拍照 */
    public void openCamera(Activity activity, RxCallbackMultiple callback) {
        rxCallback = callback;
        X.config();
        File file = new File(XAppConfig.CACHE_DIR + System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app receives a content URI from the file provider, plus write permission to
        // it, and saves the photo there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, YBaseUiFileProvider.getUriForFile(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** 选择一个视频，或录制（最长 recordSecond 秒） */
    public void selectVideo(Activity activity, int maxSecond, int recordSecond, RxCallbackMultiple callback) {
        rxCallback = callback;
        // The pick intent carries maxSecond as its duration limit and the record intent carries
        // recordSecond. The chooser offers recording as an extra choice next to picking.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxSecond);
        Intent record = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_DURATION_LIMIT, recordSecond);
        Intent chooser = Intent.createChooser(pick, "选择视频").putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{record});
        activity.startActivityForResult(chooser, REQUEST_VIDEO);
    }

    /** 视频缩略图，保存到缓存目录；失败时返回 "" */
    public String getVideoThumbnails(String videoPath) {
        // MINI_KIND asks for a small frame. A null bitmap, such as from an unreadable video,
        // yields an empty string.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return "";
        }
        X.config();
        File file = new File(XAppConfig.CACHE_DIR + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return file.getAbsolutePath();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, or no stored callback, delivers nothing.
        if (resultCode != Activity.RESULT_OK || rxCallback == null) {
            return;
        }
        List<String> paths = new ArrayList<>();
        switch (requestCode) {
            case REQUEST_SELECT:
                for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                    paths.add(media.getPath());
                }
                break;
            case REQUEST_CAMERA:
                // The photo path was fixed before launch, so the intent data is not read here.
                paths.add(cameraPath);
                break;
            case REQUEST_VIDEO:
                // If no path can be made, the callback is not called at all.
                String path = data == null ? null : toPath(data.getData());
                if (path == null) {
                    return;
                }
                paths = Collections.singletonList(path);
                break;
            default:
                // Unknown request codes are ignored, so other results can share the same
                // onActivityResult.
                return;
        }
        rxCallback.selectImage(paths);
    }

    /** content:// 的视频转为文件路径（取不到时复制到缓存目录） */
    private String toPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = x.app().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // The DATA column path is used only if it is non-null and names an existing file;
            // otherwise the code falls through to copying.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).isFile()) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        X.config();
        File file = new File(XAppConfig.CACHE_DIR + System.currentTimeMillis() + ".mp4");
        try (InputStream in = x.app().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read returns -1; a zero-length read would also stop the
            // loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // On any error, the null result makes onActivityResult skip the callback.
            return null;
        }
    }

    /**
     * Receives the resulting file paths for all three flows.
     */
    public interface RxCallbackMultiple {
        void selectImage(List<String> paths);
    }
}
