/*
 * Handles the publish-live screen. It loads live types with a bounded retry and loads live time
 * slots. It uploads the cover images and then posts the live details; for type "2" it then asks
 * the server to start the stream and hands the push URL to the view. Two dialogs send the user to
 * phone binding, certification, or the anchor or teacher screens, based on status fields of the
 * cached user, which getMeInfo refreshes through ComElement. Network results reach PublishLiveView
 * only while a view is attached.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.log.YLogUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.LiveTypeEntity;
import com.mitario.gxgq.model.PublishSuccessEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.model.live.LiveIUrlEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.PublishLiveView;
import com.mitario.gxgq.ui.activity.ArtLiveActivity;
import com.mitario.gxgq.ui.activity.CertificationActivity;
import com.mitario.gxgq.ui.activity.PhoneActivity;
import com.mitario.gxgq.ui.activity.TeacherActivity;
import com.mitario.gxgq.utils.FileUploadUtils;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishLivePresenter extends BasePresenter<PublishLiveView> {
    /**
     * Counts getLiveType attempts, including its own retries. It is reset when the cap is
     * reached or when the live types load.
     */
    private int linkNum = 0;

    @Override
    protected void init(Intent intent) {

    }

    /**
     * Every call, including the retries made from the callbacks, increments linkNum; calls 1 to 9
     * send a request and the tenth resets the counter and stops. Starting from 0, nine failed or
     * empty responses lead to a tenth call that sends nothing and leaves linkNum at 0. With no
     * view attached the method returns before counting.
     */
    public void getLiveType(String type) {
        if (getView() == null) return;
        linkNum++;
        if(linkNum>=10){
            linkNum=0;
            return;
        }
        ParamsMap map = new ParamsMap();
        map.put("type", type);
        BaseApi.request(BaseApi.createApi(Api.class).liveTypeList(map), new BaseApi.IResponseListener<Common<List<LiveTypeEntity>>>() {
            @Override
            public void onSuccess(Common<List<LiveTypeEntity>> listCommon) {
                if (getView() != null) {
                    // A successful response with an empty list counts as a failure and triggers
                    // another attempt, the same as onFail.
                    if (listCommon.isSuccess()&&!EmptyUtils.isEmpty(listCommon.getData())) {
                        // Resetting here gives the next getLiveType call its full set of attempts.
                        linkNum = 0;
                        getView().cbLiveType(listCommon.getData(), type);
                    }else{
                    getLiveType(type);
                    }
                }
            }

            @Override
            public void onFail() {
                if (getView() != null) {
                    getLiveType(type);
                }
            }
        });
    }


    /**
     * This request is sent without first checking for a view, and its failure toast is shown even
     * with no view; the list reaches onSuccess only when isSuccess holds.
     */
    public void getTime() {
        BaseApi.request(BaseApi.createApi(Api.class).liveTime(), new BaseApi.IResponseListener<Common<List<UserWeekEntity>>>() {
            @Override
            public void onSuccess(Common<List<UserWeekEntity>> listCommon) {
                if (getView() != null) {
                    if (listCommon.isSuccess()) {
                        getView().onSuccess(listCommon.getData());
                    }
                }
            }

            @Override
            public void onFail() {
                XToastUtil.showToast("获取数据异常");
            }
        });
    }


    public void artDialog() {
        // The user is read once here and captured by the click listener, so the click acts on the
        // status as it was when the dialog was built.
        final UserEntity userEntity = ComElement.getInstance().getUserInfo();
        String message = "";
        String confirmText = "";
        // Status "2" (certification in progress) gets the "go and view" prompt; every other value,
        // including null, gets the "go and certify" prompt.
        if (TextUtils.equals(userEntity.getIs_zhubo(), "2")) {
            message = "\n\n主播信息认证中，是否前往查看？\n\n";
            confirmText = "去查看";
        } else {
            message = "\n\n未认证主播信息，是否前往认证？\n\n";
            confirmText = "去认证";
        }


        BaseUiDialog.createBaseChoiceDialog(context, true, true, true, false, null,
                message, 0,R.color.BaseUi_colorCommonText, "取消", confirmText, R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                    @Override
                    public void OnClickCallBack() {
                        // A missing or empty mobile number overrides every status: the user is
                        // sent to PhoneActivity instead.
                        if (TextUtils.isEmpty(userEntity.getMobile())) {
                            XToastUtil.showToast("请先绑定手机号");
                            context.startActivity(new Intent(context, PhoneActivity.class));
                            return;
                        }
                        // "1" opens ArtLiveActivity; "2" and "3" open CertificationActivity with
                        // from=5 and type 1 or 2; any other status does nothing.
                        if (TextUtils.equals(userEntity.getIs_zhubo(), "1")) {
                            context.startActivity(new Intent(context, ArtLiveActivity.class));
                        } else if (TextUtils.equals(userEntity.getIs_zhubo(), "2")) {
                            Intent intent = new Intent();
                            intent.setClass(context, CertificationActivity.class);
                            intent.putExtra("from", 5);
                            intent.putExtra("type", 1);
                            context.startActivity(intent);
                        } else if (TextUtils.equals(userEntity.getIs_zhubo(), "3")) {
                            Intent intent = new Intent();
                            intent.setClass(context, CertificationActivity.class);
                            intent.putExtra("from", 5);
                            intent.putExtra("type", 2);
                            context.startActivity(intent);
                        }
                    }
                }).show();
    }


    /**
     * Mirrors artDialog, using is_teacher, TeacherActivity and from=2 in place of is_zhubo,
     * ArtLiveActivity and from=5.
     */
    public void teacherDialog() {
        final UserEntity userEntity = ComElement.getInstance().getUserInfo();
        String message = "";
        String confirmText = "";
        // The text and the click action below both follow is_teacher.
        if (TextUtils.equals(userEntity.getIs_teacher(), "2")) {
            message = "\n\n老师信息认证中，是否前往查看？\n\n";
            confirmText = "去查看";
        } else {
            message = "\n\n未认证老师信息，是否前往认证？\n\n";
            confirmText = "去认证";
        }
        BaseUiDialog.createBaseChoiceDialog(context, true, true, true, false, null,
                message, 0,R.color.BaseUi_colorCommonText, "取消", confirmText, R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                    @Override
                    public void OnClickCallBack() {
                        if (TextUtils.isEmpty(userEntity.getMobile())) {
                            XToastUtil.showToast("请先绑定手机号");
                            context.startActivity(new Intent(context, PhoneActivity.class));
                            return;
                        }
                        // With a mobile number set, "2" and "3" differ only in the type extra (1
                        // or 2); other statuses do nothing.
                        if (TextUtils.equals(userEntity.getIs_teacher(), "1")) {
                            context.startActivity(new Intent(context, TeacherActivity.class));
                        } else if (TextUtils.equals(userEntity.getIs_teacher(), "2")) {
                            Intent intent = new Intent();
                            intent.setClass(context, CertificationActivity.class);
                            intent.putExtra("from", 2);
                            intent.putExtra("type", 1);
                            context.startActivity(intent);
                        } else if (TextUtils.equals(userEntity.getIs_teacher(), "3")) {
                            Intent intent = new Intent();
                            intent.setClass(context, CertificationActivity.class);
                            intent.putExtra("from", 2);
                            intent.putExtra("type", 2);
                            context.startActivity(intent);
                        }

                    }
                }).show();
    }

    public void uploadFile1() {
        if (getView() == null) return;
        // Reads the selected cover paths from the first image selector; with none selected it
        // shows a toast and sends nothing.
        List<String> pathList = getView().getSelectImageView1().getPathList();
        if (EmptyUtils.isEmpty(pathList)) {
            XToastUtil.showToast("请上传封面");
            return;
        }
        // The uploaded image names come back as a list and are passed to MyString.getString with
        // "," as separator, giving the single img value; sendInfo runs only if the view is still
        // attached after the upload.
        new FileUploadUtils(context).upLoadImgList(pathList, imgs -> {
            YLogUtils.e(imgs);
            String img = MyString.getString(imgs.toArray(new String[]{}), ",");
            if (getView() != null) {
                sendInfo(img);
            }
        });

    }

    /**
     * Reads every field from the view without a null check, so a view must be attached;
     * uploadFile1 checks for one just before calling it.
     */
    public void sendInfo(String img) {
        ParamsMap map = new ParamsMap();
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("type", getView().getType());
        map1.put("fid", getView().getFid());
        map1.put("name", getView().getName());
        map1.put("note", getView().getNote());
        map1.put("img", img);
        // Type "2" sends an empty start_time and is followed by openLive on success; other types
        // send the time chosen in the view.
        if (getView().getType().equals("2")) {
            map1.put("start_time", "");

        } else {
            map1.put("start_time", getView().getTime());

        }
        map.putAll(map1);

        X.http().post(context, map, BaseUrl.PUBLISH_LIVE_URL, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<PublishSuccessEntity>() {
            @Override
            public void onFail(String error) {
                if (getView() != null) {
                    XToastUtil.showToast(error);
                }
            }

            @Override
            public void onSuccess(int code, String msg, PublishSuccessEntity mPublishSuccessEntity) {
                if (getView() != null) {
                    if (ComElement.getInstance().isValidCode(code, msg)) {
                        // Type "2" goes straight on to openLive with the returned key_id; other
                        // types close the screen, which requires context to be an Activity.
                        if (getView().getType().equals("2")) {
                            openLive(mPublishSuccessEntity.getKey_id());
                        } else
                            context.finish();
                    }
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public Class getTClass() {
                return PublishSuccessEntity.class;
            }
        });
    }

    public void openLive(String key_id) {
        // onSuccess does nothing once the view has gone.
        BaseApi.request(BaseApi.createApi(Api.class).startLive(key_id), new BaseApi.IResponseListener<Common<LiveIUrlEntity>>() {
            @Override
            public void onSuccess(Common<LiveIUrlEntity> common) {
                if (getView() == null) return;
                if (common.isSuccess()) {
                    // The push URL is passed on only when both the data and its ret object are
                    // present; a successful response missing either shows a toast instead.
                    if (common.getData() != null && common.getData().getRet() != null) {
                        getView().onInfoSuccess(common.getData().getRet().getPushUrl(), key_id);
                    } else {
                        XToastUtil.showToast("获取推流地址失败!");
                    }
                } else {
                    // A server-side failure shows the server's own message.
                    XToastUtil.showToast(common.getMsg());
                }
            }

            @Override
            public void onFail() {
                // A network failure shows a toast whether or not a view is attached.
                XToastUtil.showToast("获取播放地址失败!");
            }
        }, MyDialogUtils.getLoadingDialog(context, "开启直播..."));
    }


    /**
     * 获取我的数据
     */
    public void getMeInfo() {
        if (getView() == null) return;
        ParamsMap params = new ParamsMap();
        // Posts an empty parameter map; the response is parsed into UserEntity, the class
        // getTClass returns.
        X.http().post(context, params, BaseUrl.GETMEINFO_URL, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<UserEntity>() {

            @Override
            public void onFail(String error) {
                if (getView() != null) {
                    XToastUtil.showToast(error);

                }
            }

            @Override
            public void onSuccess(int code, String msg, UserEntity userEntity) {
                if (getView() != null) {
                    // Success is tested as code 200 directly rather than through isValidCode; on
                    // success the cached user is replaced, and artDialog and teacherDialog read
                    // that user on their next call.
                    if (code == 200) {
                        ComElement.getInstance().keepUserInfo(userEntity, false);
                    } else {
                        XToastUtil.showToast(msg);
                    }
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public Class getTClass() {
                return UserEntity.class;
            }

        });
    }

}
