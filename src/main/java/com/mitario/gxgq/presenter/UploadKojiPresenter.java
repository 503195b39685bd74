/*
 * Creates a new score entry, or edits an existing one, after uploading its images. uploadFile1
 * checks the name, type and images, uploads the images, and then sendInfo posts a new entry.
 * uploadFile2 makes the same checks for an existing MyKojiListEntity, and then updateInfo posts an
 * edit with operation "1". Both paths close the activity when the server reports a success
 * message. The name field is shared between uploadFile2 and its upload callback.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.log.YLogUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.MyKojiListEntity;
import com.mitario.gxgq.presenter.view.UploadKojiView;
import com.mitario.gxgq.utils.FileUploadUtils;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

import java.util.List;

public class UploadKojiPresenter extends BasePresenter<UploadKojiView> {


    /**
     * The checks stop at the first empty value, in the order name, type, then image list, and each
     * shows its own toast.
     */
    public void uploadFile1() {
        if (getView() == null) {return;}
        if (TextUtils.isEmpty(getView().getName())) {
            XToastUtil.showToast("请输入曲谱名称");
            return;
        }
        if (TextUtils.isEmpty(getView().getType())) {
            XToastUtil.showToast("请选择曲谱类型");
            return;
        }

        List<String> filePathList = getView().getSelectImageView().getPathList();
        if (EmptyUtils.isEmpty(filePathList)) {
            XToastUtil.showToast("请添加曲谱图片");
            return;
        }

        final FileUploadUtils fileUploadUtils = new FileUploadUtils(context);
        fileUploadUtils.upLoadImgList(filePathList, new FileUploadUtils.FileUploadCallBack() {
            @Override
            public void callBack(List<String> list) {
                YLogUtils.e(list);
                // MyString.getString builds one string from the upload results, with ',' as
                // separator, and the string is sent as imgs.
                String path = MyString.getString(list.toArray(new String[list.size()]), ",");
                if (getView() == null) {return;}
                sendInfo(path);
            }
        });

    }

    /**
     * Type and name are read from the view again at send time, not taken from the validation step.
     */
    private void sendInfo(String imgs) {
        final ParamsMap map = new ParamsMap();
        map.put("type", getView().getType());
        map.put("name", getView().getName());
        map.put("imgs", imgs);

        BaseApi.request(BaseApi.createApi(Api.class).uploadKoji(map), new BaseApi.IResponseListener<CommonNoData>() {
            @Override
            public void onSuccess(CommonNoData data) {
                // The server message is shown before the view check, so it appears even if the
                // view is gone. The activity finishes only on a success message.
                XToastUtil.showToast(data.getMsg());

                if (getView() == null) {return;}
                if (data.isSuccessMsg()) {
                    context.finish();
                }
            }

            @Override
            public void onFail() {

            }
        }, MyDialogUtils.getUpload(context));



    }

    /**
     * Set on each call to uploadFile2 and read by its upload callback. It is cleared when the name
     * has not changed.
     */
    String name="";
    public void uploadFile2(MyKojiListEntity itemData) {
        name = getView().getName();
        if (getView() == null) {return;}
        if (TextUtils.isEmpty(name)) {
            XToastUtil.showToast("请输入曲谱名称");
            return;
        }
        if (TextUtils.isEmpty(getView().getType())) {
            XToastUtil.showToast("请选择曲谱类型");
            return;
        }
        // When the entered name equals the entry's current name, an empty name is sent instead.
        // For example, entry "Waltz" with "Waltz" entered sends name "", while "Waltz 2" is sent
        // as it is.
        if (itemData.getName().equals(name)) {
            name = "";

        }

        List<String> filePathList = getView().getSelectImageView().getPathList();
        if (EmptyUtils.isEmpty(filePathList)) {
            XToastUtil.showToast("请添加曲谱图片");
            return;
        }

        final FileUploadUtils fileUploadUtils = new FileUploadUtils(context);
        fileUploadUtils.upLoadImgList(filePathList, new FileUploadUtils.FileUploadCallBack() {
            @Override
            public void callBack(List<String> list) {
                YLogUtils.e(list);
                String path = MyString.getString(list.toArray(new String[list.size()]), ",");
                if (getView() == null) {return;}
                // The item's key_id identifies the entry being edited and is sent as music_id.
                updateInfo(itemData.getKey_id(),path, name);
            }
        });

    }

    /**
     * Posts the edit with operation "1" while a change dialog is shown. Type is read from the view
     * at send time.
     */
    private void updateInfo(String musicId,String imgs,String name) {
        final ParamsMap map = new ParamsMap();
        map.put("music_id", musicId);
        map.put("type", getView().getType());
        map.put("name", name);
        map.put("imgs", imgs);
        map.put("operation", "1");

        BaseApi.request(BaseApi.createApi(Api.class).musicOperation(map), new BaseApi.IResponseListener<CommonNoData>() {
            @Override
            public void onSuccess(CommonNoData data) {
                XToastUtil.showToast(data.getMsg());

                if (getView() == null) {return;}
                if (data.isSuccessMsg()) {
                    context.finish();
                }
            }

            @Override
            public void onFail() {

            }
        }, MyDialogUtils.getChange(context));
    }


    @Override
    protected void init(Intent intent) {

    }

}
