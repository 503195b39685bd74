/*
 * Handles wallet withdrawals: it fetches the amount for a role, submits a withdrawal request and
 * binds a code through bandWx. Each method returns early when no view is attached, builds a
 * ParamsMap and sends it through BaseApi. The view is checked again in the success callback,
 * because the reply can arrive after the view has detached. Failures reported through onFail are
 * not acted on.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.RoleMoneyEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.presenter.view.MyWalletPayBackView;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

/**
 * 我的钱包-提现
 */
public class MyWalletPayBackPresenter extends BasePresenter<MyWalletPayBackView> {

    /**
     * Asks the server for the amount under the given role. The data reaches onGetMoneySuccess only
     * when the response reports success; otherwise the view hears nothing.
     */
    public void getMoney(String role) {
        if (getView() == null) {
            return;
        }
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("role", role);
        BaseApi.request(
                BaseApi.createApi(Api.class).getMoney(paramsMap),
                new BaseApi.IResponseListener<Common<RoleMoneyEntity>>() {
                    @Override
                    public void onSuccess(Common<RoleMoneyEntity> entity) {
                        if (getView() == null)
                            return;
                        if (entity.isSuccess()) {
                            getView().onGetMoneySuccess(entity.getData());
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    /**
     * Reads role, type, money and bank id from the view and checks them in that order, toasting
     * only the first problem found. A value of "-1" means no role or no account type was chosen,
     * and an empty string means no amount was entered. The request is sent only when all three
     * checks pass.
     */
    public void putMoney() {
        if (getView() == null) {
            return;
        }
        String role = getView().getRole();
        String type = getView().getType();
        String money = getView().getMoney();
        String bandId = getView().getBankId();
        if (role.equals("-1")) {
            XToastUtil.showToast("请选择提现角色");
        } else if (type.equals("-1")) {
            XToastUtil.showToast("请选择提款账号");
        } else if (money.equals("")) {
            XToastUtil.showToast("输入金额");
        } else {
            // The bank id is sent only for type "3". For example, type "1" with bank id "12" posts
            // bank_id="".
            if (!type.equals("3")) {
                bandId = "";
            }
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("role", role);
            paramsMap.put("type", type);
            paramsMap.put("money", money);
            paramsMap.put("bank_id", bandId);
            BaseApi.request(
                    BaseApi.createApi(Api.class).putMoney(paramsMap),
                    new BaseApi.IResponseListener<CommonNoData>() {
                        @Override
                        public void onSuccess(CommonNoData entity) {
                            // The server message is toasted before the view check, so it shows
                            // even if the screen has gone. On success a second toast follows and
                            // the hosting context is finished, which closes the screen.
                            XToastUtil.showToast(entity.getMsg());
                            if (getView() == null)
                                return;
                            if (entity.isSuccess()) {
                                XToastUtil.showToast("申请提现成功");
                                context.finish();
                            }
                        }

                        @Override
                        public void onFail() {

                        }
                    });
        }

    }

    /**
     * Sends the code with a wait dialog shown. On success the code is stored on the cached
     * UserEntity and saved back through keepUserInfo(userInfo, false); on failure the server
     * message is toasted.
     */
    public void bindWx(final String code) {
        if (getView() == null)
            return;
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("code", code);
        BaseApi.request(BaseApi.createApi(Api.class).bandWx(paramsMap), new BaseApi.IResponseListener<CommonNoData>() {
            @Override
            public void onSuccess(CommonNoData entity) {
                if (getView() == null) {
                    return;
                }
                if (entity.isSuccess()) {
                    UserEntity userInfo = ComElement.getInstance().getUserInfo();
                    userInfo.setWx_code(code);
                    ComElement.getInstance().keepUserInfo(userInfo, false);
                    XToastUtil.showToast("绑定成功");
                } else {
                    XToastUtil.showToast(entity.getMsg());
                }
            }

            @Override
            public void onFail() {

            }
        }, MyDialogUtils.getWait(context));
    }

    @Override
    protected void init(Intent intent) {

    }
}
