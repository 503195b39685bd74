/*
 * Submits a teaching plan for an order. setPlan rejects empty content locally; otherwise it posts
 * order_sn and content to PALY_PLAN_URL and calls the view's onSuccess when the response passes
 * ComElement's code check.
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
import com.mitario.gxgq.presenter.view.TeacherPlanView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class TeacherPlanPresenter extends BasePresenter<TeacherPlanView> {

    @Override
    protected void init(Intent intent) {
    }

    /**
     * 设置教学计划
     */
    public void setPlan(String order_sn, String content) {
        // TextUtils.isEmpty treats both null and "" as empty, so no request is sent and only a
        // toast is shown.
        if (TextUtils.isEmpty(content)) {
            XToastUtil.showToast("不能为空");
            return;
        }
        ParamsMap params = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        map.put("order_sn", order_sn);
        map.put("content", content);

        params.putAll(map);

        X.http().post(context, params, BaseUrl.PALY_PLAN_URL, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {

            @Override
            public void onSuccess(int code, String msg, String s) {
                if (getView() != null) {
                    // Whether a code counts as success is decided by ComElement.isValidCode with
                    // code and msg, not by a fixed 200 as in the other presenters.
                    if (ComElement.getInstance().isValidCode(code, msg)) {
                        getView().onSuccess();
                    }
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onFail(String msg) {
                // Failures toast msg only while a view is attached.
                if (getView() != null) {
                    XToastUtil.showToast(msg);
                }
            }

            @Override
            public Class getTClass() {
                return String.class;
            }
        });
    }
}
