/*
 * Backs a pay screen through a PayView: getMeInfo loads the current user, and payOrder pays an
 * order at PAYORDER_URL. Both post with a loading dialog and drop replies once the view is
 * detached. Both show the server message as a toast on a failure or a rejected code.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.OrderSuccessEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.PayView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class PayPresenter extends BasePresenter<PayView> {
    @Override
    protected void init(Intent intent) {

    }

    public void getMeInfo() {
        ParamsMap map = new ParamsMap();
        X.http().post(context, map, BaseUrl.GETMEINFO_URL, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<UserEntity>() {
            @Override
            public void onFail(String msg) {
                if (getView() == null) return;
                XToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(int resultCode, String msg, UserEntity entity) {
                if (getView() == null) return;
                // Success here means a code of exactly 200, whereas payOrder below uses
                // ComElement.isValidCode.
                if (resultCode == 200) {
                    // The fetched user goes to the view without being cached through ComElement.
                    getView().onSuccess(entity);
                } else {
                    XToastUtil.showToast(msg);
                }
            }

            @Override
            public Class getTClass() {
                return UserEntity.class;
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The request carries order_sn, type and pay_pwd, with type sent unchanged. When the code is
     * accepted, the parsed OrderSuccessEntity goes to the view.
     */
    public void payOrder(String type, String orderNo, String couponNo, String couponId, String pwd) {
        ParamsMap map = new ParamsMap();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("order_sn", orderNo);
        stringMap.put("type", type);
        stringMap.put("pay_pwd", pwd);
        map.putAll(stringMap);
        X.http().post(context, map, BaseUrl.PAYORDER_URL, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<OrderSuccessEntity>() {
            @Override
            public void onFail(String msg) {
                if (getView() == null) return;
                XToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(int resultCode, String message, OrderSuccessEntity entity) {
                if (getView() == null) return;
                if (ComElement.getInstance().isValidCode(resultCode, message)) {
                    getView().onOrderSuccessEntity(entity);
                } else {
                    XToastUtil.showToast(message);
                }
            }

            @Override
            public Class getTClass() {
                return OrderSuccessEntity.class;
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
