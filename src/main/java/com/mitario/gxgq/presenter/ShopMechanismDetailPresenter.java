/*
 * Loads one institution's details, its goods list and its comments for a ShopMechanismDetailView,
 * and sends follow requests. Requests go either through BaseApi with the Api interface or through
 * the framework's X.http() post. Each success path hands results to the view only while it is
 * still attached. initShopList keeps the view's RecyclerView in a field so its asynchronous
 * callback can attach the adapter later, so it must run while the view is attached. No method here
 * passes onFail results to the view.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.bean.XPage;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.renvaren.base.utils.EmptyUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.MyGoodsEntity;
import com.mitario.gxgq.model.OrganizationDeailEntity;
import com.mitario.gxgq.model.TeacherCommEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.ShopMechanismDetailView;
import com.mitario.gxgq.ui.adapter.ShopDeailAdapter;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopMechanismDetailPresenter extends BasePresenter<ShopMechanismDetailView> {
    @Override
    protected void init(Intent intent) {

    }

    public void getInfo(String key_id){
        if (getView()!=null){
            // The request is made only while a view is attached, and a loading dialog from
            // MyDialogUtils.getLoad accompanies it.
            BaseApi.request(BaseApi.createApi(Api.class).getInstitutionsDeail(key_id), new BaseApi.IResponseListener<Common<OrganizationDeailEntity>>() {
                @Override
                public void onSuccess(Common<OrganizationDeailEntity> data) {
                    // Only a response passing isSuccessMsg reaches the view; the view is checked
                    // again because it can detach while the request is in flight.
                    if (data.isSuccessMsg()){
                        if (getView()!=null){
                            getView().cbInfo(data.getData());
                        }
                    }
                }

                @Override
                public void onFail() {

                }
            },MyDialogUtils.getLoad(context));
        }
    }



    /**
     * Set by initShopList and read later by its response callback, which attaches the adapter to
     * it.
     */
    protected RecyclerView recyclerView;
    public void initShopList(String key_id){
        if (getView() != null) {
            recyclerView=getView().getRecyclerView();
            // Two columns laid out vertically.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // Nested scrolling is turned off and the size is fixed, and the list is made
            // non-focusable so it does not take focus and scroll itself into view when it fills.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusable(false);
            ParamsMap  paramsMap = new ParamsMap();
            paramsMap.put("key_id", key_id);
            BaseApi.request(BaseApi.createApi(Api.class).getStoreShopList(paramsMap),new BaseApi.IResponseListener<Common<List<MyGoodsEntity>>>() {
                @Override
                public void onSuccess(Common<List<MyGoodsEntity>> data) {
                    // This check uses isSuccess, whereas getInfo uses isSuccessMsg.
                    if (data.isSuccess()){
                        // A null or empty list leaves the RecyclerView without any adapter, so
                        // nothing is drawn.
                        if (!EmptyUtils.isEmpty(data.getData())){
                            if (getView()!=null){
                                ShopDeailAdapter shopDeailAdapter = new ShopDeailAdapter(context, data.getData());
                                recyclerView.setAdapter(shopDeailAdapter);
                            }
                        }
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }

    }

    /**
     * The post is built and sent without first checking the view or showing a dialog; the view is
     * checked only when the result arrives.
     */
    public void getShopComm(String key_id) {
        ParamsMap params = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        map.put("key_id", key_id);
        params.putAll(map);

        X.http().post(context, params, BaseUrl.INSTITUTION_COMM_URL, new XCallback.XCallbackEntityPage<TeacherCommEntity>() {
            @Override
            public void onSuccess(int what, String message, XPage<TeacherCommEntity> result) {
                if (getView() != null) {
                    // Only code 200 delivers the page's rows and its total count to the view;
                    // other codes are dropped.
                    if (what == 200) {
                        getView().onCommSuccess(result.getData(), result.getTotal());
                    }
                }
            }

            @Override
            public void onFail(String result) {
            }

            @Override
            public Class getTClass() {
                return TeacherCommEntity.class;
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void setFollow(String type, String look_id) {
        ParamsMap params = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("look_id", look_id);
        // look_type is fixed to "3" here, while TeacherDetailsPresenter.setFollow sends "1" to the
        // same FOLLOW_URL.
        map.put("look_type", "3");
        params.putAll(map);

        X.http().post(context, params, BaseUrl.FOLLOW_URL, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {
            @Override
            public void onSuccess(int what, String message, String result) {
                if (getView() != null) {
                    // Code 200 notifies the view; any other code shows the server's message as a
                    // toast.
                    if (what == 200) {
                        getView().onFollowSuccess();
                    } else {
                        XToastUtil.showToast(message);
                    }
                }
            }

            @Override
            public void onFail(String result) {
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
}
