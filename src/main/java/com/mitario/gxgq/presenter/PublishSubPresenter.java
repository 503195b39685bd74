/*
 * Loads the subject list for a publish screen and hands it to PublishSubjectsView. One request
 * posts an empty parameter map to the subject endpoint. A code of 200 passes the parsed
 * SubjectEntity list to the view; any other code shows the server message as a toast.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.SubjectEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.PublishSubjectsView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishSubPresenter extends BasePresenter<PublishSubjectsView> {
    @Override
    protected void init(Intent intent) {

    }

      //获取科目列表
    public void getSubject(){
        // No parameters are added, so the request carries only what ParamsMap itself supplies.
        ParamsMap paramsMap = new ParamsMap();
        Map<String,String> map = new HashMap<>();
        paramsMap.putAll(map);
        X.http().post(context, paramsMap, BaseUrl.SUBJECT_URL, new XCallback.XCallbackEntityList<SubjectEntity>() {
            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onSuccess(int code, String msg, List<SubjectEntity> list) {
                if (getView() != null) {
                    // Success is judged here by a literal 200, not by ComElement.isValidCode.
                    if (code == 200) {
                        getView().onSuccess(list);
                    } else {
                        XToastUtil.showToast(msg);
                    }
                }
            }


            @Override
            public Class getTClass() {
                return SubjectEntity.class;
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
