/*
 * Drives the live-streaming host certification flow for ArtLiveView: it validates and posts an
 * application, fetches the current application, and uploads a photo of either ID-card side.
 * updateImage reports each uploaded side through onUpdateRxSuccess or onUpdateGhSuccess.
 * setArtLive takes the two card strings as card_z and card_f. Every network callback checks
 * getView() before touching the view, so a detached view simply drops the result. The class
 * declares no fields of its own, so each call builds its own request.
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
import com.mitario.gxgq.model.ArtLiveEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.ArtLiveView;
import com.mitario.gxgq.utils.FileUploadUtils;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * for  艺人直播主播认证，直播，
 */

public class ArtLivePresenter extends BasePresenter<ArtLiveView> {

    /**
     * 提交直播申请
     *
     * @param number
     * @param phone
     * @param day
     * @param desc
     * @param card_z
     * @param card_f
     */
    public void setArtLive(String number, String phone, String day, String desc, String card_z, String card_f) {
        // Checks run top to bottom and stop at the first empty field with a toast, so only one
        // message shows per tap; phone has no check here and is sent as given.
        if (TextUtils.isEmpty(number)) {
            XToastUtil.showToast("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(day)) {
            XToastUtil.showToast("请输入年龄");
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            XToastUtil.showToast("请输入自我介绍");
            return;
        }
        if (TextUtils.isEmpty(card_z)) {
            XToastUtil.showToast("请上传身份证国徽面");
            return;
        }
        if (TextUtils.isEmpty(card_f)) {
            XToastUtil.showToast("请上传身份证人像面");
            return;
        }

        // The fields go into a HashMap and are copied into ParamsMap with putAll. card_f, whose
        // toast asks for the portrait side, is sent as img1, and card_z as img2.
        ParamsMap paramsMap = new ParamsMap();
        Map<String, Object> map = new HashMap<>();
        map.put("name", number);
        map.put("mobile", phone);
        map.put("age", day);
        map.put("introduce", desc);
        map.put("img1", card_f);
        map.put("img2", card_z);
        paramsMap.putAll(map);

        // Uses the wait dialog from MyDialogUtils while the application posts to ZB_RZ; the reply
        // body is typed as a plain String and is not read.
        X.http().post(context, paramsMap, BaseUrl.ZB_RZ, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {

            @Override
            public void onSuccess(int statusCode, String msg, String t) {
                // The view's onSuccess runs only when ComElement.isValidCode accepts both the
                // status and the message.
                if (getView() != null && ComElement.getInstance().isValidCode(statusCode, msg)) {
                    getView().onSuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                if (getView() != null) {
                    XToastUtil.showToast(msg);
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public Class getTClass() {
                return String.class;
            }
        });
    }

    @Override
    protected void init(Intent arguments) {

    }


    /**
     * 获取申请直播信息
     */
    public void getArtLive() {
        ParamsMap paramsMap = new ParamsMap();
        // Sends an empty ParamsMap to GETZB_URL with the load dialog; the reply is deserialized
        // into ArtLiveEntity via getTClass.
        X.http().post(context, paramsMap, BaseUrl.GETZB_URL, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<ArtLiveEntity>() {

            @Override
            public void onSuccess(int statusCode, String msg, ArtLiveEntity t) {
                if (getView() != null) {
                    // Only status 200 with an entity hands it to the view. Any other code shows
                    // the server message instead.
                    if (statusCode == 200) {
                        if (t != null) {
                            getView().onArtLiveSuccess(t);
                        }
                    } else {
                        XToastUtil.showToast(msg);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (getView() != null) {
                    XToastUtil.showToast(msg);
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public Class getTClass() {
                return ArtLiveEntity.class;
            }
        });
    }

    /**
     * 更新图片
     *
     * @param vFrontImg
     */
    public void updateImage(String vFrontImg, boolean isRx) {
        // An empty path returns before any upload, so neither view callback fires.
        if (TextUtils.isEmpty(vFrontImg)) return;
        List<String> imgList = new ArrayList<>();
        imgList.add(vFrontImg);
        // The single path is wrapped in a one-element list because upLoadImgList takes a list.
        new FileUploadUtils(context).upLoadImgList(imgList, new FileUploadUtils.FileUploadCallBack() {
            @Override
            public void callBack(List<String> result) {
                YLogUtils.e(result);
                // The result list is turned into an array and passed with "," to
                // MyString.getString, and that string is what the view receives.
                String card_zsIds = MyString.getString(result.toArray(new String[0]), ",");
                if (getView() != null) {
                    // isRx is captured when updateImage is called, so the callback for the side
                    // chosen at that moment is used even if the upload finishes later.
                    if (isRx) {
                        //拍身份证人像面
                        getView().onUpdateRxSuccess(card_zsIds);
                    } else {
                        //拍身份证国徽面
                        getView().onUpdateGhSuccess(card_zsIds);
                    }
                }
            }
        });

    }
}
