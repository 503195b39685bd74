/*
 * Base for presenters of a paged list. setRecyclerView ties the list to a new PageController and
 * hands it the url, item type and params the subclass supplies; requestData then starts loading by
 * making the list refresh.
 */
package com.elvatra.mvpframework.presenter;

import com.elvatra.mvpframework.common.PageController;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

public abstract class PagePresenter<T extends IBaseView> extends XBasePresenter<T> {

    protected XRecyclerView mRecyclerView;
    protected PageController mPageController;

    public abstract String getUrl();

    public abstract Class getTypeReference();

    public abstract ParamsMap getParamsMap();

    public void setRecyclerView(XRecyclerView recyclerView){
        this.mRecyclerView = recyclerView;
        setPageController(new PageController(this, recyclerView));
        // These getters are read only once, here, so the url and type change only if
        // setRecyclerView is called again.
        mPageController.setTypeReference(getTypeReference());
        mPageController.setUrl(getUrl());
        mPageController.setParamsMap(getParamsMap());
    }

    protected void requestData() {
        // Needs setRecyclerView to have run first; before that mRecyclerView is null.
        mRecyclerView.beginRefreshing();
    }

    private void setPageController(PageController mPageController) {
        this.mPageController = mPageController;
    }
}
