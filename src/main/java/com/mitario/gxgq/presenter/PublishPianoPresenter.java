/*
 * Runs a publish form that takes a name, a description, a map location, a detailed address, time
 * slots and optional images. getTime loads the user's weekly time list so the view can offer
 * choices. The public send checks the form fields in a fixed order and stops at the first one that
 * is missing. If images are selected, it uploads them first and calls the private send only from
 * the upload callback, with the joined results. With no images it calls the private send at once
 * with an empty image string, and that method posts everything to the create endpoint and reports
 * the outcome to the view.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XJsonUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.log.YLogUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.PublishPianoSendTimeEntity;
import com.mitario.gxgq.model.UserDayEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.PublishPianoView;
import com.mitario.gxgq.ui.popup.UserTimeButtomDialog;
import com.mitario.gxgq.utils.FileUploadUtils;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.weight.SelectImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishPianoPresenter extends BasePresenter<PublishPianoView> {
    @Override
    protected void init(Intent intent) {

    }



    /**
     * Posts an empty parameter map while a loading dialog shows. The callback parses the response
     * into a list of UserWeekEntity because getTClass returns that class.
     */
    public void getTime() {
        ParamsMap paramsMap = new ParamsMap();
        X.http().post(context, paramsMap, BaseUrl.USER_TIME_LISTS_URL, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntityList<UserWeekEntity>() {
            @Override
            public void onFail(String msg) {
                // The view may be detached by the time the response arrives, so each callback
                // checks getView before using it.
                if(getView()!=null){
                    getView().onError(msg);
                }
            }

            @Override
            public void onSuccess(int code, String msg, List<UserWeekEntity> list) {
                if (getView() != null) {
                    // The list reaches the view only when ComElement.isValidCode accepts the code
                    // and message.
                    if (ComElement.getInstance().isValidCode(code, msg)) {
                        getView().onTimeSuccess(list);
                    }
                }
            }


            @Override
            public Class getTClass() {
                return UserWeekEntity.class;
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * The checks run in this order: name, address (poiItem), time list, description, detailed
     * address. The first failure reports its message and returns before any request is made. These
     * checks call getView directly, so the view must be attached when this is called.
     */
    public void send(String name, String content, String detailed_address, PoiItem poiItem, UserTimeButtomDialog userTimeButtomDialog, SelectImageView selectImageView) {
        if (TextUtils.isEmpty(name)) {
            getView().onError("请输入名称");
            return;
        }
        if (poiItem == null) {
            getView().onError("请选择地址");
            return;
        }
        // A null dialog and a dialog whose getListTime is empty both count as no time chosen.
        if (userTimeButtomDialog == null || EmptyUtils.isEmpty(userTimeButtomDialog.getListTime())) {
            getView().onError("请选择时间");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            getView().onError("请输入描述");
            return;
        }
        if (TextUtils.isEmpty(detailed_address)) {
            getView().onError("请输入详细地址");
            return;
        }

        // selectImageView must be non-null. An empty path list skips the upload entirely.
        List<String> listFile = selectImageView.getPathList();
        if (EmptyUtils.isEmpty(listFile)) {
            send(name, content, poiItem, userTimeButtomDialog, "", detailed_address);
        } else {
            // The upload is asynchronous, so the publish request is sent only after the upload
            // utility calls back with its result list. The form values captured here are reused at
            // that point.
            FileUploadUtils fileUploadUtils = new FileUploadUtils(context);
            fileUploadUtils.upLoadImgList(listFile, new FileUploadUtils.FileUploadCallBack() {
                @Override
                public void callBack(List<String> list) {
                    YLogUtils.e(list);

                    // The returned list is passed with the "," separator to MyString.getString,
                    // which forms the single imgs value sent to the server.
                    String imeg = MyString.getString(list.toArray(new String[0]), ",");
                    send(name, content, poiItem, userTimeButtomDialog, imeg, detailed_address);
                }
            });

        }


    }

    /**
     * Does nothing at all when the view is detached, so no request is sent in that case. When
     * images were uploaded, this runs later from the upload callback.
     */
    private void send(String name, String content, PoiItem poiItem, UserTimeButtomDialog userTimeButtomDialog, String imgs, String detailed_address) {
        if (getView() != null) {
            List<UserDayEntity> listTime = userTimeButtomDialog.getListTime();
            List<PublishPianoSendTimeEntity> listNew = new ArrayList<>();
            // Each chosen UserDayEntity is converted to a PublishPianoSendTimeEntity. Only its
            // numeric start and end times are carried over.
            for (UserDayEntity item : listTime) {
                PublishPianoSendTimeEntity p = new PublishPianoSendTimeEntity();
                p.setStart_time(item.getStart_time_num());
                p.setEnd_time(item.getEnd_time_num());
                listNew.add(p);
            }

            ParamsMap paramsMap = new ParamsMap();
            Map<String, String> map = new HashMap<>();
            // The whole slot list travels as one JSON string under time_list, not as separate
            // parameters.
            String time_list = XJsonUtil.getJSONString(listNew);
            map.put("name", name);
            // address comes from the PoiItem snippet, while detailed_address is the text the user
            // typed.
            map.put("address", poiItem.getSnippet());
            map.put("note", content);
            map.put("imgs", imgs);
            map.put("time_list", time_list);
            map.put("detailed_address", detailed_address);
            // Appending "" turns the double coordinate into a string, so 116.4 is sent as "116.4".
            map.put("lng", poiItem.getLatLonPoint().getLongitude() + "");
            map.put("lat", poiItem.getLatLonPoint().getLatitude() + "");
            paramsMap.putAll(map);
            // Uses a wait dialog. The parsed String list is never read; only the code decides
            // whether the view hears onSuccess.
            X.http().post(context, paramsMap, BaseUrl.CREATE_GX, MyDialogUtils.getWait(context), new XCallback.XCallbackEntityList<String>() {
                @Override
                public void onFail(String msg) {
                    if (getView() != null) {
                        getView().onError(msg);
                    }
                }

                @Override
                public Class getTClass() {
                    return String.class;
                }

                @Override
                public void onSuccess(int code, String msg, List<String> list) {
                    if (getView() != null) {
                        if (ComElement.getInstance().isValidCode(code, msg)) {
                            getView().onSuccess();
                        }
                    }
                }




                @Override
                public void onFinished() {
                }
            });
        }
    }
}
