/*
 * Loads the review status and rejection note for one of five certification kinds and reports both
 * through the single callback CertificationView.cbDate. Types 1, 3, 4 and 5 post an empty request
 * to their own URL and read status and fail_note from a typed entity. Type 2 goes through BaseApi
 * and Api.getTeacherInfo, taking its status from the saved user info and only the note from the
 * response. Types 1, 3 and 4 stay silent on non-200 replies and failures, while type 5 toasts the
 * message. getDateType5 posts to GETZB_URL, the same endpoint ArtLivePresenter.getArtLive uses.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.renvaren.base.utils.NumberUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.ArtLiveEntity;
import com.mitario.gxgq.model.GetTeacherEntity;
import com.mitario.gxgq.model.MyShopInfoEntity;
import com.mitario.gxgq.model.SharePianoInfoEntity;
import com.mitario.gxgq.model.StudentEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.CertificationView;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

/***
 * for 认证，获取状态，获取被拒原因
 */

public class CertificationPresenter extends BasePresenter<CertificationView> {
    @Override
    protected void init(Intent arguments) {

    }


    /**
     * 学生认证状态
     */
    public void getDateType1() {
        ParamsMap paramsMap = new ParamsMap();
        X.http().post(context, paramsMap, BaseUrl.STUDENTINFO_URL, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<StudentEntity>() {

            @Override
            public void onSuccess(int statusCode, String msg, StudentEntity t) {
                // All three conditions must hold; a non-200 reply or a null entity leaves the view
                // untouched and shows no message.
                if (getView() != null && statusCode == 200 && t != null) {
                    getView().cbDate(t.getStatus(), t.getFail_note());
                }
            }

            // Network failures are ignored, so the view gets no callback at all.
            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public Class getTClass() {
                return StudentEntity.class;
            }
        });

    }

    /**
     * 成为老师的状态
     */
    public void getDateType2() {
        ParamsMap paramsMap = new ParamsMap();
        BaseApi.request(BaseApi.createApi(Api.class).getTeacherInfo(paramsMap), new BaseApi.IResponseListener<Common<GetTeacherEntity>>() {
            @Override
            public void onSuccess(Common<GetTeacherEntity> data) {
                if (getView() != null) {
                    // Success here is judged by Common.isSuccess, not by a raw status code.
                    if (data.isSuccess()) {
                        // The status comes from is_teacher in ComElement's saved user, parsed to
                        // int and reduced by one, then sent as text; for example "2" becomes 1 and
                        // is sent as "1".
                        int currentTeacherStatus = NumberUtils.getIntFromString(ComElement.getInstance().getUserInfo().getIs_teacher()) - 1;
                        // fail_note is passed as null when the response carries no data object.
                        getView().cbDate(currentTeacherStatus + "", data.getData() == null ? null : data.getData().getFail_note());
                    } else {
                        XToastUtil.showToast(data.getMsg());
                    }
                }
            }

            // Failures are silent for this type as well.
            @Override
            public void onFail() {

            }
        }, MyDialogUtils.getWait(context));

    }

    /**
     * 共享钢琴认证状态
     */
    public void getDateType3() {
        ParamsMap paramsMap = new ParamsMap();
        X.http().post(context, paramsMap, BaseUrl.QZ_INFO, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<SharePianoInfoEntity>() {

            @Override
            public void onSuccess(int statusCode, String msg, SharePianoInfoEntity t) {
                // Same rule as type 1: only a 200 status with a non-null entity reaches cbDate.
                if (getView() != null && statusCode == 200 && t != null) {
                    getView().cbDate(t.getStatus(), t.getFail_note());
                }
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public Class getTClass() {
                return SharePianoInfoEntity.class;
            }
        });

    }

    /**
     * 商户认证状态
     */
    public void getDateType4() {
        ParamsMap paramsMap = new ParamsMap();
        X.http().post(context, paramsMap, BaseUrl.SHOP_INFO, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<MyShopInfoEntity>() {

            @Override
            public void onSuccess(int statusCode, String msg, MyShopInfoEntity t) {
                // Same rule as types 1 and 3.
                if (getView() != null && statusCode == 200 && t != null) {
                    getView().cbDate(t.getStatus(), t.getFail_note());
                }
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public Class getTClass() {
                return MyShopInfoEntity.class;
            }
        });

    }

    /**
     * 主播认证状态
     */
    public void getDateType5() {
        ParamsMap paramsMap = new ParamsMap();
        X.http().post(context, paramsMap, BaseUrl.GETZB_URL, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<ArtLiveEntity>() {

            @Override
            public void onSuccess(int statusCode, String msg, ArtLiveEntity t) {
                if (getView() != null) {
                    // Unlike types 1, 3 and 4, a non-200 status here toasts the server message.
                    if (statusCode == 200) {
                        // Here t is checked for null before it is read.
                        if (t != null) {
                            getView().cbDate(t.getStatus(), t.getFail_note());
                        }
                    } else {
                        XToastUtil.showToast(msg);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // Network failures are toasted too, whereas the other types stay silent.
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
}
