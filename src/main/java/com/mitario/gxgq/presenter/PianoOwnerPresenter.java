/*
 * Drives the two lists on the piano owner screen: pianos the user applied for and pianos the user
 * entered. init() and ownerPiano() each take an XRecyclerView from the view, bind a holder and a
 * LinearLayoutManager, attach a BPageController with an Api request name and the current city, and
 * begin a refresh. del removes one entered piano by qid and, on success, refreshes the second
 * list, so ownerPiano must have set mRecyclerView2 first.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.OwnerPianoEntity;
import com.mitario.gxgq.presenter.view.PianoOwnerView;
import com.mitario.gxgq.ui.holder.PianoHolder;
import com.mitario.gxgq.ui.holder.PianoOwnerHolder;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;
import com.mitario.gxgq.utils.RxUtil.PageEntity;
import com.mitario.gxgq.weight.BPageController;

public class PianoOwnerPresenter extends BasePresenter<PianoOwnerView> {
    /**
     * mRecyclerView is set by init() and mRecyclerView2 by ownerPiano(); each stays null until its
     * method runs with a view attached.
     */
    protected XRecyclerView mRecyclerView,mRecyclerView2;


    @Override
    protected void init(Intent intent) {
    }

    //我申请的钢琴
    public void init() {
        // This no-argument overload is separate from init(Intent), which does nothing; without a
        // view it returns early and leaves mRecyclerView unset.
        if (getView() == null) return;
        mRecyclerView = getView().getRecyclerView();
        mRecyclerView.getAdapter().bindHolder(new PianoOwnerHolder());
        mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());
        //网络请求控制器
        BPageController contorller = new BPageController(mRecyclerView);//第一个参数为要加载数据的列表
        // All four DataListener callbacks are empty, so this presenter takes no action on data,
        // failure, finish or an empty result.
        contorller.setDataListener(new BPageController.DataListener() {
            @Override
            public void data(int code, String msg, PageEntity entity) {

            }

            @Override
            public void fail(String msg) {

            }

            @Override
            public void finish() {

            }

            @Override
            public void noData() {
            }

        });
        ParamsMap map = new ParamsMap();
        map.put("city_name",LocationUtils.getInstance().getCity());
        // The controller receives the Api instance, the request name "myPpianoList2" and the map
        // holding city_name, and the request is set before the refresh below.
        contorller.setRequest(BaseApi.createApi(Api.class),"myPpianoList2", map);
        mRecyclerView.beginRefreshing();
    }


    //我录入的钢琴
    public void ownerPiano() {
        if (getView() == null) return;
        mRecyclerView2 = getView().getRecyclerView2();
          // Same setup as init(), but on the second list, with PianoHolder and the request name
          // "myPpiano".
          mRecyclerView2.getAdapter().bindHolder(new PianoHolder());
        mRecyclerView2.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView2.getAdapter().onAttachedToRecyclerView(mRecyclerView2.getRecyclerView());
        //网络请求控制器
        BPageController contorller = new BPageController(mRecyclerView2);//第一个参数为要加载数据的列表
        contorller.setDataListener(new BPageController.DataListener() {
            @Override
            public void data(int code, String msg, PageEntity entity) {

            }

            @Override
            public void fail(String msg) {

            }

            @Override
            public void finish() {
            }

            @Override
            public void noData() {
            }

        });
        ParamsMap map = new ParamsMap();
        map.put("city_name",LocationUtils.getInstance().getCity());
        contorller.setRequest(BaseApi.createApi(Api.class), "myPpiano", map);
        mRecyclerView2.beginRefreshing();
    }

    public void del(OwnerPianoEntity bean) {
        if (getView() == null) return;
        ParamsMap map = new ParamsMap();
        // The row's qid identifies the piano to delete; MyDialogUtils.getDel(context) is passed as
        // the request's dialog.
        map.put("qid", bean.getQid());
        BaseApi.request(BaseApi.createApi(Api.class).delPiano(map), new BaseApi.IResponseListener<CommonNoData>() {
            @Override
            public void onSuccess(CommonNoData data) {
                if (getView() != null) {
                    if (data.isSuccessMsg()) {
                        // The entered-pianos list is reloaded only when isSuccessMsg holds;
                        // otherwise nothing is shown and the list is left as it was.
                        mRecyclerView2.beginRefreshing();
                    }
                }
            }

            @Override
            public void onFail() {
                if (getView() != null) {
                    // The failure toast is skipped when the view has already gone.
                    XToastUtil.showToast("删除失败");
                }
            }
        }, MyDialogUtils.getDel(context));
    }

}
