/*
 * Posts a shop review to the shop comment endpoint behind a wait dialog. The star level, two label
 * values, the text content and key_id are sent as given, with no local checks. A failure shows its
 * message in a toast, and the view's onSuccess runs only while the view is attached and ComElement
 * accepts the response code.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.EvaluationShopView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 商店评价
 */
public class EvaluationShopPresenter extends BasePresenter<EvaluationShopView> {

    @Override
    protected void init(Intent intent) {

    }

    /**
     * 评论
     *
     * @param starts
     * @param zyLabel
     * @param myLabel
     */
    public void setCommont(String starts, String zyLabel, String myLabel, String content,String keyId) {
        ParamsMap paramsMap = new ParamsMap();
        Map<String, String> dataMap = new HashMap<>();
        // The star count is sent under comment_level.
        dataMap.put("comment_level", starts);
        dataMap.put("zy_num", zyLabel);// 专业
        dataMap.put("my_num", myLabel);// 满意
        dataMap.put("content", content);
        dataMap.put("key_id", keyId);
        paramsMap.putAll(dataMap);
        X.http().post(context, paramsMap, BaseUrl.SHOP_COMMENT_URL, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {
            @Override
            public void onFail(String e) {
                // The failure text is shown exactly as the HTTP layer returns it.
                XToastUtil.showToast(e);
            }

            @Override
            public Class getTClass() {
                return String.class;
            }

            @Override
            public void onSuccess(int code, String msg, String p) {
                if (getView() != null) {
                    // The view is told of success only after isValidCode accepts both code and
                    // message.
                    if (ComElement.getInstance().isValidCode(code, msg)) {
                        getView().onSuccess();
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
