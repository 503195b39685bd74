/*
 * Sets up a paged goods search list. init picks a row holder and a layout manager from a type
 * code, then hands the list to a BPageController along with the Api service, the method name
 * getGoodsList and a shared parameter map. That map starts with the category id from lable and the
 * device's coordinates. update and updateKey write a sort or name key into the same map and then
 * call refresh, which starts the list's refresh. init must run first, because refresh, update and
 * updateKey all use the mRecyclerView and map fields that it sets.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.utils.YScreenUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.ShopListTypeAllShopSearchView;
import com.mitario.gxgq.ui.holder.ShopIntegralStoreHolder;
import com.mitario.gxgq.ui.holder.ShopListType1Holder;
import com.mitario.gxgq.ui.holder.ShopListType2Holder;
import com.mitario.gxgq.ui.holder.ShopListType3TabListHolder;
import com.mitario.gxgq.ui.holder.ShopListType4TabListHolder;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.PageEntity;
import com.mitario.gxgq.weight.BPageController;
import com.mitario.gxgq.weight.GridSpacingItemDecoration;

public class ShopListTypeAllSearchPresenter extends BasePresenter<ShopListTypeAllShopSearchView> {
    /**
     * Set only by init, and only when a view is attached, so it stays null until then.
     */
    protected XRecyclerView mRecyclerView;
    /**
     * Created in init; update and updateKey write into it, so calling them before init throws a
     * NullPointerException.
     */
    protected ParamsMap map;

    @Override
    protected void init(Intent intent) {

    }

    /**
     * lable becomes the "tid" parameter. The type code is expected to be "1" to "5". Any other
     * value binds no holder and sets no layout manager, but the paging setup below still runs.
     */
    public void init(String lable, String type){
        if (getView()==null){
            return;
        }

        mRecyclerView = getView().getRecyclerView();
        // Types "1", "3" and "5" get a two-column vertical staggered grid, while "2" and "4" get a
        // single-column linear list.
        if ("1".equals(type)){
            mRecyclerView.getAdapter().bindHolder(new ShopListType1Holder(mRecyclerView));
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            //设置布局管理器
            mRecyclerView.getRecyclerView().setLayoutManager(staggeredGridLayoutManager);
        }
        else if ("2".equals(type)){
            mRecyclerView.getAdapter().bindHolder(new ShopListType2Holder(mRecyclerView));
            mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        }
        else if ("3".equals(type)){
            mRecyclerView.getAdapter().bindHolder(new ShopListType3TabListHolder(mRecyclerView));

            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            //设置布局管理器
            mRecyclerView.getRecyclerView().setLayoutManager(staggeredGridLayoutManager);
        }
        else if ("4".equals(type)){
            mRecyclerView.getAdapter().bindHolder(new ShopListType4TabListHolder(mRecyclerView));
            mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        }
        else if ("5".equals(type)){
            mRecyclerView.getAdapter().bindHolder(new ShopIntegralStoreHolder(mRecyclerView));
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.getRecyclerView().setLayoutManager(manager);
            // Only type "5" adds spacing between grid cells: two columns, with a spacing of 1 dp
            // converted to pixels for this screen.
            mRecyclerView.getRecyclerView().addItemDecoration(new GridSpacingItemDecoration(2, YScreenUtils.dip2px(context, 1), false));
        }

        // Called by hand once the holder and layout manager are in place.
        mRecyclerView.getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());


        // The controller is a local variable; after init the presenter reaches the list only
        // through mRecyclerView and map.
        BPageController pageController = new BPageController(mRecyclerView);
        pageController.setDataListener(new BPageController.DataListener() {
            @Override
            public void data(int page, String error, PageEntity entity) {
                if (page == 200 && entity != null) {
                    entity.getPage();
                }

            }

            // finish, fail and noData have empty bodies, so paging results are not reported back
            // to the view.
            @Override
            public void finish() {
            }

            @Override
            public void fail(String msg) {
            }

            @Override
            public void noData() {
            }
        });


        map = new ParamsMap();
        map.put("tid", lable);
        // The coordinates are read once here, so every later refresh reuses the position taken at
        // init time.
        map.put("lng", LocationUtils.getInstance().getLongitude());
        map.put("lat", LocationUtils.getInstance().getLatitude());
        // The request is named by a string rather than a method reference, so renaming
        // getGoodsList in Api is not caught by the compiler here.
        pageController.setRequest(BaseApi.createApi(Api.class), "getGoodsList", map);
    }

    /**
     * Does nothing when no view is attached; otherwise it reuses whatever is currently in map.
     */
    public void refresh(){
        if (getView()==null){
            return;
        }

        mRecyclerView.beginRefreshing();
    }

    /**
     * The sort key stays in map for all later refreshes. Combined with updateKey, the map then
     * holds tid, lng, lat, sort and name together.
     */
    public void update(String sort){
        map.put("sort", sort);
        refresh();
    }

    /**
     * Like update, the name key persists until it is overwritten by a later call.
     */
    public void updateKey(String name){
        map.put("name", name);
        refresh();
    }
}
