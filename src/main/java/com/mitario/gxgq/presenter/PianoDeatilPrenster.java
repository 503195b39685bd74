/*
 * Loads the data for one piano's detail screen through three independent POST requests keyed by
 * key_id: the piano info (also sending the current city), its paged comments, and its weekly time
 * entries. Each success callback hands its result to PianoDetailView only when a view is still
 * attached and ComElement accepts the response code and message. Failures show the error text as a
 * toast. The three methods share no state and can be called in any order.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.bean.XPage;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.PianoCommentEntity;
import com.mitario.gxgq.model.PianoDeatilEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.PianoDetailView;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PianoDeatilPrenster extends BasePresenter<PianoDetailView>{

    /**
     * Sends key_id plus the city name from LocationUtils and passes MyDialogUtils.getLoad(context)
     * with the request; a successful response is parsed as PianoDeatilEntity, the class getTClass
     * returns, and goes to cbInfo.
     */
    public void getInfo(String key_id){
        ParamsMap map = new ParamsMap();
        map.put("key_id",key_id);
        map.put("city_name",LocationUtils.getInstance().getCity());
        X.http().post(context, map, BaseUrl.PIANO_INFO, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<PianoDeatilEntity>() {
            @Override
            public void onFail(String error) {
                // This toast is shown even when the view has gone, unlike the view-checked failure
                // path in getTime.
                XToastUtil.showToast(error);
            }

            @Override
            public void onSuccess(int code, String msg, PianoDeatilEntity entity) {
                // Both checks must pass; a missing view or a code rejected by isValidCode drops
                // the entity silently.
                if (getView() != null) {
                    if (ComElement.getInstance().isValidCode(code, msg)) {
                        getView().cbInfo(entity);
                    }
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public Class getTClass() {
                return PianoDeatilEntity.class;
            }
        });

    }

    @Override
    protected void init(Intent intent) {

    }

    public void getPianoComment(String key_id){
        ParamsMap params = new ParamsMap();
        // The key is first put into a plain HashMap and then copied into params with putAll, so
        // params ends up holding only key_id.
        Map<String,String> map = new HashMap<String,String>();

        map.put("key_id",key_id);

        params.putAll(map);
        // No dialog argument is passed here, unlike getInfo and getTime. The page callback splits
        // the XPage into its data list and its total count for cbPianoComment.
        X.http().post(context, params, BaseUrl.PIANO_COMMENT, new XCallback.XCallbackEntityPage<PianoCommentEntity>() {
            @Override
            public void onSuccess(int code, String msg, XPage<PianoCommentEntity> entityXPage) {
                if (getView() != null) {
                    if (ComElement.getInstance().isValidCode(code, msg)) {
                        getView().cbPianoComment(entityXPage.getData(), entityXPage.getTotal());
                    }
                }
            }

            @Override
            public Class getTClass() {
                return PianoCommentEntity.class;
            }

            @Override
            public void onFail(String error) {
                XToastUtil.showToast(error);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void getTime(String key_id){
        ParamsMap map = new ParamsMap();
        map.put("key_id",key_id);
        X.http().post(context, map, BaseUrl.PIANO_TIME_LIST, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntityList<UserWeekEntity>() {
            @Override
            public Class getTClass() {
                return UserWeekEntity.class;
            }

            @Override
            public void onFail(String error) {
                if (getView() != null) {
                    XToastUtil.showToast(error);
                }
            }

            @Override
            public void onSuccess(int code, String msg, List<UserWeekEntity> entityList) {
                if (getView() != null) {
                    if (ComElement.getInstance().isValidCode(code, msg)) {
                        getView().onTimeSuccess(entityList);
                    }
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }



}
