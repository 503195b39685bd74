/*
 * Loads and submits a shop's information. getData fetches the current shop info behind a loading
 * dialog and passes it to the view on code 200. updateImage uploads one local image and returns
 * the uploaded paths, joined with commas, together with the caller's type. send checks the fields
 * in a fixed order, shows a toast and stops at the first empty one, then posts everything behind a
 * wait dialog and calls the view's onSuccess once ComElement accepts the response code.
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
import com.mitario.gxgq.model.MyShopInfoEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.EditStoreInfoView;
import com.mitario.gxgq.utils.FileUploadUtils;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditStoreInfoPresenter extends BasePresenter<EditStoreInfoView> {

    @Override
    protected void init(Intent intent) {

    }

    public void getData() {
        ParamsMap paramsMap = new ParamsMap();
        X.http().post(context, paramsMap, BaseUrl.SHOP_INFO, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<MyShopInfoEntity>() {
            @Override
            public Class getTClass() {
                return MyShopInfoEntity.class;
            }


            @Override
            public void onSuccess(int code, String msg, MyShopInfoEntity p) {
                // The view is checked because the response can arrive after the screen has
                // detached; codes other than 200 are silently ignored.
                if (getView() != null) {
                    if (code == 200) {
                        getView().cbDate(p);
                    }
                }

            }

            @Override
            public void onFail(String e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    public void updateImage(String path, final int type) {
        // A null or empty path returns at once, with no upload and no callback.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(path);
        new FileUploadUtils(context).upLoadImgList(list, new FileUploadUtils.FileUploadCallBack() {
            @Override
            public void callBack(List<String> path) {
                YLogUtils.e(path);
                // The returned paths are joined with commas, so a result of two paths x and y
                // becomes "x,y".
                String s = MyString.getString(path.toArray(new String[]{}), ",");
                if (getView() != null) {
                    // type is passed back unchanged so the view can tell which image slot the
                    // result belongs to.
                    getView().cbImage(s, type);
                }
            }
        });
    }


    /**
     * 申请
     *
     * @param name
     * @param idCard
     * @param phone
     * @param shopName10
     * @param front
     * @param back
     * @param license
     * @param addressString
     * @param latitude
     * @param longitude
     */
    public void send(String name, String idCard, String phone, String shopName10, String front, String back, String license, String addressString, String latitude, String longitude) {

        // Checked in this order: name, id card, shop name, address, front, back, license. phone,
        // latitude and longitude are not checked.
        if (TextUtils.isEmpty(name)) {
            XToastUtil.showToast("\u8bf7\u8f93\u5165\u771f\u5b9e\u59d3\u540d");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            XToastUtil.showToast("\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u53f7\u7801");
            return;
        }
        if (TextUtils.isEmpty(shopName10)) {
            XToastUtil.showToast("\u8bf7\u8f93\u5165\u5e97\u94fa\u540d\u79f0");
            return;
        }
        if (TextUtils.isEmpty(addressString)) {
            XToastUtil.showToast("\u8bf7\u9009\u62e9\u5e97\u94fa\u5730\u5740");
            return;
        }
        if (TextUtils.isEmpty(front)) {
            XToastUtil.showToast("\u8bf7\u4e0a\u4f20\u8eab\u4efd\u8bc1\u56fd\u5fbd\u9762");
            return;
        }
        if (TextUtils.isEmpty(back)) {
            XToastUtil.showToast("\u8bf7\u4e0a\u4f20\u8eab\u4efd\u8bc1\u4eba\u50cf\u9762");
            return;
        }
        if (TextUtils.isEmpty(license)) {
            XToastUtil.showToast("\u8bf7\u4e0a\u4f20\u8425\u4e1a\u6267\u7167");
            return;
        }

        // Longitude comes first, so longitude 113.3 and latitude 23.1 give "113.3,23.1" as the zb
        // value.
        String str = longitude + "," + latitude;

        ParamsMap paramsMap = new ParamsMap();
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("real_name", name);
        dataMap.put("identity_number", idCard);
        dataMap.put("mobile", phone);
        dataMap.put("name", shopName10);
        dataMap.put("zb", str);
        dataMap.put("address", addressString);
        dataMap.put("img1", front);
        dataMap.put("img2", back);
        dataMap.put("zz_img", license);

        paramsMap.putAll(dataMap);
        X.http().post(context, paramsMap, BaseUrl.SHOP_RZ, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {
            @Override
            public Class getTClass() {
                return String.class;
            }


            @Override
            public void onSuccess(int code, String msg, String p) {
                if (getView() != null) {
                    // Success is decided by ComElement from both code and msg; the view's
                    // onSuccess runs only when it accepts them.
                    if (ComElement.getInstance().isValidCode(code,msg)) {
                        getView().onSuccess();
                    }
                }

            }

            @Override
            public void onFail(String e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
