/*
 * Fetches a rank list for a given key_id and hands it to the view when the response code is 200.
 * Failures and other codes leave the view unchanged.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.RankEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.UserLvRankView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserLvRankPresenter extends BasePresenter<UserLvRankView> {

    public void getRank(String keyId) {
        final ParamsMap map = new ParamsMap();
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("key_id", keyId);
        // The key id goes through a HashMap into the ParamsMap, so the request carries a single
        // parameter, key_id.
        map.putAll(hashmap);

        X.http().post(context, map, (BaseUrl.RANK_URL), new XCallback.XCallbackEntityList<RankEntity>() {
            @Override
            public void onSuccess(int code, String msg, List<RankEntity> Data) {
                // The view may have detached before the response arrived, so the list is dropped
                // in that case.
                if (getView() == null) {return;}
                if (code == 200) {
                    getView().onSuccess(Data);
                }

            }

            @Override
            public void onFail(String result) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public Class<RankEntity> getTClass() {
                // Gives the callback the element class of the list it receives.
                return RankEntity.class;
            }

        });
    }

    @Override
    protected void init(Intent intent) {

    }

}
