/*
 * Chains OssManager uploads for a list of files on behalf of one activity and hands the resulting
 * URLs to an OssUploadCallBack. The image path uploads the list one file at a time, passing
 * through entries that start with "http" and keeping URLs in input order. The video path expects a
 * screenshot first and the video second. It uploads or passes through the screenshot, compresses
 * the video on a background thread, uploads the result and returns two URLs. Each call creates its
 * own helper, which shows one upload dialog for the whole chain.
 */
package com.mitario.gxgq.utils;

import android.app.Activity;
import android.app.Dialog;

import com.mabeijianxi.smallvideorecord2.LocalMediaCompress;
import com.mabeijianxi.smallvideorecord2.model.AutoVBRMode;
import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.base.utils.os.AppThreadUtils;
import com.mitario.gxgq.MyApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OssUploadUtils {
    private Activity activity;

    public OssUploadUtils(Activity activity){
        this.activity=activity;
    }

    public void upLoadImgList(List<String> filePaths,OssUploadCallBack ossUploadCallBack) {

        // Until OssManager is initialised this returns at once, with no dialog and no callback.
        if (!OssManager.getInstance().isInit()){return;}
        // A new helper per call keeps each batch's lists, dialog and callback apart from other
        // batches that are still running.
        OssUploadImageUtils ossUploadImageUtils=new OssUploadImageUtils(activity);
        ossUploadImageUtils.upLoadList(filePaths,ossUploadCallBack);
    }

    /**
     * 上传视频 默认压缩 默认上传截图
     * @param filePaths
     * @param ossUploadCallBack
     */
    public void upLoadVideoList(List<String> filePaths,OssUploadCallBack ossUploadCallBack) {
        // Delegates with screenshot upload turned on.
        upLoadVideoList(filePaths,ossUploadCallBack,true);
    }

    /**
     * 上传视频 默认压缩
     * @param filePaths         截图路径 视频路径
     * @param ossUploadCallBack 回调
     * @param isUploadImg       是否需要上传截图
     */
    public void upLoadVideoList(List<String> filePaths, OssUploadCallBack ossUploadCallBack, boolean isUploadImg) {
        if (!OssManager.getInstance().isInit()) {
            return;
        }
        OssUploadVideoUtils ossUploadVideoUtils = new OssUploadVideoUtils(activity);
        ossUploadVideoUtils.setUploadScreenshot(isUploadImg);
        ossUploadVideoUtils.upLoadList(filePaths, ossUploadCallBack);
    }
    /**
     * Runs a fixed two-step sequence over fileList, screenshot then video, and adds one urlList
     * entry per step. A successful run therefore delivers two entries: the screenshot URL or an
     * empty string, then the video URL.
     */
    private class OssUploadVideoUtils {
        private List<String> fileList = new ArrayList<>();
        private List<String> urlList = new ArrayList<>();
        private Dialog dialog;
        private Activity activity;
        private OssUploadCallBack ossUploadCallBack;
        /**
         * When false, input index 0 is ignored, but the video must still be at index 1.
         */
        private boolean uploadScreenshot;

        public OssUploadVideoUtils(Activity activity) {
            this.activity = activity;
            uploadScreenshot = true;
        }

        public void setUploadScreenshot(boolean uploadScreenshot) {
            this.uploadScreenshot = uploadScreenshot;
        }

        public void upLoadList(List<String> filePaths, OssUploadCallBack ossUploadCallBack) {
            // Null or empty input returns with no dialog and no callback.
            if (EmptyUtils.isEmpty(filePaths)) {
                return;
            }
            fileList.clear();
            urlList.clear();

            fileList.addAll(filePaths);
            this.ossUploadCallBack = ossUploadCallBack;
            //创建dialog
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = MyDialogUtils.getUpload(activity);
            dialog.show();
            if (uploadScreenshot) {
                uploadImage();
            } else {
                // The placeholder keeps the video URL at index 1 when the screenshot is skipped.
                urlList.add("");
                uploadVideo();
            }
        }

        private void uploadImage() {

            // If the dialog is no longer showing, the chain stops here.
            if (dialog != null && !dialog.isShowing()) {
                return;
            }

            String filePath = fileList.get(0);
            // A path that starts with "http" is already remote, so it is added as-is and no upload
            // is made.
            if (filePath.indexOf("http") == 0) {
                urlList.add(filePath);
                uploadVideo();
                return;
            }

            File file_face = new File(filePath);
            // 获取阿里云OSS对象名称
            String objectName = MyApp.getInstance().getOssConfigEntity().getDir() + "/" + file_face.getName() + System.currentTimeMillis();
            OssManager.getInstance().uploadNodialog(activity, objectName, file_face.getAbsolutePath(), new OssManager.OnGetPathListener() {

                @Override
                public void getPat(String path) {
                    YLogUtils.e(path);
                    // A failed upload closes the dialog and stops the chain; no callback is
                    // delivered then. The video step starts only after it succeeds.
                    if ("失败".equals(path)) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    urlList.add(path);

                    uploadVideo();

                }
            });
        }

        private void uploadVideo() {
            if (dialog != null && !dialog.isShowing()) {
                return;
            }

            // Needs at least two input entries, because the video path is always read from index
            // 1.
            String filePath = fileList.get(1);
            if (filePath.indexOf("http") == 0) {
                urlList.add(filePath);
                uploadOk();
                return;
            }

            // Compression runs on a plain background thread; sendHttp then moves back to the UI
            // thread to start the upload.
            new Thread() {
                @Override
                public void run() {
                    try {
                        //用于压缩的配置信息类
                        LocalMediaConfig config = new LocalMediaConfig.Buidler()
                                .setVideoPath(filePath)
                                .captureThumbnailsTime(1)
                                .doH264Compress(new AutoVBRMode())
                                .setFramerate(15)
                                .setScale(1.0f)
                                .build();
                        OnlyCompressOverBean onlyCompressOverBean = new LocalMediaCompress(config).startCompress();
                        // A successful compression uploads the compressed file. A failed result or
                        // any exception uploads the original file instead, so compression problems
                        // never prevent the upload.
                        if (onlyCompressOverBean.isSucceed()) {
                            YLogUtils.e("视频压缩成功");
                            YLogUtils.e(onlyCompressOverBean.getVideoPath());
                            sendHttp(onlyCompressOverBean.getVideoPath());
                        } else {
                            YLogUtils.e("视频压缩失败");
                            sendHttp(filePath);
                        }
                    } catch (Exception e) {
                        YLogUtils.e("视频压缩失败");
                        YLogUtils.e(e);
                        sendHttp(filePath);
                    }

                }
            }.start();


        }

        private void sendHttp(final String file) {
            // Called from the compression thread; the OssManager upload is started from the UI
            // thread.
            AppThreadUtils.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    File file_face = new File(file);

                    // 获取阿里云OSS对象名称
                    String objectName = MyApp.getInstance().getOssConfigEntity().getDir() + "/" + file_face.getName();
                    OssManager.getInstance().uploadNoVideo(activity, objectName, file_face.getAbsolutePath(), new OssManager.OnGetPathListener() {
                        @Override
                        public void getPat(String path) {
                            YLogUtils.e(path);
                            // A failed video upload closes the dialog and stops the chain; no
                            // callback is delivered then.
                            if ("失败".equals(path)) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                return;
                            }
                            urlList.add(path);

                            uploadOk();
                        }
                    });
                }
            });
        }

        /**
         * Last step of the chain: it closes the dialog and passes urlList to the callback, if one
         * was given.
         */
        private void uploadOk() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (ossUploadCallBack != null) {
                ossUploadCallBack.callBack(urlList);
            }
        }
    }

    /**
     * Uploads the head of fileList and removes each entry only after it succeeds. fileList shrinks
     * while urlList grows in the same order.
     */
    private class OssUploadImageUtils {
        private List<String> fileList = new ArrayList<>();
        private List<String> urlList = new ArrayList<>();
        private Dialog dialog;
        private Activity activity;
        private OssUploadCallBack ossUploadCallBack;

        public OssUploadImageUtils(Activity activity) {
            this.activity = activity;
        }

        public void upLoadList(List<String> filePaths, OssUploadCallBack ossUploadCallBack) {
            if (EmptyUtils.isEmpty(filePaths)) {
                return;
            }
            fileList.clear();
            urlList.clear();

            fileList.addAll(filePaths);
            this.ossUploadCallBack = ossUploadCallBack;
            //创建dialog
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = MyDialogUtils.getUpload(activity);
            dialog.show();
            upload();
        }

        private void upload() {
            // An empty list ends the recursion. A batch made only of "http" entries also ends here
            // without a single upload.
            if (EmptyUtils.isEmpty(fileList)) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (ossUploadCallBack != null) {
                    ossUploadCallBack.callBack(urlList);
                }
                return;
            }
            String filePath = fileList.get(0);
            // A remote entry moves straight to urlList, and the next entry is handled at once in a
            // synchronous recursive call.
            if (filePath.indexOf("http") == 0) {
                fileList.remove(0);
                urlList.add(filePath);
                upload();
                return;
            }

            File file_face = new File(filePath);
            // 获取阿里云OSS对象名称
            String objectName = MyApp.getInstance().getOssConfigEntity().getDir() + "/" + file_face.getName() + System.currentTimeMillis();
            OssManager.getInstance().uploadNodialog(activity, objectName, file_face.getAbsolutePath(), new OssManager.OnGetPathListener() {

                @Override
                public void getPat(String path) {
                    YLogUtils.e(path);
                    // Failure closes the dialog and stops the chain; no callback is delivered then.
                    if ("失败".equals(path)) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    // Because entries are removed only after success, the head entry is still the
                    // failed file if the chain stops.
                    fileList.remove(0);
                    urlList.add(path);

                    upload();
                }
            });
        }
    }


    /**
     * Receives URLs in input order. It is never called for empty input or before OssManager is
     * initialised.
     */
    public interface OssUploadCallBack {
        void callBack(List<String> urlList);
    }
}
