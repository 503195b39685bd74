/*
 * Handles a store's goods list and follow changes. initShopList configures the view's RecyclerView
 * as a non-nested two-column staggered grid. It then fetches the store's goods by key_id and
 * installs a new ShopDeailAdapter when the list is non-empty. setFollow posts a follow change with
 * X.http to BaseUrl.FOLLOW_URL. It calls the view's onFollowSuccess on code 200 and otherwise
 * shows the server message as a toast. The RecyclerView field is captured in initShopList and used
 * later by the request callback.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.renvaren.base.utils.EmptyUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.MyGoodsEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.ShopListView;
import com.mitario.gxgq.ui.adapter.ShopDeailAdapter;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopListPresenter extends BasePresenter<ShopListView> {

    /**
     * Captured once in initShopList and read inside the asynchronous success callback.
     */
    protected RecyclerView recyclerView;

    public void initShopList(String keyId) {
        if (getView() == null) {
            return;
        }

        recyclerView = getView().getRecyclerView();
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Nested scrolling is disabled so an enclosing scrolling container handles scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions.
        recyclerView.setHasFixedSize(true);
        // Not focusable, so the list does not take focus when the screen lays out.
        recyclerView.setFocusable(false);

        ParamsMap map = new ParamsMap();
        map.put("key_id", keyId);
        BaseApi.request(BaseApi.createApi(Api.class).getStoreShopList(map), new BaseApi.IResponseListener<Common<List<MyGoodsEntity>>>() {
            @Override
            public void onSuccess(Common<List<MyGoodsEntity>> responseDate) {
                // Only a successful response with a non-empty list replaces the adapter; otherwise
                // any previously set adapter stays in place.
                if (responseDate.isSuccess()) {
                    List<MyGoodsEntity> list = responseDate.getData();
                    if (!EmptyUtils.isEmpty(list)) {
                        // The view is checked only once data is known to exist, just before it is
                        // touched.
                        if (getView() == null) {
                            return;
                        }

                        // A new adapter is built on every successful call, so calling initShopList
                        // again rebuilds the list rather than appending to it.
                        ShopDeailAdapter adapter = new ShopDeailAdapter(context, list);
                        recyclerView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    protected void init(Intent intent) {

    }

    /**
     * 关注或取消关注
     *
     * @param type
     * @param id
     */
    public void setFollow(final String type, String id) {
        ParamsMap map = new ParamsMap();
        // type and id pass through unchanged as type and look_id, and look_type is always the
        // constant "2". The entries go through a HashMap first and are copied into the ParamsMap
        // with putAll.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("type", type);
        paramsMap.put("look_id", id);
        paramsMap.put("look_type", "2");
        map.putAll(paramsMap);

        // The wait dialog is shown during the post, and the callback declares a String body
        // through getTClass.
        X.http().post(context, map, BaseUrl.FOLLOW_URL, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {
            @Override
            public void onFinished() {

            }

            @Override
            public Class<String> getTClass() {
                return String.class;
            }

            @Override
            public void onSuccess(int code, String msg, String entity) {
                if (getView() == null) {
                    return;
                }

                // Only code 200 counts as success; any other code shows the server's msg as a
                // toast instead.
                if (code == 200) {
                    getView().onFollowSuccess();
                } else {
                    XToastUtil.showToast(msg);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });


    }
}
