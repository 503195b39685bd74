/*
 * Fetches the education level list without parameters and passes it to the view's onSuccess when
 * the view is still attached and ComElement accepts the response code. Failures and rejected codes
 * produce no callback.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.EduEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.EducationView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EducationPresenter extends BasePresenter<EducationView> {

    @Override
    protected void init(Intent intent) {

    }

    /**
     * 获取学历列表
     */
    public void getEdu() {
        ParamsMap paramsMap = new ParamsMap();
        // The map stays empty, so no arguments are sent with this request.
        Map<String, String> dataMap = new HashMap<>();
        paramsMap.putAll(dataMap);
        X.http().post(context, paramsMap, BaseUrl.EDUCATION_LIST_URL, new XCallback.XCallbackEntityList<EduEntity>() {
            @Override
            public Class getTClass() {
                return EduEntity.class;
            }

            @Override
            public void onSuccess(int code, String msg, List<EduEntity> l) {
                if (getView() != null) {
                    // The list goes to the view only when isValidCode passes for this code and
                    // message.
                    if (ComElement.getInstance().isValidCode(code, msg)) {
                        getView().onSuccess(l);
                    }
                }
            }

            @Override
            public void onFail(String e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
