/*
 * Publishes homework on behalf of a JobRetentionView. setJob packs the image string, text content
 * and key id into a ParamsMap and posts it with a wait dialog. Success is decided by
 * ComElement.isValidCode, and transport failures become toasts while a view is attached.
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
import com.mitario.gxgq.presenter.view.JobRetentionView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class JobRetentionPresenter extends BasePresenter<JobRetentionView> {

    public JobRetentionPresenter() {
    }

    @Override
    protected void init(Intent intent) {
    }

    /**
     * 作业发布
     *
     * @param keyId
     * @param content
     * @param images
     */
    public void setJob(String keyId, String content, String images) {
        // images is sent as one string under "imgs"; any joining of several images has to happen
        // before this call.
        ParamsMap paramsMap = new ParamsMap();
        Map<String, Object> map = new HashMap<>();
        map.put("imgs", images);
        map.put("content", content);
        map.put("key_id", keyId);
        paramsMap.putAll(map);
        X.http().post(context, paramsMap, BaseUrl.CREATE_HOMEWORK_URL, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {
            @Override
            public void onSuccess(int i, String s, String entity) {
                // The view hears about success only when a view is attached and ComElement accepts
                // the status and message; any other outcome triggers nothing in this presenter.
                if (getView() != null && ComElement.getInstance().isValidCode(i, s)) {
                    getView().onSuccess();
                }
            }

            @Override
            public void onFail(String s) {
                // Failure toasts are skipped once the view has detached.
                if (getView() != null) {
                    XToastUtil.showToast(s);
                }
            }

            @Override
            public Class getTClass() {
                return String.class;
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
