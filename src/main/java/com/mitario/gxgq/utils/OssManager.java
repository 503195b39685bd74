/*
 * Wraps one Alibaba Cloud OSS client that uploads local files into a single bucket. init must run
 * first: it builds the client once from an endpoint and access key pair and sets the ready flag,
 * and it replaces the bucket name on every call. Four async methods each send a whole file under a
 * given object key and report through OnGetPathListener on the activity's UI thread. The listener
 * gets either the configured host joined to the key or the literal "失败". pullFP instead uploads a
 * file synchronously in 128 KiB parts and then completes the multipart upload.
 */
package com.mitario.gxgq.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.ListPartsRequest;
import com.alibaba.sdk.android.oss.model.ListPartsResult;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;
import com.elvatra.mvpframework.utils.CustomDialogUtil;
import com.mitario.gxgq.MyApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * oss文件上载工具库
 */
public class OssManager {
    /**
     * Stays null until init creates it. This is why OssUploadUtils checks isInit before it starts
     * any upload.
     */
    private OSS oss;
    /**
     * Used as the bucket for every request. It is overwritten on each init call, even when the
     * client already exists.
     */
    private String bucketName;
    /**
     * Holds the handle of the most recent async put. Every upload method overwrites it, so only
     * the latest task can be reached through it.
     */
    OSSAsyncTask task;
    /**
     * Set to true only on the init call that creates the client, and never reset.
     */
    private boolean isInit = false;

    /**
     * Uses the holder idiom: the nested class, and so the instance, is initialised on the first
     * call. JVM class initialisation ensures the instance is created exactly once, even with
     * several threads.
     */
    public static OssManager getInstance() {
        return OssInstance.instance;
    }

    private static class OssInstance {
        private static final OssManager instance = new OssManager();
    }

