/*
 * Backs a teacher detail screen: it loads teacher info and comments, sends a follow request, lists
 * bookable times and sends a qd_cz request, reporting results to TeacherInfoView. Two transport
 * paths are mixed. getInfo, setFollow and getTeacherComm use X.http().post with typed XCallback
 * classes and check code == 200. getTime and qd_cz use BaseApi.request with the Api interface and
 * check flags on the Common wrapper. Each success path checks getView() for null first, and qd_cz
 * reports through EventBus rather than the view.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.bean.XPage;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.TeacherCommEntity;
import com.mitario.gxgq.model.TeacherInfoEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.TeacherInfoView;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TeacherInfoPresenter extends BasePresenter<TeacherInfoView> {

    @Override
    protected void init(Intent intent) {
    }

    /**
     * Sends all five identifiers to TEACHERINFO_URL. Only code 200 reaches onInfoSuccess, and both
     * other codes and failures end silently.
     */
    public void getInfo(String key_id, String tid, String lid, String city_name,String class_type) {
        ParamsMap params = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        map.put("class_type", class_type);
        map.put("key_id", key_id);
        map.put("tid", tid);
        map.put("lid", lid);
        map.put("city_name", city_name);
        params.putAll(map);

        X.http().post(context, params, BaseUrl.TEACHERINFO_URL, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<TeacherInfoEntity>() {

            @Override
            public void onSuccess(int code, String msg, TeacherInfoEntity teacherInfoEntity) {
                if (getView() != null) {
                    if (code == 200) {
                        getView().onInfoSuccess(teacherInfoEntity);
                    }
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onFail(String msg) {
            }

            @Override
            public Class getTClass() {
                return TeacherInfoEntity.class;
            }
        });
    }

    /**
     * 关注
     */
    public void setFollow(String type, String look_id, String uid, String token) {
        // Unlike the follow screen's version, this one also sends look_type fixed to "1" plus the
        // caller's uid and token.
        ParamsMap params = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("look_id", look_id);
        map.put("look_type", "1");
        map.put("uid", uid);
        map.put("token", token);
        params.putAll(map);
        X.http().post(context, params, BaseUrl.FOLLOW_URL, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {

            @Override
            public void onSuccess(int code, String msg, String o) {
                // Code 200 calls onFollowSuccess; any other code toasts the server msg, but only
                // while a view is attached.
                if (getView() != null) {
                    if (code == 200) {
                        getView().onFollowSuccess();
                    } else {
                        XToastUtil.showToast(msg);
                    }
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public Class getTClass() {
                return String.class;
            }
        });
    }

    /**
     * 获取可预约时间
     */
    public void getTime(String keyId) {
        // Fetches the time list for keyId. isSuccess() decides between handing the list to
        // onSuccess and toasting the wrapper's msg.
        ParamsMap params = new ParamsMap();
        params.put("key_id", keyId);
        BaseApi.request(BaseApi.createApi(Api.class).getTeacherTimeList(params), new BaseApi.IResponseListener<Common<List<UserWeekEntity>>>() {
            @Override
            public void onSuccess(Common<List<UserWeekEntity>> listCommon) {
                if (null != getView()) {
                    // This uses isSuccess(), while qd_cz uses isSuccessMsg(); they are separate
                    // checks on the wrapper.
                    if (listCommon.isSuccess()) {
                        getView().onSuccess(listCommon.getData());
                    } else {
                        XToastUtil.showToast(listCommon.getMsg());
                    }
                }
            }

            @Override
            public void onFail() {

            }
        }, MyDialogUtils.getWait(context));
    }


    /**
     * Same paged comment request as the follow presenter: page data and total go to
     * onTeacherCommSuccess on code 200, with no dialog and a silent onFail.
     */
    public void getTeacherComm(String key_id) {
        ParamsMap params = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        map.put("key_id", key_id);

        params.putAll(map);

        X.http().post(context, params, BaseUrl.TEACHER_COMM_URL, new XCallback.XCallbackEntityPage<TeacherCommEntity>() {

            @Override
            public void onSuccess(int code, String msg, XPage<TeacherCommEntity> page) {
                if (getView() != null) {
                    if (code == 200) {
                        getView().onTeacherCommSuccess(page.getData(), page.getTotal());
                    }
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public Class getTClass() {
                return TeacherCommEntity.class;
            }
        });
    }

    /**
     * Sends class_id, type and class_type along with the current latitude and longitude, read from
     * LocationUtils at call time.
     */
    public void qd_cz(String class_id,String type,String class_type){
        ParamsMap paramsMap =new ParamsMap();
        paramsMap.put("class_id",class_id);
        paramsMap.put("type",type);
        paramsMap.put("class_type",class_type);
        paramsMap.put("lat", LocationUtils.getInstance().getLatitude());
        paramsMap.put("lng",LocationUtils.getInstance().getLongitude());

        BaseApi.request(BaseApi.createApi(Api.class).qd_cz(paramsMap), new BaseApi.IResponseListener<CommonNoData>() {
            @Override
            public void onSuccess(CommonNoData response) {
                // Success here does not touch the view. It only requires one to be attached and
                // isSuccessMsg() to hold before broadcasting.
                if(getView()!=null&&response.isSuccessMsg()){
                    // Posting CALL_Refresh_Message_ContentList_New on the default EventBus lets
                    // any subscriber for that event refresh. Nothing is posted on failure or when
                    // isSuccessMsg() is false.
                    MyEventEntity myEventEntity=new MyEventEntity(MyEventEntity.CALL_Refresh_Message_ContentList_New);
                    EventBus.getDefault().post(myEventEntity);
                }
            }

            @Override
            public void onFail() {

            }
        },MyDialogUtils.getWait(context));
    }
}
