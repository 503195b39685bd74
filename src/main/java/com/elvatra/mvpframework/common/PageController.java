/*
 * Drives paged loading for an XRecyclerView. It sets itself as the refresh layout's delegate, so a
 * pull-to-refresh asks for page 1 and a load-more asks for page + 1 through the presenter's fetch,
 * using one shared parameter map. The presenter answers through the XCallback methods here. A 200
 * response updates page and pageCount from the XPage and either replaces or appends the adapter's
 * data. onFinished ends the refresh or load-more animation, chosen by the page that was requested.
 * Optional listeners can cancel a request or watch its results.
 */
package com.elvatra.mvpframework.common;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elvatra.mvpframework.bean.XPage;
import com.elvatra.mvpframework.model.XPageModel;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;

import java.util.List;

import org.xutils.http.HttpMethod;

public class PageController implements BGARefreshLayout.BGARefreshLayoutDelegate, XCallback.XCallbackEntityPage{

    XBasePresenter mPresenter;
    XRecyclerView xRecyclerView;

    private final XRecyclerViewAdapter adapter;

    /**
     * Last page number confirmed by a response, not the one being requested.
     */
    int page = 1;
    /**
     * Starts at 1, so load-more is refused until a response reports a larger total.
     */
    int pageCount = 1;
    /**
     * Page of the request in progress; onFinished uses it to pick which animation to end.
     */
    private int loadingPage = 1;
    String url;
    /**
     * Passed to the adapter as the slot the rows go into.
     */
    int type = 0;

    private DataListener dataListener;

    private RefreshListener refreshListener;

    private boolean autoBindView = true;

    private Class tClass;

    HttpMethod method = HttpMethod.GET;

    /**
     * Reused for every request; loadData overwrites its "page" entry, and setParamsMap replaces
     * the whole map, dropping earlier put values.
     */
    ParamsMap mRequestParams = new ParamsMap();

    public PageController(XBasePresenter presenter, XRecyclerView xRecyclerView) {
        mPresenter = presenter;
        this.xRecyclerView = xRecyclerView;
        this.xRecyclerView.setDelegate(this);
        adapter = xRecyclerView.getAdapter();
    }

    public PageController setTypeReference(Class tClass) {
        this.tClass = tClass;
        // Installs an XPageModel for this class on the presenter; getTClass returns the same class
        // to the callback side.
        mPresenter.setModel(new XPageModel(tClass));
        return this;
    }

    public PageController put(String key, String value) {
        mRequestParams.put(key, value);
        return this;
    }

    public PageController setParamsMap(ParamsMap paramsMap) {
        mRequestParams = paramsMap;
        return this;
    }

    public PageController setUrl(String url) {
        this.url = url;
        return this;
    }

    public PageController setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    public boolean nextPage() {
        // A RefreshListener returning false vetoes the request, and false is returned so the
        // layout starts no load-more. page itself only changes when a response arrives.
        if (refreshListener != null) {
            if (refreshListener.loadMore())
                loadData(page + 1);
            else
                return false;
        }
        else
            loadData(page + 1);
        return true;
    }

    public PageController setType(int type) {
        this.type = type;
        return this;
    }

    public void refresh() {
        // If the listener cancels, the refresh animation is ended at once, because no response
        // will arrive to end it.
        if (refreshListener != null) {
            if (refreshListener.refresh())
                loadData(1);
            else
                xRecyclerView.endRefreshing();
        }
        else
            loadData(1);
    }

    private void loadData(int page) {
        loadingPage = page;
        // The page number is sent as a string in the shared parameters.
        mRequestParams.put("page", page+"");
        mPresenter.fetch(mRequestParams, url, this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refresh();
        // The layout does not start the loading image by itself when a refresh begins, so it is
        // shown here.
        xRecyclerView.getRefreshViewHolder().showLoadingMoreImg();//开始拉刷新默认不会自动加载动画
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // For example, with page 3 of pageCount 3 the image is hidden and false is returned, so no
        // request is made.
        if (page >= pageCount) {
            xRecyclerView.getRefreshViewHolder().hideLoadingMoreImg();
            return false;
        }
        return nextPage();
    }

    private void showView(Object data) {
        if (data instanceof XPage) {
            XPage xPage = (XPage) data;
            page = xPage.getPage();
            pageCount = xPage.getTotalPage();
            // If totalPage reads 0, totalPages is tried, so either field name from the server
            // fills pageCount.
            if (pageCount == 0 && xPage.getTotalPages() != 0)//两种都尝试下。
                pageCount = xPage.getTotalPages();
            // Page 1 replaces the list; a response for page 2 or later appends to it.
            if (page <= 1){
                if (autoBindView)
                    adapter.setData(type, xPage.getData());
            }else{
                if (autoBindView)
                    adapter.addDataAll(type, xPage.getData());
            }
        } else {
            // A response that is not an XPage is cast to List and replaces the adapter data.
            if (autoBindView)
                adapter.setData(type, (List) data);
        }
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onFail(String msg) {
        if (dataListener != null)
            dataListener.fail(msg);
    }

    @Override
    public void onFinished() {
        // Page 1 or lower means a refresh was in progress; any higher page means a load-more.
        if (loadingPage <= 1)
            xRecyclerView.endRefreshing();
        else
            xRecyclerView.endLoadingMore();
        if (dataListener != null)
            dataListener.finish();
    }

    @Override
    public void onSuccess(int code, String msg, XPage info) {
        // Responses with any other code leave page, pageCount and the adapter unchanged, and no
        // listener is told here.
        if (code == 200) {
            showView(info);
            if (dataListener != null)
                dataListener.data(code, msg, info);
            // noData is called after data, for a null or empty list.
            if (info.getData() == null || (info.getData() != null && info.getData().size() == 0)) {
                if (dataListener != null)
                    dataListener.noData();
            }
        }
    }

    @Override
    public Class getTClass() {
        return tClass;
    }

    public void setParams(String key, String value) {
        mRequestParams.put(key, value);
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * When false, page counters still update but the adapter is left alone, so a DataListener must
     * bind the rows.
     */
    public void setAutoBindView(boolean autoBindView) {
        this.autoBindView = autoBindView;
    }

    public interface RefreshListener{
        boolean refresh();
        boolean loadMore();
    }

    public interface DataListener{
        void data(int code, String msg, XPage info);
        void fail(String msg);
        void finish();
        void noData();//无数据
    }
}
