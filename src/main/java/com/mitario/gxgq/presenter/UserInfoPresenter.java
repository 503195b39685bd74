/*
 * Uploads one picture and passes its upload result string to the view through onPicOnSuccess.
 * Separately, it sends one profile field change as a param/value pair and passes the returned
 * UserEntity to the view. The two calls share no state.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.log.YLogUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.presenter.view.UserInfoView;
import com.mitario.gxgq.utils.FileUploadUtils;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

import java.util.ArrayList;
import java.util.List;

public class UserInfoPresenter extends BasePresenter<UserInfoView> {
    /**
     * An empty or null path returns without a toast or an upload. Otherwise the single path is
     * wrapped in a list, because the uploader takes a list.
     */
    public void updateImage(String file) {
        //文件不能为空
        if (TextUtils.isEmpty(file)) { return; }
        List<String> image = new ArrayList<>();
        image.add(file);
        final FileUploadUtils fileUploadUtils = new FileUploadUtils(context);
        fileUploadUtils.upLoadImgList(image, new FileUploadUtils.FileUploadCallBack() {
            @Override
            public void callBack(List<String> list) {
                if (getView() == null) {return;}
                YLogUtils.e(list);
                // MyString.getString builds the string from the upload results, with ',' as
                // separator. For one image, this is normally one entry.
                getView().onPicOnSuccess(MyString.getString(list.toArray(new String[list.size()]), ","));
            }
        });
    }

    /**
     * Sends one field name and its value while a change dialog is shown. The view gets the updated
     * UserEntity only when the response carries a success message, and failures do nothing.
     */
    public void updateInfo(String param, String value) {
        BaseApi.request(BaseApi.createApi(Api.class).updateMemberInfo(param,value),
                new BaseApi.IResponseListener<Common<UserEntity>>() {
                    @Override
                    public void onSuccess(Common<UserEntity> data) {
                        //请求成功
                        if (data.isSuccessMsg()) {
                            if (getView() == null) {return;}
                            getView().onSuccess(data.getData());

                        }
                    }

                    @Override
                    public void onFail() {
                        //请求失败

                    }
                }, MyDialogUtils.getChange(context));
    }

    @Override
    protected void init(Intent intent) {

    }
}
