/*
 * Pages "myStudyList" into the view's list through BPageController, with a type filter set by
 * update(). init() assigns mRecyclerView and map and must run before refresh() or update(). The
 * DataListener given to the controller has only empty callbacks. update() rewrites type in the map
 * given to setRequest and reloads the list.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.MyStudentView;
import com.mitario.gxgq.ui.holder.MyStudentHolder;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.PageEntity;
import com.mitario.gxgq.weight.BPageController;

public class MyStudentPresenter extends BasePresenter<MyStudentView> {

    /**
     * Created in init() and passed to setRequest; update() writes the type key into it.
     */
    private ParamsMap map;
    /**
     * Assigned in init(); refresh() reads it.
     */
    protected XRecyclerView mRecyclerView;


    @Override
    protected void init(Intent intent) {

    }

    public void init() {
        if (getView() != null ) {
            if(getView() != null){
                mRecyclerView = getView().getRecyclerView();
                mRecyclerView.getAdapter().bindHolder(new MyStudentHolder());
                mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
                mRecyclerView.getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());


                BPageController controller = new BPageController(mRecyclerView);
                // All four callbacks are empty, so nothing extra happens on data, no data, finish
                // or failure.
                controller.setDataListener(new BPageController.DataListener() {
                    @Override
                    public void data(int currentPage, String data, PageEntity pageEntity) {
                    }

                    @Override
                    public void noData() {
                    }



                    @Override
                    public void finish() {

                    }

                    @Override
                    public void fail(String msg) {

                    }
                });
                // Starts with no type key at all, so the first load sends no filter until update()
                // runs.
                map = new ParamsMap();
                controller.setRequest(BaseApi.createApi(Api.class),"myStudyList",map);

                refresh();
            }
        }
    }

    public void refresh(){
        if(getView() != null){
            mRecyclerView.beginRefreshing();
        }
    }

    /**
     * Index 0 sends an empty type and any other index sends its string, so 4 gives "4". After
     * update(0) the key is present but empty, no longer absent as it was after init().
     */
    public void update(int index) {

        map.put("type",index==0?"":index+"");

        refresh();
    }
}
