/*
 * Validates and submits the add-address and edit-address forms. save and update read the name,
 * mobile, area id, area text and street address from the view, and stop with a toast at the first
 * empty one. They then post the values through the Api add or update call. update also sends the
 * existing entry's is_default and key_id so the server edits that record. On a success message the
 * screen closes; on failure nothing happens here.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.MyAddressListEntity;
import com.mitario.gxgq.presenter.view.AddAddressView;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

public class AddAddressPresenter extends BasePresenter<AddAddressView> {


    @Override
    protected void init(Intent intent) {

    }
    public void save(){
        // With no attached view there is nothing to read, so the call is ignored.
        if(getView() == null){
            return;
        }
        if(TextUtils.isEmpty(getView().getName())){
            XToastUtil.showToast("请填写收货人姓名");
            return;
        }
        if(TextUtils.isEmpty(getView().getMobile())){
            XToastUtil.showToast("请填写收货人电话");
            return;
        }
        // Both the area id and the area text must be present. If either is missing, the same
        // choose-region prompt is shown.
        if(TextUtils.isEmpty(getView().getArea_id()) ||TextUtils.isEmpty(getView().getAddress())){
            XToastUtil.showToast("请选择所在地区");
            return;
        }
        if(TextUtils.isEmpty(getView().getMember_address())){
            XToastUtil.showToast("请填写具体地址");
            return;
        }
        ParamsMap params = new ParamsMap();
        params.put("name",getView().getName());
        params.put("mobile",getView().getMobile());
        params.put("area_id",getView().getArea_id());
        params.put("member_address",getView().getMember_address());
        params.put("address",getView().getAddress());
        BaseApi.request(BaseApi.createApi(Api.class).addAddress(params), new BaseApi.IResponseListener<CommonNoData>() {
            @Override
            public void onSuccess(CommonNoData data) {
                // The request completes asynchronously, so the view may already be gone; in that
                // case the screen is not finished.
                if(getView() == null){
                    return;
                }
                if(data.isSuccessMsg()){
                    context.finish();
                }
            }

            @Override
            public void onFail() {

            }
        }, MyDialogUtils.getWait(context));

    }
    /**
     * bean must not be null. Its is_default and key_id are sent unchanged, so this form never
     * alters the default flag.
     */
    public void update(MyAddressListEntity bean){
        if(getView() == null){
            return;
        }
        if(TextUtils.isEmpty(getView().getName())){
            XToastUtil.showToast("请填写收货人姓名");
            return;
        }
        if(TextUtils.isEmpty(getView().getMobile())){
            XToastUtil.showToast("请填写收货人电话");
            return;
        }
        if(TextUtils.isEmpty(getView().getArea_id()) ||TextUtils.isEmpty(getView().getAddress())){
            XToastUtil.showToast("请选择所在地区");
            return;
        }
        if(TextUtils.isEmpty(getView().getMember_address())){
            XToastUtil.showToast("请填写具体地址");
            return;
        }
        ParamsMap params = new ParamsMap();
        params.put("name",getView().getName());
        params.put("mobile",getView().getMobile());
        params.put("area_id",getView().getArea_id());
        params.put("member_address",getView().getMember_address());
        params.put("address",getView().getAddress());
        params.put("is_default",bean.getIs_default());
        params.put("key_id",bean.getKey_id());
        BaseApi.request(BaseApi.createApi(Api.class).updateAddress(params), new BaseApi.IResponseListener<CommonNoData>() {
            @Override
            public void onSuccess(CommonNoData data) {
                if(getView() == null){
                    return;
                }
                if(data.isSuccessMsg()){
                    context.finish();
                }
            }

            @Override
            public void onFail() {

            }
        }, MyDialogUtils.getChange(context));
    }
}