    private OssManager() {

    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * Because of the null check, later calls keep the first endpoint and credentials; only
     * bucketName changes. The method returns the singleton so the call can be chained.
     */
    public OssManager init(Context context, String endpoint, String bucket, String AccessKeyId, String AccessKeySecret) {
        OSSPlainTextAKSKCredentialProvider credentialProvider;
        if (oss == null) {
            credentialProvider = new OSSPlainTextAKSKCredentialProvider(AccessKeyId, AccessKeySecret);
            oss = new OSSClient(context, endpoint, credentialProvider);
            isInit = true;
        }
        bucketName = bucket;
        return OssInstance.instance;
    }


    /**
     * 异步上传
     *
     * @param activity
     * @param FileName     要上传的文件名
     * @param FilePath     要上传的文件绝对路径
     * @param pathListener 上传后文件的网络存储路径
     */
    public void upload(final Activity activity, final String FileName, String FilePath, final OnGetPathListener pathListener) {
        // The dialog is shown before the request starts. Both completion callbacks dismiss it
        // before the listener is called.
        final Dialog customDialogUtil = CustomDialogUtil.showLoadDialog(activity, "上传中..");
        customDialogUtil.show();
        Log.d("name", FileName + ":" + FilePath);
        // FileName is used as the object key in the bucket from the last init, so a second upload
        // with the same key replaces the stored object.
        PutObjectRequest put = new PutObjectRequest(bucketName, FileName, FilePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        // The listener is reached through runOnUiThread, so it can update views no matter which
        // thread the SDK uses for these callbacks.
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                String url = result.getServerCallbackReturnBody();

                customDialogUtil.dismiss();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The URL is built locally, not read from the server reply. It is the host
                        // prefix from the app's OSS config, a slash, then the key; for example,
                        // host "H" and key "d/a.jpg" give "H/d/a.jpg".
                        pathListener.getPat(MyApp.getInstance().getOssConfigEntity().getHostStart() + "/" + FileName);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                // Local and service exceptions are logged separately. Either may be null,
                // depending on where the request failed.
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // Failure also dismisses the dialog, so every path through this method closes it
                // exactly once.
                customDialogUtil.dismiss();

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failure is reported in-band with this fixed string, not through a
                        // separate callback. Listeners must compare the path with it before
                        // treating the path as a URL, as OssUploadUtils does.
                        pathListener.getPat("失败");
                    }
                });
            }
        });
    }


    /**
     * 异步上传
     *
     * @param activity
     * @param FileName     要上传的文件名
     * @param FilePath     要上传的文件绝对路径
     * @param pathListener 上传后文件的网络存储路径
     */
    public void uploadNodialog(final Activity activity, final String FileName, String FilePath, final OnGetPathListener pathListener) {
        // Same request and callbacks as upload, but with no dialog, so the caller owns any
        // progress UI. OssUploadUtils sends screenshots and image lists through this method.
        Log.d("name", FileName + ":" + FilePath);
        PutObjectRequest put = new PutObjectRequest(bucketName, FileName, FilePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                String url = result.getServerCallbackReturnBody();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pathListener.getPat(MyApp.getInstance().getOssConfigEntity().getHostStart() + "/" + FileName);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pathListener.getPat("失败");
                    }
                });
            }
        });
    }


    /**
     * 异步上传视频
     *
     * @param activity
     * @param FileName     要上传的文件名
     * @param FilePath     要上传的文件绝对路径
     * @param pathListener 上传后文件的网络存储路径
     */
    public void uploadvideo(final Activity activity, final String FileName, String FilePath, final OnGetPathListener pathListener) {
        // Same dialog, request and callback steps as upload. Nothing here is specific to video:
        // the file goes up as one put, however large it is.
        final Dialog customDialogUtil = CustomDialogUtil.showLoadDialog(activity, "上传中..");
        customDialogUtil.show();
        Log.d("name", FileName + ":" + FilePath);
        PutObjectRequest put = new PutObjectRequest(bucketName, FileName, FilePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                String url = result.getServerCallbackReturnBody();

                customDialogUtil.dismiss();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pathListener.getPat(MyApp.getInstance().getOssConfigEntity().getHostStart() + "/" + FileName);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                customDialogUtil.dismiss();

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pathListener.getPat("失败");
                    }
                });
            }
        });
    }

    /**
     * 异步上传视频
     *
     * @param activity
     * @param FileName     要上传的文件名
     * @param FilePath     要上传的文件绝对路径
     * @param pathListener 上传后文件的网络存储路径
     */
    public void uploadNoVideo(final Activity activity, final String FileName, String FilePath, final OnGetPathListener pathListener) {
        // A single put with no dialog, like uploadNodialog. OssUploadUtils uploads the compressed
        // or original video through this method.
        Log.d("name", FileName + ":" + FilePath);
        PutObjectRequest put = new PutObjectRequest(bucketName, FileName, FilePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                String url = result.getServerCallbackReturnBody();

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pathListener.getPat(MyApp.getInstance().getOssConfigEntity().getHostStart() + "/" + FileName);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pathListener.getPat("失败");
                    }
                });
            }
        });
    }

    /**
     * 分片上传
     *
     * @throws ClientException
     * @throws ServiceException
     */
    public void pullFP(final String filePath, final String moduleName) throws ClientException, ServiceException {

        // 1.初始化一个分片上传事件，获取uploadid
        InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest(bucketName, moduleName);
        // This call blocks on a network round trip, and so do uploadPart, listParts and
        // completeMultipartUpload below. The whole method must therefore run off the Android main
        // thread. The returned upload id ties every later part and the completion to this session.
        String upcloadId = oss.initMultipartUpload(init).getUploadId();

        // 2.1 创建文件输入流 filePath
        FileInputStream fileInputStream = null;
        File sampleFile = new File(filePath);
        try {
            fileInputStream = new FileInputStream(sampleFile);
        } catch (FileNotFoundException e) {
            // A missing file is wrapped in ClientException so it fits the method's declared
            // exceptions.
            throw new ClientException(e);
        }
        // Parts are 128 KiB, above the 100 KB minimum OSS sets for every part except the last, and
        // the last part takes whatever remains. For example, a 300 KiB file gives parts 1 and 2 of
        // 128 KiB and part 3 of 44 KiB.
        int partSize = 128 * 1024; // 每个分片的大小
        long fileLength = sampleFile.length();
        // 3 遍历所有partNumber上传分片
        List<PartETag> partETags = new ArrayList<>();
        // Counts the bytes consumed so far. It drives both the loop condition and the size of the
        // last part.
        long currentIndex = 0; // 当前已上传到的长度
        // OSS part numbers start at 1. This counter goes up by one per loop, matching the order in
        // which bytes are read from the stream.
        int partNumber = 1;
        try {
            while (currentIndex < fileLength) {
                // min stops the last part from reading past the end of the file. The int cast
                // cannot overflow because the result is never more than partSize.
                int currentPartSize = (int) Math.min(partSize, fileLength - currentIndex);
                byte[] content = new byte[0];
                try {
                    // Reads up to currentPartSize bytes from where the previous part stopped, so
                    // consecutive parts cover the file in order.
                    content = IOUtils.readStreamAsBytesArray(fileInputStream, currentPartSize);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Every part request carries the same bucket, key and upload id, so the server
                // gathers them into one pending upload.
                UploadPartRequest uploadPartRequest = new UploadPartRequest(bucketName, moduleName, upcloadId, partNumber);
                uploadPartRequest.setPartContent(content);
                UploadPartResult uploadPartResult = null;

                try {
                    // Exceptions are printed and rethrown, so the loop stops at the first failed
                    // part. The finally block still closes the stream.
                    uploadPartResult = oss.uploadPart(uploadPartRequest);
                } catch (ClientException e) {
                    e.printStackTrace();
                    throw e;
                } catch (ServiceException e) {
                    e.printStackTrace();
                    throw e;
                }
                // 记录分片号与ETag，供完成上传时合并使用
                partETags.add(new PartETag(partNumber, uploadPartResult.getETag()));
                // Advancing by the requested size keeps currentIndex equal to the bytes consumed,
                // and the loop ends when it reaches fileLength. A zero-length file skips the loop
                // and uploads no parts.
                currentIndex += currentPartSize;
                partNumber++;
                // Logs the number of the next part, because partNumber has already been
                // incremented.
                Log.d("currentIndex", partNumber + "");
            }
        } finally {
            // Closing in finally releases the file handle whether the loop finishes or a part
            // upload throws.
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 5.显示 列出上传成功的分片
        ListPartsRequest listPartsRequest = new ListPartsRequest(bucketName, moduleName, upcloadId);
        ListPartsResult listPartsResult = null;

        // Asks the server which parts it holds for this upload id. The result is only logged;
        // completion uses the locally collected partETags.
        listPartsResult = oss.listParts(listPartsRequest);
        for (int i = 0; i < listPartsResult.getParts().size(); i++) {
            Log.d("已上传分片", "partNum: " + listPartsResult.getParts().get(i).getPartNumber());
            Log.d("已上传分片", "partEtag: " + listPartsResult.getParts().get(i).getETag());
            Log.d("已上传分片", "lastModified: " + listPartsResult.getParts().get(i).getLastModified());
            Log.d("已上传分片", "partSize: " + listPartsResult.getParts().get(i).getSize());
        }

        // 4.完成分片上传
        CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest(bucketName, moduleName, upcloadId, partETags);
        // Asks the server to join the parts listed in partETags, in that order, into the object
        // named moduleName. Like the other synchronous calls, it throws on failure.
        final CompleteMultipartUploadResult completeResult = oss.completeMultipartUpload(complete);

        //回调
        HashMap<String, String> callbackParam = new HashMap<String, String>() {
            {
                // The logging in this instance initializer runs while the map is being built,
                // after the completion call has returned.
                Log.d("uploadEnd", "uploadEnd");

                Log.d("multipartUpload", "multipart upload success! " + "Location: " + completeResult.getLocation());
                put("callbackUrl", "<server address>");
                put("callbackBody", "<test>");
            }
        };
        complete.setCallbackParam(callbackParam);

    }

    /**
     * The one listener type used by all four async uploads here. It receives either the full URL
     * or "失败", and is called on the activity's UI thread each time.
     */
    public interface OnGetPathListener {
        //返回的带有 服务器域名的 完整url地址
        void getPat(String Url);
    }
}
