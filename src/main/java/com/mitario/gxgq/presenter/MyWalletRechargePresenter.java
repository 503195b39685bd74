/*
 * Drives wallet recharge: getPackages() loads the recharge packages for the view, and send()
 * creates a recharge order and starts payment. send() posts the money, the package key_id and the
 * pay type to RECHARGE_MONEY. On a valid code it reads the returned JSON according to the type:
 * types 1 and 2 pass a payload to MobPayUtils.pay with channel 2 or 3, and type 3 opens
 * WebActivity on a returned URL. Every step stops when no view is attached.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XJsonUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.mob.pay.MobPayUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.AliPayDataEntity;
import com.mitario.gxgq.model.BankPayEntity;
import com.mitario.gxgq.model.RechargePackageEntity;
import com.mitario.gxgq.model.WxDataEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.MyWalletRechargeView;
import com.mitario.gxgq.ui.activity.WebActivity;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

import java.util.List;

import org.json.JSONObject;

public class MyWalletRechargePresenter extends BasePresenter<MyWalletRechargeView> {

    public void getPackages() {
        if (getView() == null) {
            return;
        }
        // A loading dialog is shown while the request runs. The list reaches cbPackages only when
        // isSuccessMsg() holds.
        BaseApi.request(BaseApi.createApi(Api.class).getRechargePackages(), new BaseApi.IResponseListener<Common<List<RechargePackageEntity>>>() {
            @Override
            public void onSuccess(Common<List<RechargePackageEntity>> common) {
                if (getView() == null) {
                    return;
                }
                if (common.isSuccessMsg()) {
                    getView().cbPackages(common.getData());
                }
            }

            @Override
            public void onFail() {

            }
        }, MyDialogUtils.getLoad(context));
    }

    public void send(final String money, final int payType, RechargePackageEntity packageEntity) {
        if (getView() == null) {
            return;
        }
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("money", money);
        // A null package sends an empty key_id alongside the entered money.
        paramsMap.put("key_id", packageEntity == null ? "" : packageEntity.getKey_id());
        paramsMap.put("type", payType);
        // A wait dialog is passed to the post so progress shows while the order is created.
        X.http().post(context, paramsMap, BaseUrl.RECHARGE_MONEY, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {
            @Override
            public Class getTClass() {
                return String.class;
            }

            @Override
            public void onSuccess(int code, String msg, String data) {
                if (getView() == null) {
                    return;
                }
                if (ComElement.getInstance().isValidCode(code, msg)) {
                    YLogUtils.e(data);
                    // A payType other than 1, 2 or 3 passes the code check but starts nothing.
                    if (payType == 1) {
                        try {
                            // The payload sits three getData() levels deep. Any missing level
                            // throws, the exception is logged, a toast is shown, and no payment
                            // starts.
                            WxDataEntity wxDataEntity = XJsonUtil.getObject(WxDataEntity.class, data);
                            MobPayUtils.pay(context, 2, wxDataEntity.getData().getData().getData());
                        } catch (Exception ex) {
                            YLogUtils.e(ex);
                            XToastUtil.showToast("请刷新订单");
                        }
                    } else if (payType == 2) {
                        try {
                            // For type 2 the reply's "data" field holds a JSON string, which is
                            // parsed again as AliPayDataEntity. A missing field throws
                            // JSONException, which lands in the catch and shows the same toast as
                            // type 1.
                            JSONObject jsonObject = new JSONObject(data);
                            AliPayDataEntity payDataEntity = XJsonUtil.getObject(AliPayDataEntity.class, jsonObject.getString("data"));
                            MobPayUtils.pay(context, 3, payDataEntity.getData());
                        } catch (Exception ex) {
                            YLogUtils.e(ex);
                            XToastUtil.showToast("请刷新订单");
                        }
                    } else if (payType == 3) {
                        // Parses the reply as BankPayEntity and opens WebActivity with its pay
                        // URL, "from" set to "-1" and a fixed label in the "money" extra.
                        BankPayEntity bankPayEntity = XJsonUtil.getObject(BankPayEntity.class, data);
                        context.startActivity(new Intent(context, WebActivity.class)
                                .putExtra("url", bankPayEntity.getPayUrl())
                                .putExtra("from", "-1")
                                .putExtra("money", "体验券支付")
                        );
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(msg);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void init(Intent intent) {

    }
}
