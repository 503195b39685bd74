/*
 * Uploads a list of image paths one at a time behind a wait dialog, then hands the resulting URLs
 * to a callback. Each upLoadImgList call creates a new inner uploader; upLoadList copies the
 * paths, shows the dialog and calls upload(), which always works on the head of fileList. Entries
 * starting with "http" move straight into urlList. Other entries are compressed with Luban into a
 * cache folder and posted by sendHttp, whose onFinished removes the head and calls upload() again.
 * fileList, urlList and the dialog form the state these steps share, and the callback fires only
 * if the list drains while the dialog is still showing.
 */
package com.mitario.gxgq.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.mitario.gxgq.net.BaseUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 文件上传
 */

public class FileUploadUtils {

    /**
     * The activity is passed on to each inner uploader, which uses it for the cache folder, the
     * dialog, compression and the HTTP upload.
     */
    private Activity activity;

    public FileUploadUtils(Activity activity) {
        this.activity = activity;
    }

    public interface FileUploadCallBack {
        void callBack(List<String> list);
    }


    /**
     * Each call gets its own inner instance, so two batches never share lists or a dialog.
     */
    public void upLoadImgList(List<String> mylist, FileUploadCallBack fileUploadCallBack) {
        OssUploadImageUtils ossUploadImageUtils = new OssUploadImageUtils(activity);
        ossUploadImageUtils.upLoadList(mylist, fileUploadCallBack);
    }

    private class OssUploadImageUtils {
        private Activity activity;
        private List<String> fileList = new ArrayList<>();
        private List<String> urlList = new ArrayList<>();
        private FileUploadCallBack ossUploadCallBack;
        private Dialog dialog;
        private File cacheDir;

        public OssUploadImageUtils(Activity activity) {
            this.activity = activity;
            // Compressed files go to a "LubanImg" folder under the app cache; mkdirs leaves an
            // existing folder as it is.
            cacheDir = new File(activity.getCacheDir(), "LubanImg");
            cacheDir.mkdirs();
        }

        public void upLoadList(List<String> mylist, FileUploadCallBack ossUploadCallBack) {
            // A null or empty list returns at once, with no dialog and no callback.
            if (EmptyUtils.isEmpty(mylist)) {
                return;
            }
            // Both lists are cleared before the copy, so a reused instance starts from a clean
            // state and the caller's list is never modified.
            fileList.clear();
            urlList.clear();
            this.fileList.addAll(mylist);
            this.ossUploadCallBack = ossUploadCallBack;
            // 做一个等待dialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = MyDialogUtils.getUpload(activity);
            dialog.show();
            // 开启执行
            upload();
        }

        private void upload() {
            if (EmptyUtils.isEmpty(fileList)) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    if (ossUploadCallBack != null) {
                        ossUploadCallBack.callBack(urlList);
                    }
                }
                return;
            }
            // Once the dialog is no longer showing, the loop stops here: no further files are
            // uploaded and the callback never fires.
            if (dialog == null || dialog.isShowing()) {
                // fileList不空才会到这里，
                final String file = fileList.get(0);
                // indexOf == 0 is a prefix test, so "https" paths are also treated as already
                // uploaded.
                if (file.indexOf("http") == 0) {
                    fileList.remove(0);
                    urlList.add(file);
                    upload();
                    return;
                }
                // 可以去压缩。 然后上传
                List<String> list = new ArrayList<>();
                list.add(file);
                Luban.with(activity)
                        .load(list)
                        .ignoreBy(100)
                        .setTargetDir(cacheDir.getAbsolutePath())
                        .setFocusAlpha(false)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // Empty paths and .gif files are excluded from compression.
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                sendHttp(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用，上传原图
                                YLogUtils.e(e);
                                // If compression fails, the original path captured from the list
                                // head is uploaded instead.
                                sendHttp(file);
                            }
                        }).launch();
            }
        }

        private void sendHttp(String file) {
            ParamsMap map = new ParamsMap();
            X.http().upload(activity, map, BaseUrl.UPLOADFILE_URL, new File(file), new XCallback.XCallbackUpload<String>() {

                // url is set only by a 200 response, so after any other outcome it stays null when
                // onFinished runs.
                String url;

                @Override
                public void onFail(String message) {

                }

                @Override
                public void onSuccess(int code, String t, String msg) {
                    if (code == 200) {
                        // The server URL is read from the msg argument, not from t.
                        url = msg;
                    }
                }

                @Override
                public void onFinished() {
                    YLogUtils.e(url);
                    // An empty url ends the batch: the dialog closes and, as after any dismissal,
                    // the caller gets no callback.
                    if (TextUtils.isEmpty(url)) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } else {
                        // The head is removed only after a successful upload, so the next upload()
                        // round moves on to the following path.
                        fileList.remove(0);
                        urlList.add(url);
                        upload();
                    }
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public Class getTClass() {
                    return String.class;
                }
            });
        }
    }

}
