/*
 * Generic response wrapper that adds a typed data payload to code and msg; log prints the whole
 * object as JSON.
 */
package com.mitario.gxgq.utils.RxUtil;

import com.elvatra.mvpframework.utils.XLogUtil;
import com.google.gson.Gson;

/**
 * 接口返回：code、msg、data
 */
public class Common<T> extends CommonNoData {
    private T data;

    public T getData() {
        return data;
    }

    public void log() {
        XLogUtil.i(new Gson().toJson(this));
    }
}
