/*
 * Drives paged loading for an XRecyclerView by acting as its refresh-layout delegate. setRequest
 * picks a method of Api by name, and loadData calls it reflectively with the stored ParamsMap plus
 * page and page_size. The response goes to showView, which copies the page and total pages from
 * the server, replaces the adapter data for page 1 or appends it for later pages, and stops the
 * spinner. An optional RefreshListener can veto refreshes or load-mores, and an optional
 * DataListener receives the results. setRequest must be called before any refresh.
 */
package com.mitario.gxgq.weight;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;
import com.mitario.gxgq.utils.RxUtil.PageEntity;

import io.reactivex.Observable;

import java.lang.reflect.Method;

import org.xutils.http.HttpMethod;

public class BPageController implements BGARefreshLayout.BGARefreshLayoutDelegate {


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refresh();
        // Shows the load-more image again after a refresh, since reaching the last page hides it.
        xRecyclerView.getRefreshViewHolder().showLoadingMoreImg();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // page and pageCount come from the last successful response; for example, page 3 of 3
        // stops here and returns false, so no load-more spinner runs.
        if (page >= pageCount) {
            xRecyclerView.getRefreshViewHolder().hideLoadingMoreImg();
            return false;
        }

        return nextPage();
    }

    String url;
    int page = 1;
    int pageCount = 1;
    int type = 0;
    int pageSize = 10;

    private Class tClass;
    XRecyclerView xRecyclerView;
    private final XRecyclerViewAdapter adapter;
    private boolean autoBindView = true;

    public BPageController(XRecyclerView xRecyclerView) {
        this.xRecyclerView = xRecyclerView;
        xRecyclerView.setDelegate(this);
        adapter = xRecyclerView.getAdapter();
    }

    HttpMethod method = HttpMethod.GET;
    ParamsMap mRequestParams = new ParamsMap();
    Method requestMethod = null;
    Object object = null;

    public void setRequest(Object clazz, String methodName, ParamsMap mapList) {

        try {
            this.object = clazz;
            mRequestParams = mapList;
            // Api 中对应名字、参数为 ParamsMap 的请求方法
            requestMethod = Api.class.getDeclaredMethod(methodName, ParamsMap.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadData(int page) {
        try {
            // These keys are written into the same map passed to setRequest, overwriting earlier
            // page values; page_size is always 20.
            mRequestParams.put("page", "" + page);
            mRequestParams.put("page_size", "" + 20);

            Observable observable = (Observable) requestMethod.invoke(object, mRequestParams);
            BaseApi.request(observable, new BaseApi.IResponseListener<Common<PageEntity>>() {
                @Override
                public void onSuccess(Common<PageEntity> bean) {
                    if (bean.isSuccess()) {
                        showView(bean);
                    } else {
                        onFail();
                    }
                    bean.log();
                }

                @Override
                public void onFail() {
                    // Here page is loadData's parameter, not the field, so the spinner that is
                    // ended matches the page that was requested.
                    if (page <= 1) {
                        xRecyclerView.endRefreshing();
                    } else {
                        xRecyclerView.endLoadingMore();
                    }
                    if (dataListener != null) {
                        dataListener.fail("request failed");
                        dataListener.finish();
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
            // Stops the spinner and notifies the data listener even when the reflective call
            // throws.
            if (page <= 1) {
                xRecyclerView.endRefreshing();
            } else {
                xRecyclerView.endLoadingMore();
            }
            if (dataListener != null) {
                dataListener.fail(e.toString());
                dataListener.finish();
            }
        }
    }

    private void showView(Common<PageEntity> bean) {

        PageEntity entity = bean.getData();

        if (entity == null) {
            if (dataListener != null)
                dataListener.noData();
            xRecyclerView.endRefreshing();
            xRecyclerView.endLoadingMore();
            if (dataListener != null)
                dataListener.finish();
            return;
        }

        // From here on the field tracks the server's page, which decides replace versus append and
        // whether load-more may continue.
        page = entity.getPage();
        pageCount = entity.getTotalPages();

        if (page <= 1) {
            if (autoBindView)
                adapter.setData(type, entity.getData());
        } else {
            if (autoBindView)
                adapter.addDataAll(type, entity.getData());
        }

        if (dataListener != null)
            dataListener.data(bean.getCode(), bean.getMsg(), entity);


        // entity is non-null at this point, so this fires for an empty page list, after data() has
        // already been called.
        if (bean.getData() == null || (bean.getData() != null && entity.getData().size() == 0)) {

            if (dataListener != null) {
                dataListener.noData();
            }
        }

        if (page <= 1) {
            xRecyclerView.endRefreshing();
        } else {
            xRecyclerView.endLoadingMore();
        }

        if (dataListener != null)
            dataListener.finish();

    }


    public BPageController setTypeReference(Class tClass) {
        this.tClass = tClass;
        return this;
    }

    public BPageController setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Requests page + 1. The page field only advances once the response arrives, so a second call
     * before then asks for the same page again.
     */
    public boolean nextPage() {
        if (refreshListener != null) {
            // A RefreshListener returning false cancels the request, and false tells the layout
            // that no load-more is running.
            if (refreshListener.loadMore()) {
                loadData(page + 1);
            } else {
                return false;
            }
        } else {
            loadData(page + 1);
        }
        return true;
    }

    public BPageController setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * A RefreshListener returning false skips the request and just stops the refresh spinner.
     */
    public void refresh() {
        if (refreshListener != null) {
            if (refreshListener.refresh()) {
                loadData(1);
            } else {
                xRecyclerView.endRefreshing();
            }
        } else {
            loadData(1);
        }
    }

    private RefreshListener refreshListener;
    private DataListener dataListener;

    public interface RefreshListener {
        boolean refresh();

        boolean loadMore();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Adds to the current map. setRequest replaces that map, so call this after setRequest.
     */
    public void setParams(String key, String value) {
        mRequestParams.put(key, value);
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * With false, the adapter is left untouched and the DataListener must display the data.
     */
    public void setAutoBindView(boolean autoBindView) {
        this.autoBindView = autoBindView;
    }

    /**
     * On success the order is data, then noData if the list is empty, then finish. A null payload
     * gives noData then finish, and failures give fail then finish.
     */
    public interface DataListener {
        void noData();

        void data(int code, String msg, PageEntity data);

        void finish();

        void fail(String err);
    }

}
