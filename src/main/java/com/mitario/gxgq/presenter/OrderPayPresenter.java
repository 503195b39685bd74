/*
 * Runs the network calls behind an order payment screen and reports the results to an
 * OrderPayView. The calls fetch the current user, pay an order and load coupons. Each method
 * builds a ParamsMap and posts it through X.http() to a BaseUrl endpoint. An anonymous XCallback
 * handles the reply, and its getTClass tells the framework what type to parse the response into.
 * No state is kept between calls and init is empty, so the methods can be called in any order.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.CouponsEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.OrderPayView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.List;

public class OrderPayPresenter extends BasePresenter<OrderPayView> {
    @Override
    protected void init(Intent intent) {

    }


    /**
     * Posts an empty parameter map to the user-info endpoint with a loading dialog. When
     * ComElement accepts the code, the user is first cached through keepUserInfo and then handed
     * to the view, so the view sees data that is already stored.
     */
    public void getMeInfo() {
        if (getView() == null) return;
        ParamsMap map = new ParamsMap();
        X.http().post(context, map, BaseUrl.GETMEINFO_URL, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<UserEntity>() {
            @Override
            public void onSuccess(int resultCode, String msg, UserEntity userEntity) {
                if (getView() == null) return;
                if (ComElement.getInstance().isValidCode(resultCode, msg)) {
                    ComElement.getInstance().keepUserInfo(userEntity, false);
                    getView().cbUserEntity(userEntity);
                }
            }

            @Override
            public Class getTClass() {
                return UserEntity.class;
            }

            @Override
            public void onFail(String msg) {
                // Failures are shown as a toast without checking whether the view is still
                // attached.
                XToastUtil.showToast(msg);

            }

            @Override
            public void onFinished() {

            }
        });
    }



    /**
     * Picks the payment endpoint from ordertype: "1" uses PAYORDER_URL, "2" the piano endpoint,
     * "3" the goods endpoint and "4" the live endpoint. Any other value, including null, shows a
     * toast and sends nothing.
     */
    public void payOrder(String ordertype, String payType, String orderNo, String pwd) {
        ParamsMap map = new ParamsMap();
        map.put("order_sn", orderNo);
        // A pay type of "5" is sent to the server as "6", and every other value passes through
        // unchanged; for example, "2" stays "2".
        map.put("type", payType.equals("5") ? "6" : payType);
        map.put("pay_pwd", pwd);
        String url="";
        if ("1".equals(ordertype)) {
            url = BaseUrl.PAYORDER_URL;
        }else if ("2".equals(ordertype)) {
            url = BaseUrl.PAY_PIANO_ORDER;//钢琴
        } else  if ("3".equals(ordertype)) {
            url = BaseUrl.PAY_GOODS_ORDER;//商品
        } else  if ("4".equals(ordertype)){
            url=BaseUrl.PAY_LIVE_ORDER;//直播
        }else {
            XToastUtil.showToast("支付未知错误");
            return;
        }
        X.http().post(context, map, url, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<String>() {
            @Override
            public void onSuccess(int resultCode, String message, String entity) {
                if (getView() == null) return;
                if (ComElement.getInstance().isValidCode(resultCode, message)) {
                    // The raw response string goes to the view untouched, and this callback adds
                    // no toast when the code check fails.
                    getView().onOrderSuccessEntity(entity);
                }
            }

            @Override
            public Class getTClass() {
                return String.class;
            }

            @Override
            public void onFail(String msg) {
                if (getView() == null) return;
                XToastUtil.showToast(msg);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads coupons without a loading dialog. The list reaches the view with no result-code check,
     * and failures are ignored.
     */
    public void getCoupon() {
        ParamsMap map = new ParamsMap();
        X.http().post(context, map, BaseUrl.COUPONS_URL, new XCallback.XCallbackEntityList<CouponsEntity>() {
            @Override
            public void onSuccess(int code, String msg, List<CouponsEntity> list) {
                if (getView() == null) return;
                getView().onConpons(list);
            }

            @Override
            public Class getTClass() {
                return CouponsEntity.class;
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
