/*
 * Publishes a new goods item through a chain of asynchronous steps that ends in one POST.
 * uploadFile1 validates the form, uploads the goods images and joins the returned strings with ","
 * before passing them to uploadFile2. uploadFile2 does the same for the introduction images and
 * passes both strings to uploadFile3. uploadFile3 uploads an optional video through
 * OssUploadUtils, then sendInfo posts every field to ADD_GOODS and calls cbSendInfo on success.
 * Each step checks that the view is still attached before going on, so closing the screen stops
 * the chain. del posts a key_id to DEL_GOODS and finishes context on success.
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
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.ShopManagerAddView;
import com.mitario.gxgq.utils.FileUploadUtils;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.OssUploadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopManagerAddPresenter extends BasePresenter<ShopManagerAddView> {


    @Override
    protected void init(Intent intent) {

    }

    /**
     * 上传文件
     */
    public void uploadFile1(){
        // The checks run in this order and stop at the first failure with a toast. goods_spec is
        // never checked, so it can be sent empty.
        if (getView() == null){
            return;
        }

        if (TextUtils.isEmpty(getView().getGoods_name())){
            XToastUtil.showToast("请填写商品名称");
            return;
        }

        if (TextUtils.isEmpty(getView().getTid())){
            XToastUtil.showToast("请选择分类");
            return;
        }


        if (TextUtils.isEmpty(getView().getMoney())){
            XToastUtil.showToast("请填写商品价格");
            return;
        }

        if (TextUtils.isEmpty(getView().getOld_money())){
            XToastUtil.showToast("请填写商品原价");
            return;
        }


        // selectImageView1 holds the goods images, selectImageView3 the introduction images, and
        // selectImageView2 the video paths used in uploadFile3.
        List<String> pathList = getView().getSelectImageView1().getPathList();
        if (EmptyUtils.isEmpty(pathList)){
            XToastUtil.showToast("请添加商品图片");
            return;
        }

        // Introduction images are checked here as well, so no goods-image upload starts when they
        // are missing.
        List<String> imgList = getView().getSelectImageView3().getPathList();
        if (EmptyUtils.isEmpty(imgList)){
            XToastUtil.showToast("请添加商品介绍");
            return;
        }

        new FileUploadUtils(context).upLoadImgList(pathList, new FileUploadUtils.FileUploadCallBack() {
            @Override
            public void callBack(List<String> response) {
                YLogUtils.e(response);
                String imgs = MyString.getString(response.toArray(new String[0]), ",");
                // The upload completes asynchronously, so the screen may have closed by now; in
                // that case the chain stops here.
                if (getView() != null){
                    uploadFile2(imgs);
                }
            }
        });
    }

    /**
     * The introduction list is checked again because this method is public and can be entered
     * without going through uploadFile1.
     */
    public void uploadFile2(String imgs){
        if (getView() == null){
            return;
        }

        List<String> pathList = getView().getSelectImageView3().getPathList();
        if (EmptyUtils.isEmpty(pathList)){
            XToastUtil.showToast("请添加商品介绍");
            return;
        }

        new FileUploadUtils(context).upLoadImgList(pathList, new FileUploadUtils.FileUploadCallBack() {
            @Override
            public void callBack(List<String> response) {
                YLogUtils.e(response);
                String contents = MyString.getString(response.toArray(new String[0]), ",");
                if (getView() != null){
                    uploadFile3(imgs, contents);
                }
            }
        });
    }

    /**
     * The video is optional: an empty selectImageView2 list skips the OSS upload and sends an
     * empty video_url.
     */
    public void uploadFile3(String imgs, String contents){
        if (getView() == null){
            return;
        }

        List<String> pathList = getView().getSelectImageView2().getPathList();

        if (EmptyUtils.isEmpty(pathList)){
            sendInfo(imgs, contents, "");
            return;
        }

        new OssUploadUtils(context).upLoadVideoList(pathList, new OssUploadUtils.OssUploadCallBack() {
            @Override
            public void callBack(List<String> response) {
                YLogUtils.e(response);
                if (getView() != null){
                    // The entry at index 1 of the OSS response is what gets sent as video_url.
                    sendInfo(imgs, contents, response.get(1));
                }
            }
        }, false);
    }

    /**
     * Dereferences getView() without a null check, so it must only be called while a view is
     * attached, as both callers ensure just before. Form fields are read here at send time, not at
     * validation time, so edits made during the uploads are the ones sent.
     */
    private void sendInfo(String imgs, String contents, String videoUrl){
        ParamsMap paramsMap = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        map.put("imgs", imgs);
        map.put("tid", getView().getTid());
        map.put("money", getView().getMoney());
        map.put("goods_spec", getView().getGoods_spec());
        map.put("old_money", getView().getOld_money());
        map.put("content", contents);
        map.put("goods_name", getView().getGoods_name());
        map.put("video_url", videoUrl);
        paramsMap.putAll(map);

        // The wait dialog from MyDialogUtils is passed into the request alongside the callback.
        X.http().post(context, paramsMap, BaseUrl.ADD_GOODS, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                if (getView() == null) {
                    return;
                }
                // When isValidCode rejects the code, cbSendInfo is not called and the view is not
                // told of success.
                if (!ComElement.getInstance().isValidCode(code, msg)) {
                    return;
                }
                getView().cbSendInfo();
            }

            @Override
            public void onFail(String msg) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(msg);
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

    /**
     * 删除商品
     *
     * @param key_id
     */
    public void del(String key_id) {
        // Unlike the upload chain, the request is sent without first checking that a view is
        // attached.
        ParamsMap paramsMap = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        map.put("key_id", key_id);
        paramsMap.putAll(map);

        X.http().post(context, paramsMap, BaseUrl.DEL_GOODS, MyDialogUtils.getDel(context), new XCallback.XCallbackEntity<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                if (getView() == null) {
                    return;
                }
                if (!ComElement.getInstance().isValidCode(code, msg)) {
                    return;
                }
                // Success finishes context, closing the current screen.
                context.finish();
            }

            @Override
            public void onFail(String msg) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(msg);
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
}
