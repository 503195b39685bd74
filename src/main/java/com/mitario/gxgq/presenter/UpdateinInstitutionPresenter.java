/*
 * Loads the logged-in user's institution details, and submits an institution form through a chain
 * of steps. uploadFile1 checks the form fields and uploads the first image set. Its callback
 * passes the resulting string to uploadFile2, which uploads the second image set, and that
 * callback calls sendInstitution with both strings. Each step reads its inputs from the attached
 * view. Each asynchronous callback checks that the view is still attached before it goes on.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.log.YLogUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.OrganizationDeailEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.UpdateinInstitutionView;
import com.mitario.gxgq.utils.FileUploadUtils;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateinInstitutionPresenter extends BasePresenter<UpdateinInstitutionView> {

    /**
     * Posts the current user's uid as key_id while a loading dialog is shown. Only a response code
     * of 200 reaches the view, through cbDate, and failures are ignored.
     */
    public void getData() {
        final ParamsMap map = new ParamsMap();
        map.put("key_id", ComElement.getInstance().getUserInfo().getUid());
        X.http().post(context, map, (BaseUrl.INSTITUTION_INFO), MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<OrganizationDeailEntity>() {
            @Override
            public void onSuccess(int code, String msg, OrganizationDeailEntity Data) {
                // The view may have detached while the request was in flight, so nothing is
                // delivered in that case.
                if (getView() == null) {return;}
                if (code == 200) {
                    getView().cbDate(Data);

                }
            }

            @Override
            public void onFail(String result) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public Class getTClass() {
                return OrganizationDeailEntity.class;
            }
        });
    }

    /**
     * Checks run in a fixed order: name, category, introduction, detailed address, longitude, then
     * the first image list. The first empty value shows its own toast and returns, so the user
     * sees one message at a time and no upload starts.
     */
    public void uploadFile1() {
        if (getView() == null) {return;}
        if (TextUtils.isEmpty(getView().getJg_name())) {
            XToastUtil.showToast("请输入机构名字");
            return;
        }
        if (TextUtils.isEmpty(getView().getJg_cid())) {
            XToastUtil.showToast("请选择分类");
            return;
        }
        if (TextUtils.isEmpty(getView().getJg_note())) {
            XToastUtil.showToast("请输入机构介绍");
            return;
        }
        if (TextUtils.isEmpty(getView().getJg_address())) {
            XToastUtil.showToast("请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(getView().getLng())) {
            XToastUtil.showToast("请选择机构地址");
            return;
        }
        List<String> filePathList = getView().getSelectImageView1().getPathList();
        if (EmptyUtils.isEmpty(filePathList)) {
            XToastUtil.showToast("请上传机构宣传图");
            return;
        }
        // The upload is asynchronous, so this method returns at once and the chain continues in
        // the callback.
        final FileUploadUtils fileUploadUtils = new FileUploadUtils(context);
        fileUploadUtils.upLoadImgList(filePathList, new FileUploadUtils.FileUploadCallBack() {
            @Override
            public void callBack(List<String> list) {
                YLogUtils.e(list);
                // MyString.getString builds one string from the upload results, with ',' as
                // separator. The string is carried on and finally sent as jg_img.
                String path = MyString.getString(list.toArray(new String[list.size()]), ",");
                // Checked after the upload finishes, so a view closed during the upload does not
                // start the second upload.
                if (getView() == null) {return;}
                uploadFile2(path);
            }
        });

    }

    /**
     * jgImg carries the first upload's result through to sendInstitution. An empty second image
     * list shows a toast and ends the chain, but the first images have already been uploaded by
     * then.
     */
    public void uploadFile2(final String jgImg) {
        if (getView() == null) {return;}
        List<String> filePathList = getView().getSelectImageView2().getPathList();
        if (EmptyUtils.isEmpty(filePathList)) {
            XToastUtil.showToast("请上传机构详情图");
            return;
        }
        final FileUploadUtils fileUploadUtils = new FileUploadUtils(context);
        fileUploadUtils.upLoadImgList(filePathList, new FileUploadUtils.FileUploadCallBack() {
            @Override
            public void callBack(List<String> list) {
                YLogUtils.e(list);
                // Built the same way as the first string, and sent as jg_detail_img.
                String path = MyString.getString(list.toArray(new String[list.size()]), ",");
                if (getView() == null) {return;}
                sendInstitution(jgImg, path);
            }
        });

    }

    /**
     * Builds the final form from the two image strings and the view's field values, which are read
     * at send time rather than when validation ran. The form is posted with a wait dialog.
     */
    public void sendInstitution(String jgImg, String jgDeilImg) {
        final ParamsMap map = new ParamsMap();
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("jg_img", jgImg);
        hashmap.put("jg_name", getView().getJg_name());
        hashmap.put("jg_cid", getView().getJg_cid());
        hashmap.put("jg_note", getView().getJg_note());
        hashmap.put("lng", getView().getLng());
        hashmap.put("lat", getView().getLat());
        hashmap.put("jg_address", getView().getJg_address());
        hashmap.put("jg_detail_img", jgDeilImg);
        map.putAll(hashmap);

        BaseApi.request(BaseApi.createApi(Api.class).institutionRz(map),
                new BaseApi.IResponseListener<CommonNoData>() {
                    @Override
                    public void onSuccess(CommonNoData data) {
                        if (getView() == null) {return;}
                        // Only a success message calls back the view. onFail shows a toast.
                        if (data.isSuccessMsg()) {
                            getView().cbSendInfo();
                        }
                    }

                    @Override
                    public void onFail() {
                        if (getView() == null) {return;}
                        XToastUtil.showToast("提交失败，请重试");
                    }
                }, MyDialogUtils.getWait(context));
    }

    @Override
    protected void init(Intent intent) {

    }
}
