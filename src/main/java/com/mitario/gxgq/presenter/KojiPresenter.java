/*
 * Loads a music list for a KojiView, either unfiltered or filtered by a search key. Both methods
 * post to the same list URL with a loading dialog and parse the reply as a list of KojiEntity.
 * Results go to separate view callbacks, onSuccess for the plain load and onUpdateSuccess for a
 * search, so the view can tell them apart. Failures are dropped without feedback.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.KojiEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.KojiView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KojiPresenter extends BasePresenter<KojiView> {

    public KojiPresenter() {
    }

    @Override
    protected void init(Intent intent) {
    }

    /**
     * 获取音乐列表
     */
    public void getKoji() {
        // The map stays empty, so the plain load posts no parameters at all.
        ParamsMap paramsMap = new ParamsMap();
        Map<String, Object> map = new HashMap<>();
        paramsMap.putAll(map);
        // XCallbackEntityList parses a list, and getTClass below names the element type rather
        // than the list type.
        X.http().post(context, paramsMap, BaseUrl.MUSIC_LIST_URL, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntityList<KojiEntity>() {

            @Override
            public void onSuccess(int i, String s, List<KojiEntity> entityList) {
                if (getView() != null) {
                    if (i == 200) {
                        getView().onSuccess(entityList);
                    } else {
                        XToastUtil.showToast(s);
                    }
                }
            }

            @Override
            public Class getTClass() {
                return KojiEntity.class;
            }

            // Transport failures produce no toast or view callback, so the screen keeps whatever
            // it already shows.
            @Override
            public void onFail(String s) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取音乐列表
     * @param searchKey
     */
    public void updateKey(String searchKey) {
        ParamsMap paramsMap = new ParamsMap();
        Map<String, Object> map = new HashMap<>();
        // The search key is sent as given, including null or empty values.
        map.put("search_key", searchKey);
        paramsMap.putAll(map);
        X.http().post(context, paramsMap, BaseUrl.MUSIC_LIST_URL, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntityList<KojiEntity>() {

            @Override
            public void onSuccess(int i, String s, List<KojiEntity> entityList) {
                if (getView() != null) {
                    if (i == 200) {
                        getView().onUpdateSuccess(entityList);
                    } else {
                        XToastUtil.showToast(s);
                    }
                }
            }

            @Override
            public Class getTClass() {
                return KojiEntity.class;
            }

            @Override
            public void onFail(String s) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
