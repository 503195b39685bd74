/*
 * Loads the home screen content: top and bottom banners, news, unread message count, coupons and
 * recommended teachers, each through its own request and view callback. Five of the six requests
 * go through X.http().post with an empty parameter map; getTeacher uses BaseApi instead and also
 * configures the RecyclerView it fills. The calls are independent and can be made in any order,
 * and each result is dropped while getView() returns null.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.BannerEntity;
import com.mitario.gxgq.model.CouponsEntity;
import com.mitario.gxgq.model.HomeTJEntity;
import com.mitario.gxgq.model.MainBottomGgEntity;
import com.mitario.gxgq.model.MsgCountEntity;
import com.mitario.gxgq.model.NewsListEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.MainFragmentView;
import com.mitario.gxgq.ui.adapter.HomeTJAdapter;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

import java.util.List;

public class MainFragmentPresenter extends BasePresenter<MainFragmentView> {


    @Override
    protected void init(Intent intent) {
    }

    /**
     * Posts with no parameters; XCallbackEntityList parses the data as a list of BannerEntity, and
     * only code 200 reaches the view. Failures are silent.
     */
    public void getBanner() {
        ParamsMap map = new ParamsMap();
        X.http().post(
                context,
                map,
                BaseUrl.BANNER_URL,
                new XCallback.XCallbackEntityList<BannerEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, List<BannerEntity> data) {
                        if (getView() != null && code == 200) {
                            getView().onBannerSuccess(data);
                        }
                    }

                    @Override
                    public Class getTClass() {
                        return BannerEntity.class;
                    }

                    @Override
                    public void onFail(String msg) {


                    }

                    @Override
                    public void onFinished() {

                    }
                });

    }
    /**
     * Same pattern as getBanner against the bottom banner URL, passing MainBottomGgEntity items to
     * onBottomBannerSuccess on code 200.
     */
    public void getGgBanner() {
        ParamsMap map = new ParamsMap();
        X.http().post(
                context,
                map,
                BaseUrl.BOTTOMBANNERGG_URL,
                new XCallback.XCallbackEntityList<MainBottomGgEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, List<MainBottomGgEntity> data) {
                        if (getView() != null && code == 200) {
                            getView().onBottomBannerSuccess(data);
                        }
                    }

                    @Override
                    public Class getTClass() {
                        return MainBottomGgEntity.class;
                    }

                    @Override
                    public void onFail(String msg) {


                    }

                    @Override
                    public void onFinished() {

                    }
                });

    }

    /**
     * Same empty-parameter list request for NEWS_LIST; the items reach cbNewList only on code 200.
     */
    public void getNewsList() {
        ParamsMap map = new ParamsMap();
        X.http().post(
                context,
                map,
                BaseUrl.NEWS_LIST,
                new XCallback.XCallbackEntityList<NewsListEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, List<NewsListEntity> data) {
                        if (getView() != null && code == 200) {
                            getView().cbNewList(data);
                        }
                    }

                    @Override
                    public Class getTClass() {
                        return NewsListEntity.class;
                    }

                    @Override
                    public void onFail(String msg) {


                    }

                    @Override
                    public void onFinished() {

                    }
                });

    }

    /**
     * Sends nothing when no view is attached. cbMsgNum gets one of three values: the parsed count
     * on code 200, null on any other code, and a newly built MsgCountEntity on a network failure,
     * so the view has to handle both null and a default object.
     */
    public void getMsgNum() {
        if (getView() != null) {
            ParamsMap map = new ParamsMap();
            X.http().post(
                    context,
                    map,
                    BaseUrl.COUNT_MSG,
                    new XCallback.XCallbackEntity<MsgCountEntity>() {
                        @Override
                        public void onSuccess(int code, String msg, MsgCountEntity data) {
                            if (getView() == null) {
                                return;
                            }
                            if (code == 200) {
                                getView().cbMsgNum(data);
                            } else {
                                getView().cbMsgNum(null);
                            }

                        }

                        @Override
                        public Class getTClass() {
                            return MsgCountEntity.class;
                        }

                        @Override
                        public void onFail(String msg) {
                            if (getView() != null) {
                                // A new, empty entity rather than null, so the view can tell a
                                // network failure apart from a non-200 reply.
                                getView().cbMsgNum(new MsgCountEntity());
                            }

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
        }
    }

    /**
     * Unlike the other list requests here, the reply code is not checked: onConpons receives the
     * parsed data for any code, as long as a view is attached.
     */
    public void getCoupon() {
        ParamsMap map = new ParamsMap();
        X.http().post(
                context,
                map,
                BaseUrl.COUPONS_URL,
                new XCallback.XCallbackEntityList<CouponsEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, List<CouponsEntity> data) {
                        if (getView() != null) {
                            getView().onConpons(data);
                        }
                    }

                    @Override
                    public Class getTClass() {
                        return CouponsEntity.class;
                    }

                    @Override
                    public void onFail(String msg) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

    }
    /**
     * Set by getTeacher from the view and used again when the adapter arrives in the response
     * callback.
     */
    protected RecyclerView mRecyclerView;
    /**
     * Sets up the list before sending the request: two vertical staggered columns, nested
     * scrolling off so it scrolls together with its parent, fixed size, and not focusable.
     */
    public void getTeacher() {
        if (getView() != null) {
            mRecyclerView = getView().getRecyclerView();
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setFocusable(false);
            // getTeacher takes no parameters; the Common wrapper's isSuccess decides whether the
            // returned list is shown.
            BaseApi.request(BaseApi.createApi(Api.class).getTeacher(),
                    new BaseApi.IResponseListener<Common<List<HomeTJEntity>>>() {
                        @Override
                        public void onSuccess(Common<List<HomeTJEntity>> common) {
                            // Each successful call builds a new HomeTJAdapter over the returned
                            // list and replaces the previous adapter; a failure leaves the list as
                            // it was.
                            if (getView() != null && common.isSuccess()) {
                                HomeTJAdapter liveStudentAdapter = new HomeTJAdapter(context,
                                        common.getData());
                                mRecyclerView.setAdapter(liveStudentAdapter);
                            }
                        }

                        @Override
                        public void onFail() {

                        }
                    });
        }
    }


}
