/*
 * Base response holding a result code and a message with no setters. isSuccess compares code with
 * XHttp.REQUEST_OK, and isSuccessMsg hands both values to ComElement.
 */
package com.mitario.gxgq.utils.RxUtil;

import com.elvatra.mvpframework.utils.http.XHttp;
import com.mitario.gxgq.ComElement;

/**
 * 接口返回：code、msg（不带数据）
 */
public class CommonNoData {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return code == XHttp.REQUEST_OK;
    }

    /**
     * 同 isSuccess，并提示服务器返回的信息（见 ComElement.isValidCode）
     */
    public boolean isSuccessMsg() {
        return ComElement.getInstance().isValidCode(code, msg);
    }
}
