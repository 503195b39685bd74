/*
 * Backs a screen that publishes a class request. getTime loads the weekly time list for the view.
 * pubClass posts the chosen start time, ids, study way and price, together with the city and
 * coordinates read from LocationUtils, and tells the view on success. qd_cz sends the same fields
 * plus class and teacher ids and a fixed type through BaseApi and the Api interface instead of
 * X.http. On success it posts a refresh event on EventBus rather than calling the view.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.ReleaseRequirementsView;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReleaseRequirementsPresenter extends BasePresenter<ReleaseRequirementsView> {
    @Override
    protected void init(Intent intent) {

    }


    /**
     * Posts an empty map with a loading dialog; the result is parsed as a list of UserWeekEntity.
     */
    public void getTime() {

        ParamsMap paramsMap = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        paramsMap.putAll(map);
        X.http().post(context, paramsMap, BaseUrl.USER_TIME_LIST_URL, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntityList<UserWeekEntity>() {
            @Override
            public void onFail(String msg) {
                // The toast does not depend on the view, so it shows even after the view has gone.
                XToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(int code, String msg, List<UserWeekEntity> list) {
                if (getView() != null) {
                    if(ComElement.getInstance().isValidCode(code,msg)){
                        getView().onTimeSuccess(list);
                    }

                }
            }


            @Override
            public Class getTClass() {
                return UserWeekEntity.class;
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Arguments pass through without checks: dateTimeStamp is sent as start_time and price as
     * teacher_zc.
     */
    public void pubClass(String dateTimeStamp, String tid, String lid, String studyWay, String price) {
        ParamsMap paramsMap = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        map.put("start_time", dateTimeStamp);
        map.put("tid", tid);
        map.put("lid", lid);
        map.put("study_way", studyWay);
        // The same studyWay value fills both study_way and class_type.
        map.put("class_type", studyWay);
        map.put("teacher_zc", price);
        // City and coordinates are whatever the LocationUtils singleton holds when this runs.
        map.put("city_name", LocationUtils.getInstance().getCity());
        map.put("lng", LocationUtils.getInstance().getLongitude());
        map.put("lat", LocationUtils.getInstance().getLatitude());
        paramsMap.putAll(map);
        // The String list in the response is never read; only an accepted code triggers the view's
        // onSuccess.
        X.http().post(context, paramsMap, BaseUrl.PUBLISH_CLASS_URL, MyDialogUtils.getWait(context), new XCallback.XCallbackEntityList<String>() {

            @Override
            public void onFail(String msg) {
                XToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(int code, String msg, List<String> list) {
                if (getView() != null) {
                    if (ComElement.getInstance().isValidCode(code, msg)) {
                        getView().onSuccess();
                    }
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

    /**
     * Parameters go straight into ParamsMap, with no intermediate HashMap. The type key is always
     * "2".
     */
    public void qd_cz(String dateTimeStamp, String tid, String lid, String studyWay, String price, String teacher_id, String class_id) {
        ParamsMap paramsMap = new ParamsMap();

        paramsMap.put("class_id", class_id);//订单id
        paramsMap.put("teacher_id", teacher_id);//教师id

        paramsMap.put("type", "2");
        paramsMap.put("lat", LocationUtils.getInstance().getLatitude());//纬度
        paramsMap.put("lng", LocationUtils.getInstance().getLongitude());//经度
        paramsMap.put("city_name", LocationUtils.getInstance().getCity());//城市


        // These keys and values match pubClass, including studyWay being sent twice.
        paramsMap.put("start_time", dateTimeStamp);
        paramsMap.put("tid", tid);
        paramsMap.put("lid", lid);
        paramsMap.put("study_way", studyWay);
        paramsMap.put("class_type", studyWay);
        paramsMap.put("teacher_zc", price);


        // BaseApi.request takes the Api call, a listener, and the wait dialog as its last
        // argument.
        BaseApi.request(BaseApi.createApi(Api.class).qd_cz(paramsMap), new BaseApi.IResponseListener<CommonNoData>() {
            @Override
            public void onSuccess(CommonNoData data) {
                if (getView() != null) {
                    // A successful message posts CALL_Refresh_Message_ContentList_New on the
                    // default EventBus so subscribers can refresh; the view itself is not called.
                    if (data.isSuccessMsg()) {
                        MyEventEntity myEventEntity = new MyEventEntity(MyEventEntity.CALL_Refresh_Message_ContentList_New);
                        EventBus.getDefault().post(myEventEntity);
                    }
                }
            }

            @Override
            public void onFail() {

            }
        }, MyDialogUtils.getWait(context));
    }
}
