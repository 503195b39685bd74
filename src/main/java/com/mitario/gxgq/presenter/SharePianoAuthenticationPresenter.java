/*
 * Handles the identity check for sharing a piano. getInfo loads saved details, and updateImage
 * uploads one chosen ID photo and gives the result to the view through onUpdateRxSuccess or
 * onUpdateGhSuccess. setInfo validates the name, ID number, phone and both photo paths and submits
 * them to QZ_RZ. Network failures reach no view callback; onError is called only by setInfo, for a
 * failed check or a rejected submission.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.log.YLogUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.SharePianoInfoEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.SharePianoAuthenticationView;
import com.mitario.gxgq.utils.FileUploadUtils;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePianoAuthenticationPresenter extends BasePresenter<SharePianoAuthenticationView> {

    @Override
    protected void init(Intent intent) {

    }

    public void getInfo() {
        ParamsMap map = new ParamsMap();
        // An empty map is posted with a loading dialog. The view gets onInfoSuccess only for code
        // 200 with a non-null entity, and every other outcome is dropped.
        X.http().post(context, map, BaseUrl.QZ_INFO, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<SharePianoInfoEntity>() {

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(int code, String msg, SharePianoInfoEntity sharePianoInfoEntity) {
                if (getView() != null) {
                    if (code == 200 && sharePianoInfoEntity != null) {
                        getView().onInfoSuccess(sharePianoInfoEntity);
                    }
                }
            }

            @Override
            public Class getTClass() {
                return SharePianoInfoEntity.class;
            }

            @Override
            public void onFail(String message) {

            }
        });
    }


    /**
     * isRx selects the callback: true reports through onUpdateRxSuccess and false through
     * onUpdateGhSuccess. An empty or null path returns at once, and no callback fires. isRx is
     * final because the anonymous callback reads it.
     */
    public void updateImage(String path, final boolean isRx) {
        if (TextUtils.isEmpty(path)){
            return;
        }
        // The uploader takes a list, so the single path is wrapped in a one-element list.
        List<String> list = new ArrayList<>();
        list.add(path);
        FileUploadUtils fileUploadUtils = new FileUploadUtils(context);
        fileUploadUtils.upLoadImgList(list, new FileUploadUtils.FileUploadCallBack() {
            @Override
            public void callBack(List<String> strings) {
                YLogUtils.e(strings);
                // The uploaded results are passed to MyString.getString with a "," separator,
                // which yields the single string handed to the view.
                String s = MyString.getString(strings.toArray(new String[]{}), ",");
                if (getView() != null) {
                    if (isRx) {
                        getView().onUpdateRxSuccess(s);
                    } else {
                        getView().onUpdateGhSuccess(s);
                    }
                }
            }
        });
    }


    /**
     * Checks run in this order: name, ID number, then ghPath and rxPath. The first empty one is reported
     * through onError and nothing is sent. userPhone is not checked and is sent as given.
     */
    public void setInfo(String trueName, String idCard, String userPhone, String ghPath, String rxPath) {
        if (TextUtils.isEmpty(trueName)) {
            getView().onError("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            getView().onError("请输入身份证号码");
            return;
        }
        // ghPath is the emblem-side image and rxPath the portrait side, as the messages say. They
        // are sent as img1 and img2.
        if (TextUtils.isEmpty(ghPath)) {
            getView().onError("请上传身份证国徽面");
            return;
        }
        if (TextUtils.isEmpty(rxPath)) {
            getView().onError("请上传身份证人像面");
            return;
        }
        // The request is built only after every check above has passed.
        ParamsMap paramsMap = new ParamsMap();
        Map<String, String> value = new HashMap<>();
        value.put("real_name", trueName);
        value.put("identity_number", idCard);
        value.put("mobile", userPhone);
        value.put("img1", ghPath);
        value.put("img2", rxPath);
        paramsMap.putAll(value);
        // A wait dialog is shown while the data is submitted.
        X.http().post(context,
                paramsMap,
                BaseUrl.QZ_RZ,
                MyDialogUtils.getWait(context),
                new XCallback.XCallbackEntity<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        if (getView() != null) {
                            // Success here is decided by ComElement.isValidCode on both code and
                            // message, not by the plain 200 test used in getInfo. A rejection
                            // passes the server's msg to onError.
                            if (ComElement.getInstance().isValidCode(code, msg)) {
                                getView().onSuccess();

                            } else {
                                getView().onError(msg);
                            }
                        }
                    }

                    @Override
                    public Class getTClass() {
                        return String.class;
                    }

                    @Override
                    public void onFail(String message) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }
}
