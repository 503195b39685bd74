/*
 * Fetches a ranking list for one key and hands it to RankView. getRank posts key_id while a
 * loading dialog shows. The parsed RankEntity list reaches the view only when
 * ComElement.isValidCode accepts the response code and message.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.RankEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.RankView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankPresenter extends BasePresenter<RankView> {
    @Override
    protected void init(Intent intent) {

    }

    /**
     * t is sent unchanged as key_id; nothing is checked locally.
     */
    public void getRank(String t) {
        ParamsMap paramsMap = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        map.put("key_id", t);
        paramsMap.putAll(map);
        X.http().post(context, paramsMap, BaseUrl.RANK_URL, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntityList<RankEntity>() {
            @Override
            public void onFail(String msg) {

            }


            @Override
            public void onSuccess(int code, String msg, List<RankEntity> list) {
                if (getView() != null) {
                    if (ComElement.getInstance().isValidCode(code,msg)) {
                        getView().onSuccess(list);
                    }
                }
            }




            @Override
            public Class getTClass() {
                return RankEntity.class;
            }

            @Override
            public void onFinished() {

            }


        });
    }
}
