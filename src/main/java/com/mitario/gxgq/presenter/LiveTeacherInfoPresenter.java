/*
 * Loads a teacher's profile and comments, follows the teacher, and places an order for a live
 * session. Profile, follow and comment requests go through X.http().post with a callback whose
 * getTClass names the type to parse, while the order goes through BaseApi with the Api interface.
 * Results reach LiveTeacherInfoView only while getView() is non-null, and the order result opens
 * OrderPayActivity instead. The methods share no state and can be called in any order.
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
import com.mitario.gxgq.model.TeacherInfo2Entity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.LiveTeacherInfoView;
import com.mitario.gxgq.ui.activity.OrderPayActivity;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

import java.util.HashMap;
import java.util.Map;

public class LiveTeacherInfoPresenter extends BasePresenter<LiveTeacherInfoView> {


    /**
     * Nothing is read from the starting intent; each call takes its ids as arguments.
     */
    @Override
    protected void init(Intent intent) {

    }

    /**
     * Posts key_id, type, fid and lid to the teacher-info URL, with a loading dialog passed along
     * with the request. Only code 200 reaches the view; any other code is dropped without a
     * message.
     */
    public void getInfo(String key_id, String type, String fid, String lid) {
        ParamsMap map = new ParamsMap();
        Map<String, String> params = new HashMap<String, String>();
        params.put("key_id", key_id);
        params.put("type", type);
        params.put("fid", fid);
        params.put("lid", lid);
        // The city is read from LocationUtils at call time, so the request carries whatever city
        // that utility holds at that moment.
        params.put("city_name", LocationUtils.getInstance().getCity());
        map.putAll(params);
        X.http().post(
                context,
                map,
                BaseUrl.PUBLISH_TEACHERINFO_URL,
                MyDialogUtils.getLoad(context),
                new XCallback.XCallbackEntity<TeacherInfo2Entity>() {
                    @Override
                    public void onFail(String msg) {
                        // Shown even when the view is gone, because this callback does not check
                        // getView().
                        XToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccess(int code, String msg, TeacherInfo2Entity data) {
                        if (getView() != null && code == 200) {
                            getView().onInfoSuccess(data);
                        }
                    }

                    @Override
                    public Class getTClass() {
                        return TeacherInfo2Entity.class;
                    }

                    @Override
                    public void onFinished() {


                    }
                });

    }

    /**
     * Sends the follow request with look_type fixed at "1" and type passed through from the
     * caller. On code 200 the view gets onFollowSuccess, other codes show the server message, and
     * a network failure shows nothing.
     */
    public void setFollow(String type, String look_id) {
        ParamsMap map = new ParamsMap();
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("look_id", look_id);
        params.put("look_type", "1");
        map.putAll(params);
        X.http().post(
                context,
                map,
                BaseUrl.FOLLOW_URL,
                MyDialogUtils.getWait(context),
                new XCallback.XCallbackEntity<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        if (getView() != null) {
                            if (code == 200) {
                                getView().onFollowSuccess();
                            } else {
                                XToastUtil.showToast(msg);
                            }
                        }

                    }

                    @Override
                    public void onFail(String msg) {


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
     * Requests the comment page for key_id without a dialog. XCallbackEntityPage delivers an
     * XPage, and on code 200 its list and its total count go to the view together.
     */
    public void getTeacherComm(String key_id) {

        ParamsMap map = new ParamsMap();
        Map<String, String> params = new HashMap<String, String>();
        params.put("key_id", key_id);
        map.putAll(params);
        X.http().post(
                context,
                map,
                BaseUrl.TEACHER_COMM_URL,
                new XCallback.XCallbackEntityPage<TeacherCommEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, XPage<TeacherCommEntity> xPage) {
                        if (getView() != null && code == 200) {
                            getView().onTeacherCommSuccess(xPage.getData(), xPage.getTotal());
                        }
                    }

                    @Override
                    public Class getTClass() {
                        return TeacherCommEntity.class;
                    }

                    @Override
                    public void onFail(String msg) {
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * Applies for the live session through BaseApi while a wait dialog is shown. money is not sent
     * to the server; it is only passed on to OrderPayActivity, together with the returned order_sn
     * and from set to "4".
     */
    public void createOrder(String key_id,String money) {

        ParamsMap map = new ParamsMap();
        map.put("key_id", key_id);
        map.put("city_name", LocationUtils.getInstance().getCity());
        BaseApi.request(BaseApi.createApi(Api.class).applyLive(map),
                new BaseApi.IResponseListener<Common<OrderEntity>>() {
                    @Override
                    public void onSuccess(Common<OrderEntity> common) {
                        // The pay screen opens only when isSuccessMsg is true and the view is
                        // still present; otherwise nothing happens here.
                        if (getView() != null && common.isSuccessMsg()) {
                            context.startActivity(new Intent(context, OrderPayActivity.class)
                                    .putExtra("from", "4")
                                    .putExtra("order_sn", common.getData().getOrder_sn())
                                    .putExtra("money", money));
                        }
                    }

                    // Failures are ignored, so no pay screen opens and this listener shows no
                    // message.
                    @Override
                    public void onFail() {

                    }
                }, MyDialogUtils.getWait(context));

    }


}
