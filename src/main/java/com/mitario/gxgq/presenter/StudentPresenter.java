/*
 * Edits a student profile: it uploads a picked image, validates and posts the profile fields, and
 * loads the saved profile into a StudentView. Each callback checks that the view is still attached
 * before delivering anything. Posting shows a wait dialog and loading shows a load dialog.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.log.YLogUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.StudentEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.StudentView;
import com.mitario.gxgq.utils.FileUploadUtils;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentPresenter extends BasePresenter<StudentView> {
    @Override
    protected void init(Intent intent) {

    }

    /**
     * A null or empty path returns at once without uploading; isRx only chooses which view
     * callback receives the result.
     */
    public void updateImage(String path, boolean isRx){
        if (TextUtils.isEmpty(path)){
            return;
        }
        // FileUploadUtils takes a list, so the single path is wrapped in a one-element list.
        List<String> uploadIamgList= new ArrayList<>();
        uploadIamgList.add(path);
        new FileUploadUtils(context).upLoadImgList(uploadIamgList,new FileUploadUtils.FileUploadCallBack(){
            @Override
            public void callBack(List<String> list) {
                YLogUtils.e(list);
                // The values returned by the upload are joined through MyString.getString with a
                // comma separator before going to the view.
                String result = MyString.getString(list.toArray(new String[0]), ",");
                if (getView()!=null){
                    if(isRx) {
                        getView().onUpdateRxSuccess(result);
                    }else {
                        getView().onUpdateGhSuccess(result);
                    }
                }
            }
        });


    }

    /**
     * Only realname and age are checked; phone, nickName, help_id and head are not validated here.
     */
    public void setStudent(String realname, String nickName, String phone, String age, String help_id, String head) {
        // Each failed check shows a toast and returns before any request is made, with realname
        // checked before age.
        if (TextUtils.isEmpty(realname)){
            XToastUtil.showToast("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(age)){
            XToastUtil.showToast("请输入年龄");
            return;
        }

        ParamsMap params = new ParamsMap();
        Map<String,String> map = new HashMap<>();
        map.put("real_name", realname);
        map.put("mobile", phone);
        map.put("age",age);
        // Arguments map to fields by position, not by name: nickName is sent as identity_number,
        // help_id as img1 and head as img2.
        map.put("identity_number", nickName);
        map.put("img1", help_id);
        map.put("img2", head);

        params.putAll(map);

        X.http().post(context,params, BaseUrl.STUDENTUPDATE_URL,MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {
            @Override
            public void onSuccess(int what, String message, String result) {
                if (getView() != null) {
                    // Success is decided by ComElement.isValidCode on the code and message, not by
                    // comparing the code with 200 as getSudent does.
                    if (ComElement.getInstance().isValidCode(what, message)) {
                        getView().onSuccess();
                    }
                }
            }

            @Override
            public void onFail(String result) {
                if (getView() != null) {
                    // Transport failures show the failure text as a toast while the view is
                    // attached.
                    XToastUtil.showToast(result);
                }
            }

            @Override
            public Class getTClass() {
                return String.class;
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts with an empty parameter map and shows a loading dialog.
     */
    public void getSudent(){
        ParamsMap params = new ParamsMap();
        X.http().post(context,params, BaseUrl.STUDENTINFO_URL,MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<StudentEntity>() {
            @Override
            public void onSuccess(int what, String message, StudentEntity result) {
                if (getView() != null) {
                    // Code 200 delivers the parsed StudentEntity; any other code shows the server
                    // message instead.
                    if (what == 200) {
                        getView().onStudentInfoSuccess(result);
                    }else {
                        XToastUtil.showToast(message);
                    }
                }
            }

            @Override
            public void onFail(String result) {
                if (getView() != null) {
                    XToastUtil.showToast(result);
                }
            }

            @Override
            public Class getTClass() {
                return StudentEntity.class;
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
