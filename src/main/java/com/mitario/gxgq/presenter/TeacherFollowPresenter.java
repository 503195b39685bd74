/*
 * Backs a teacher-follow screen: each public method builds a request parameter map, sends it, and
 * reports the parsed result to the attached TeacherFowllowView. getInfo, setFollow and
 * getTeacherComm go through X.http().post with a typed XCallback. createOrder goes through
 * BaseApi.request with the Api interface and opens OrderPayActivity itself instead of calling the
 * view. Every success callback first checks getView() for null, so a response that arrives after
 * the view is detached changes nothing. The methods share no state beyond the inherited context
 * and view, and can be called in any order.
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
import com.mitario.gxgq.model.OrderEntity;
import com.mitario.gxgq.model.TeacherCommEntity;
import com.mitario.gxgq.model.TeacherInfoFollowEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.TeacherFowllowView;
import com.mitario.gxgq.ui.activity.OrderPayActivity;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

import java.util.HashMap;
import java.util.Map;

public class TeacherFollowPresenter extends BasePresenter<TeacherFowllowView> {

    @Override
    protected void init(Intent intent) {
    }

    /**
     * Loads teacher details for teacher_id. Only a response with code 200 reaches onInfoSuccess;
     * other codes are dropped without a message, and failures show msg as a toast.
     */
    public void getInfo(String teacher_id) {
        ParamsMap params = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        map.put("teacher_id", teacher_id);

        params.putAll(map);

        X.http().post(context, params, BaseUrl.TEACHERINFO_FOLLOW_URL, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<TeacherInfoFollowEntity>() {

            @Override
            public void onSuccess(int code, String msg, TeacherInfoFollowEntity teacherInfoFollowEntity) {
                if (getView() != null) {
                    if (code == 200) {
                        getView().onInfoSuccess(teacherInfoFollowEntity);
                    }
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onFail(String msg) {
                XToastUtil.showToast(msg);
            }

            @Override
            public Class getTClass() {
                return TeacherInfoFollowEntity.class;
            }
        });
    }

    /**
     * 关注
     */
    public void setFollow(String type, String look_id) {
        // Sends type and look_id to FOLLOW_URL. Code 200 triggers onFollowSuccess, any other code
        // shows the server msg as a toast, and onFail does nothing.
        ParamsMap params = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("look_id", look_id);
        params.putAll(map);
        X.http().post(context, params, BaseUrl.FOLLOW_URL, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {

            @Override
            public void onSuccess(int code, String msg, String o) {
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
     * Fetches paged comments for key_id and passes the page's data list and total count to
     * onTeacherCommSuccess when code is 200.
     */
    public void getTeacherComm(String key_id) {
        ParamsMap params = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        map.put("key_id", key_id);

        params.putAll(map);

        // No dialog argument is passed here, unlike getInfo and setFollow.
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
     * 下单
     */
    public void createOrder(String key_id, String money) {
        // money is not sent with the request; it is only forwarded to OrderPayActivity along with
        // the order_sn the server returns.
        ParamsMap params = new ParamsMap();
        params.put("key_id", key_id);
        // The city is read from the LocationUtils singleton at call time, so it reflects whatever
        // that singleton holds then.
        params.put("city_name", LocationUtils.getInstance().getCity());
        BaseApi.request(BaseApi.createApi(Api.class).applyLive(params), new BaseApi.IResponseListener<Common<OrderEntity>>() {
            @Override
            public void onSuccess(Common<OrderEntity> response) {
                // Both a non-null view and isSuccessMsg() are required; otherwise no payment
                // screen opens, and onFail is silent too.
                if (getView() != null && response.isSuccessMsg()) {
                    //获得订单号
                    Intent intent=new Intent(context, OrderPayActivity.class).putExtra("from","4")
                            .putExtra("order_sn",response.getData().getOrder_sn())
                            .putExtra("money",money);
                    // The payment screen is started from the presenter's context with from set to
                    // "4", so callers get no view callback for order creation.
                    context.startActivity(intent);
                }

            }

            @Override
            public void onFail() {

            }

        }, MyDialogUtils.getWait(context));
    }
}
