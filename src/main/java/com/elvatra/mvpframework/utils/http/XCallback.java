/*
 * Callback family for network requests. Every variant has onFail and onFinished, and the
 * sub-interfaces add an onSuccess shaped for a single entity, a list, a page, a raw string or a
 * JSON object, plus upload and download progress. The variants with getTClass expose a Class for
 * the data type.
 */
package com.elvatra.mvpframework.utils.http;

import com.elvatra.mvpframework.bean.XPage;

import java.util.List;

import org.json.JSONObject;

/**
 * 网络请求回调
 */
public interface XCallback {

    void onFail(String msg);

    void onFinished();

    /** 返回单个对象 */
    interface XCallbackEntity<T> extends XCallback {
        void onSuccess(int code, String msg, T data);

        Class getTClass();
    }

    /** 返回列表 */
    interface XCallbackEntityList<T> extends XCallback {
        void onSuccess(int code, String msg, List<T> data);

        Class getTClass();
    }

    /** 返回分页 */
    interface XCallbackEntityPage<T> extends XCallback {
        void onSuccess(int code, String msg, XPage<T> data);

        Class getTClass();
    }

    /** 返回原始字符串 */
    interface XCallbackString extends XCallback {
        void onSuccess(String result);
    }

    /** 返回JSON */
    interface XCallbackJson extends XCallback {
        void onSuccess(JSONObject jsonObject);
    }

    /** 上传单个文件 */
    interface XCallbackUpload<T> extends XCallbackEntity<T> {
        void onLoading(long total, long current, boolean isUploading);
    }

    /** 上传多个文件 */
    interface XCallbackUploads extends XCallback {
        /**
         * Multi-file progress adds the current file's index and the total file count. onAllFinish
         * comes in addition to the per-file onSuccess.
         */
        void onLoading(long total, long current, boolean isUploading, int currentFile, int totalFile);

        void onSuccess(int code, String msg, Object data);

        void onAllFinish();

        Class getTClass();
    }

    /** 下载文件 */
    interface XCallbackDownload extends XCallback {
        void onLoading(long total, long current);
    }
}
