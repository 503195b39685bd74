/*
 * Presenter for the teacher certification screen: it loads subjects, rank options, teacher and
 * user time lists and the teacher's saved info, and submits the certification form. Requests go
 * through one of two HTTP paths: X.http().post with an XCallback judged by status code 200, or
 * BaseApi.request on an Api proxy judged by the Common wrapper's success flag. Submission is a
 * strict chain: uploadFile1 → uploadFile2 → uploadFile3 → uploadFile4 → sendInfo. Each step
 * uploads one picker's files and passes the accumulated URL strings forward. Every async callback
 * re-checks getView() because the screen may be gone by the time a response arrives.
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
import com.mitario.gxgq.model.GetTeacherEntity;
import com.mitario.gxgq.model.RankEntity;
import com.mitario.gxgq.model.SubjectEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.TeacherView;
import com.mitario.gxgq.utils.FileUploadUtils;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.OssUploadUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherPresenter extends BasePresenter<TeacherView> {

    @Override
    protected void init(Intent intent) {

    }


    /**
     * 获取课程
     */
    public void getSubject() {
        // fields stays empty, so this request sends no subject-specific parameters.
        ParamsMap map = new ParamsMap();
        Map<String, String> fields = new HashMap<>();
        map.putAll(fields);
        // The response is read as a list of SubjectEntity (getTClass tells the callback which type
        // to parse), and the load dialog from MyDialogUtils is shown while it runs.
        X.http().post(context, map, BaseUrl.SUBJECT_URL, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntityList<SubjectEntity>() {
            @Override
            public void onFinished() {

            }

            @Override
            public Class getTClass() {
                return SubjectEntity.class;
            }

            @Override
            public void onFail(String s) {
                // The toast is skipped when the view has been detached, so no feedback appears
                // after the screen closes.
                if (getView() == null) return;
                XToastUtil.showToast(s);
            }

            @Override
            public void onSuccess(int i, String s, List<SubjectEntity> list) {
                if (getView() == null) return;
                // Any status other than 200 is dropped silently, and cbSubjectList is not called.
                if (i == 200) {
                    getView().cbSubjectList(list);
                }
            }
        });
    }

    /**
     * 获取老师时间
     */
    public void getTeacherTimeList() {
        ParamsMap map = new ParamsMap();
        // Identifies the teacher by the uid of the user held in ComElement, so user info must be
        // loaded before this is called.
        map.put("key_id", ComElement.getInstance().getUserInfo().getUid());
        Api t = BaseApi.createApi(Api.class);
        BaseApi.request(t.getTeacherTimeList(map), new BaseApi.IResponseListener<Common<List<UserWeekEntity>>>() {
            @Override
            public void onSuccess(Common<List<UserWeekEntity>> data) {
                if (getView() == null) return;
                // A server-side failure shows the server's message; a transport failure (onFail)
                // is only logged and the user sees nothing.
                if (data.isSuccess()) {
                    getView().cbTeacherTimeList(data.getData());
                } else {
                    XToastUtil.showToast(data.getMsg());
                }
            }

            @Override
            public void onFail() {
                YLogUtils.e("获取老师时间异常");
            }
        }, MyDialogUtils.getWait(context));
    }

    /**
     * 获取个人信息的时间
     */
    public void getUserTimeList() {
        ParamsMap map = new ParamsMap();
        // Sends the same key_id as getTeacherTimeList; only the endpoint and the view callback
        // differ.
        map.put("key_id", ComElement.getInstance().getUserInfo().getUid());
        Api t = BaseApi.createApi(Api.class);
        BaseApi.request(t.getUserTimeList(map), new BaseApi.IResponseListener<Common<List<UserWeekEntity>>>() {
            @Override
            public void onSuccess(Common<List<UserWeekEntity>> data) {
                if (getView() == null) return;
                if (data.isSuccess()) {
                    getView().cbUserTimeList(data.getData());
                } else {
                    XToastUtil.showToast(data.getMsg());
                }
            }

            @Override
            public void onFail() {
                YLogUtils.e("获取个人信息异常");
            }
        }, MyDialogUtils.getWait(context));
    }


    /**
     * Final step of the upload chain: it combines the uploaded URL strings with the form values
     * read from the view and posts them to teacherRz. It calls getView() without a null check, so
     * it relies on each caller having checked just before. When no video was chosen, video_url and
     * introduce_img arrive as empty strings.
     */
    public void sendInfo(String imgs, String ry_img, String video_url, String introduce_img) {
        ParamsMap map = new ParamsMap();
        Map<String, String> fields = new HashMap<>();
        fields.put("imgs", imgs);
        fields.put("study_type", getView().getStudy_type());
        fields.put("xl", getView().getXl());
        fields.put("nx", getView().getNx());
        fields.put("teacher_zc", getView().getTeacher_zc());
        fields.put("study_way", getView().getStudy_way());
        fields.put("note", getView().getNote());
        fields.put("ry_img", ry_img);
        fields.put("video_url", video_url);
        fields.put("time_list", getView().getTime_list());
        fields.put("introduce_img", introduce_img);
        // img1 and img2 are the values the view returns for the portrait side and the emblem side
        // of the ID card, not files uploaded in this chain.
        fields.put("img1", getView().getrxPath());

        fields.put("img2", getView().getghPath());
        // Coordinates and address are sent only when a location has been recorded; otherwise the
        // three keys are omitted.
        if (LocationUtils.getInstance().getaMapLocation2() != null) {
            // Appending "" turns the doubles into strings. A null address would be sent as the
            // text "null".
            fields.put("lng", LocationUtils.getInstance().getaMapLocation2().getLongitude() + "");
            fields.put("lat", LocationUtils.getInstance().getaMapLocation2().getLatitude() + "");
            fields.put("address", LocationUtils.getInstance().getaMapLocation2().getAddress() + "");
        }
        map.putAll(fields);
        Api t = BaseApi.createApi(Api.class);
        BaseApi.request(t.teacherRz(map), new BaseApi.IResponseListener<CommonNoData>() {
            @Override
            public void onSuccess(CommonNoData data) {
                if (getView() == null) return;
                // cbSendInfo runs only when isSuccessMsg() is true. onFail shows a toast.
                if (data.isSuccessMsg()) {
                    getView().cbSendInfo();
                }

            }

            @Override
            public void onFail() {
                // Unlike the other failure handlers here, this one also tells the user to retry.
                YLogUtils.e("提交老师认证异常");
                if (getView() == null) return;
                XToastUtil.showToast("提交失败，请重试");
            }
        }, MyDialogUtils.getWait(context));

    }


    /**
     * 上传图片1
     */
    public void uploadFile1() {
        // Entry point of submission. Checks run in order (emblem side, portrait side, then picker
        // 1), and the first missing item stops the chain with its own toast.
        if (getView() == null) return;
        if (TextUtils.isEmpty(getView().getghPath())) {
            XToastUtil.showToast("请上传身份证国徽面");
            return;
        }

        if (TextUtils.isEmpty(getView().getrxPath())) {
            XToastUtil.showToast("请上传身份证人像面");
            return;
        }

        // Picker 1 holds the teacher's portrait photos.
        List<String> pathList = getView().getSelectImageView1().getPathList();
        if (EmptyUtils.isEmpty(pathList)) {
            XToastUtil.showToast("请上传形象照");
            return;
        }

        FileUploadUtils fileUploadUtils = new FileUploadUtils(context);
        // The upload is asynchronous, and the next step runs only from the callback. If the upload
        // never reports back, the chain stops here.
        fileUploadUtils.upLoadImgList(pathList, new FileUploadUtils.FileUploadCallBack() {
            @Override
            public void callBack(List<String> path) {
                YLogUtils.e(path);
                // The uploaded URLs are passed to MyString.getString with a "," separator to form
                // one field value.
                String imgs = MyString.getString(path.toArray(new String[0]), ",");
                if (getView() == null) return;
                uploadFile2(imgs);
            }
        });

    }


    /**
     * 上传图片2
     */
    public void uploadFile2(String imgs) {
        // Runs only after picker 1's upload succeeds; imgs carries those URLs forward.
        if (getView() == null) return;
        List<String> pathList = getView().getSelectImageView2().getPathList();
        if (EmptyUtils.isEmpty(pathList)) {
            XToastUtil.showToast("请上传荣誉证书");
            return;
        }

        // Honor certificate images from picker 2 are required, and the chain stops with a toast
        // when none are chosen.
        FileUploadUtils fileUploadUtils = new FileUploadUtils(context);
        fileUploadUtils.upLoadImgList(pathList, new FileUploadUtils.FileUploadCallBack() {
            @Override
            public void callBack(List<String> path) {
                YLogUtils.e(path);
                String ry_img = MyString.getString(path.toArray(new String[0]), ",");
                if (getView() == null) return;
                uploadFile3(imgs, ry_img);
            }
        });

    }


    /**
     * 上传视频
     */
    public void uploadFile3(String imgs, String ry_img) {
        if (getView() == null) return;
        // The video is optional.
        List<String> pathList = getView().getSelectImageView3().getPathList();
        if (EmptyUtils.isEmpty(pathList)) {
            // With no video, submission goes straight to sendInfo, so picker 4 is neither checked
            // nor uploaded in that case.
            sendInfo(imgs, ry_img, "", "");
            return;
        }

        OssUploadUtils ossUploadUtils = new OssUploadUtils(context);
        // Videos go through OssUploadUtils instead of FileUploadUtils; the false flag is passed
        // through unchanged.
        ossUploadUtils.upLoadVideoList(pathList, new OssUploadUtils.OssUploadCallBack() {
            @Override
            public void callBack(List<String> videoList) {
                YLogUtils.e(videoList);
                if (getView() == null) return;
                // Only the element at index 1 of the returned list is forwarded as video_url, so
                // the callback must return at least two entries.
                uploadFile4(imgs, ry_img, videoList.get(1));
            }

        }, false);

    }

    /**
     * 上传图片3
     */
    public void uploadFile4(String imgs, String ry_img, String video_url) {
        if (getView() == null) return;
        // Picker 4 is required once a video exists; an empty picker 4 stops the chain before
        // sendInfo.
        List<String> pathList = getView().getSelectImageView4().getPathList();
        if (EmptyUtils.isEmpty(pathList)) {
            XToastUtil.showToast("请上传荣誉证书");
            return;
        }

        FileUploadUtils fileUploadUtils = new FileUploadUtils(context);
        fileUploadUtils.upLoadImgList(pathList, new FileUploadUtils.FileUploadCallBack() {
            @Override
            public void callBack(List<String> path) {
                YLogUtils.e(path);
                String introduce_img = MyString.getString(path.toArray(new String[0]), ",");
                if (getView() == null) return;
                // The last upload hands all four URL strings to sendInfo.
                sendInfo(imgs, ry_img, video_url, introduce_img);
            }
        });

    }


    /**
     * 单个图片上传
     */
    public void updateImage(String path, boolean isRx) {
        // Uploads one ID-card photo as soon as it is picked. An empty or null path is ignored with
        // no toast.
        if (TextUtils.isEmpty(path)) return;
        List<String> pathList = new ArrayList<>();
        pathList.add(path);
        FileUploadUtils fileUploadUtils = new FileUploadUtils(context);
        fileUploadUtils.upLoadImgList(pathList, new FileUploadUtils.FileUploadCallBack() {
            @Override
            public void callBack(List<String> path) {
                YLogUtils.e(path);
                String tmpPath = MyString.getString(path.toArray(new String[0]), ",");
                if (getView() == null) return;
                // isRx picks which view callback receives the URL: true for the portrait side,
                // false for the emblem side.
                if (isRx) {
                    getView().onUpdateRxSuccess(tmpPath);
                } else {
                    getView().onUpdateGhSuccess(tmpPath);
                }
            }
        });

    }

    /**
     * 获取老师信息
     */
    public void getTeacherInfo() {
        // Sends no parameters, so the server decides which teacher's info to return.
        ParamsMap map = new ParamsMap();
        Api t = BaseApi.createApi(Api.class);
        BaseApi.request(t.getTeacherInfo(map), new BaseApi.IResponseListener<Common<GetTeacherEntity>>() {
            @Override
            public void onSuccess(Common<GetTeacherEntity> data) {
                if (getView() == null) return;
                if (data.isSuccess()) {
                    getView().cbTeacherEntity(data.getData());
                } else {
                    XToastUtil.showToast(data.getMsg());
                }
            }

            @Override
            public void onFail() {
                YLogUtils.e("获取老师信息异常");
            }
        }, MyDialogUtils.getWait(context));
    }

    /**
     * 获取职级
     */
    public void getRank(final SubjectEntity subjectEntity, final GetTeacherEntity.StudyTypeBean studyTypeBean) {
        // Loads the rank options for one subject and pre-checks those already saved in
        // studyTypeBean. subjectEntity must be non-null, because its key_id is read before the
        // request is sent.
        if (getView() == null) return;
        ParamsMap map = new ParamsMap();
        Map<String, String> fields = new HashMap<>();
        fields.put("key_id", subjectEntity.getKey_id());
        map.putAll(fields);
        X.http().post(context, map, BaseUrl.RANK_URL, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntityList<RankEntity>() {
            @Override
            public void onFinished() {

            }

            @Override
            public Class getTClass() {
                return RankEntity.class;
            }

            @Override
            public void onFail(String s) {

            }

            @Override
            public void onSuccess(int i, String s, List<RankEntity> list) {
                // Any exception while matching is caught and logged, so a bad entry does not crash
                // the callback; the subject then gets no items.
                try {
                    if (getView() == null) return;
                    if (i == 200) {
                        // An empty list leaves subjectEntity unchanged and does not call cbRank.
                        if (!EmptyUtils.isEmpty(list)) {
                            //判断，怎么勾选
                            String[] splist = MyString.SplitByStringBuilder(studyTypeBean.getLid(), ",");
                            // If splitting yields null, the list is not attached and cbRank is not
                            // called.
                            if (splist == null) return;
                            // Example: lid "3,7" with ranks keyed 3, 5 and 7 marks 3 and 7 as
                            // checked and leaves 5 unchecked. TextUtils.equals also treats a null
                            // key as a non-match.
                            for (String s1 : splist) {
                                for (RankEntity rankEntity : list) {
                                    if (TextUtils.equals(s1, rankEntity.getKey_id())) {
                                        rankEntity.setCheck(true);
                                    }
                                }
                            }
                            // The ranks are stored on the subject itself, so cbRank takes no
                            // arguments and the view reads the items back from the SubjectEntity
                            // it passed in.
                            subjectEntity.setItem(list);
                            getView().cbRank();
                        }
                    }
                } catch (Exception e) {
                    YLogUtils.e(e);
                }
            }
        });
    }


}
