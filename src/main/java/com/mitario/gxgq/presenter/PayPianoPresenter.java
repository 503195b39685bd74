/*
 * Drives a piano payment screen: it fetches the current user and pays a piano order, reporting
 * each result to a PayPianoView. Both requests show a loading dialog and are checked with
 * ComElement.isValidCode. A rejected code or a failed request is shown as a toast, and replies
 * that arrive after the view detaches are dropped.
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
import com.mitario.gxgq.presenter.view.PayPianoView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class PayPianoPresenter extends BasePresenter<PayPianoView> {

    @Override
    protected void init(Intent intent) {

    }

    /**
     * 获取用户信息
     */
    public void getMeInfo() {
        // Unlike OrderPayPresenter.getMeInfo, this method hands the fetched user to the view
        // without storing it through ComElement.
        ParamsMap map = new ParamsMap();
        X.http().post(context, map, BaseUrl.GETMEINFO_URL, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<UserEntity>() {
            @Override
            public void onFail(String msg) {
                // Checking the view first keeps a toast from appearing after the screen is gone.
                if (getView() == null) return;
                XToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(int resultCode, String msg, UserEntity entity) {
                if (getView() == null) return;
                if (ComElement.getInstance().isValidCode(resultCode, msg)) {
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
     * Pays against PAY_PIANO_ORDER and sends the pay type as given, without the "5" to "6" rewrite
     * that OrderPayPresenter applies. The reply is parsed into an OrderSuccessEntity, which is
     * passed to the view.
     */
    public void payOrder(String type, String orderNo, String pwd) {
        ParamsMap map = new ParamsMap();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("order_sn", orderNo);
        stringMap.put("type", type);
        stringMap.put("pay_pwd", pwd);
        map.putAll(stringMap);
        X.http().post(context, map, BaseUrl.PAY_PIANO_ORDER, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<OrderSuccessEntity>() {
            @Override
            public void onFail(String msg) {
                if (getView() == null) return;
                XToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(int resultCode, String msg, OrderSuccessEntity entity) {
                if (getView() == null) return;
                if (ComElement.getInstance().isValidCode(resultCode, msg)) {
                    getView().onOrderSuccessEntity(entity);
                } else {
                    XToastUtil.showToast(msg);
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
