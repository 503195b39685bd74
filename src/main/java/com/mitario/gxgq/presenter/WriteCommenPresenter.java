/*
 * Posts a comment for the item identified by keyId while a wait dialog is shown, and tells the
 * view when it succeeds. Empty content is refused with a toast before any request is made. The
 * response data is typed as String but is not read; success depends only on ComElement's
 * isValidCode.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.WriteCommenView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class WriteCommenPresenter extends BasePresenter<WriteCommenView> {
    /**
     * Only content is checked. keyId is put into the request as it was given.
     */
    public void setCommont(String keyId, String content) {
        //评论内容不能为空
        if (TextUtils.isEmpty(content)) {
            XToastUtil.showToast("不能为空");
            return;
        }
        final ParamsMap map = new ParamsMap();
        Map<String, String> hashMap = new HashMap();
        hashMap.put("content", content);
        hashMap.put("key_id", keyId);
        map.putAll(hashMap);

        X.http().post(context, map, BaseUrl.TEACHER_COMMENT_CLASS_URL, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {
            @Override
            public void onSuccess(int code, String msg, String sring) {
                // The view's onSuccess takes no arguments, so the code and message alone decide
                // the outcome.
                if (getView() != null && ComElement.getInstance().isValidCode(code, msg)) {
                    getView().onSuccess();
                }

            }

            @Override
            public void onFail(String result) {
                // The failure text is shown only while a view is attached.
                if (getView() == null) {return;}
                XToastUtil.showToast(result);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public Class<String> getTClass() {
                return String.class;
            }


        });


    }

    @Override
    protected void init(Intent intent) {

    }
}
