/*
 * Loads a teacher's published info for a TeacherDetailsView and sends follow requests whose type
 * the caller chooses, both through the framework's X.http() posts. Callbacks reach the view only
 * while it is attached. Only the follow request passes a server message back on a non-200 code.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.TeacherPublishInfoEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.TeacherDetailsView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class TeacherDetailsPresenter extends BasePresenter<TeacherDetailsView> {
    @Override
    protected void init(Intent intent) {

    }

    /**
     * 获取老师信息
     */
    public void getInfo(String type, String fid, String key_id, String lid, String city_name) {
        // All five arguments go in as named fields, and the request shows a load dialog.
        ParamsMap params = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("fid", fid);
        map.put("key_id", key_id);
        map.put("city_name", city_name);
        map.put("lid", lid);
        params.putAll(map);
        X.http().post(context, params, BaseUrl.PUBLISH_TEACHERINFO_URL, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<TeacherPublishInfoEntity>() {
            @Override
            public void onSuccess(int what, String message, TeacherPublishInfoEntity result) {
                if (getView() != null) {
                    // Only code 200 delivers the result; other codes and transport failures leave
                    // the view unchanged.
                    if (what == 200) {
                        getView().onInfoSuccess(result);
                    }
                }
            }

            @Override
            public void onFail(String result) {
            }

            @Override
            public Class getTClass() {
                return TeacherPublishInfoEntity.class;
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void setFollow(String type, String keyId) {
        ParamsMap params = new ParamsMap();
        Map<String,String> map = new HashMap<>();
        map.put("type", type);
        map.put("look_id", keyId);
        // look_type is fixed to "1" here, while ShopMechanismDetailPresenter.setFollow sends "3"
        // to the same URL.
        map.put("look_type", "1");
        params.putAll(map);

        X.http().post(context,params, BaseUrl.FOLLOW_URL,MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {
            @Override
            public void onSuccess(int what, String message, String result) {
                if (getView() != null) {
                    // A non-200 code passes the server message to the view's onError instead of
                    // showing a toast here.
                    if (what == 200) {
                        getView().onFollowSuccess();
                    }else {
                        getView().onError(message);
                    }
                }
            }

            @Override
            public void onFail(String result) {
            }

            @Override
            public Class getTClass() {
                return String.class;
            }

            @Override
            public void onFinished() {
                // Forwarded whenever the framework reports the request finished, so the view
                // learns it is over whether it succeeded or not.
                if (getView() != null) {
                    getView().onFinished();
                }
            }
        });
    }
}
