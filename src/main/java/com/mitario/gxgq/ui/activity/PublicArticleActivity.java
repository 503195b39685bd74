/*
 * Shows one article as HTML in a WebView. initData reads the "from" intent extra, defaulting it to
 * "1", sets a fixed title when it is "1", and asks the presenter for that article. The presenter
 * then calls cbData, which renders the returned content.
 */
package com.mitario.gxgq.ui.activity;

import android.text.TextUtils;
import android.webkit.WebView;

import com.elvatra.mvpframework.utils.WebViewUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.PublicArticleEntity;
import com.mitario.gxgq.presenter.PublicArticlePresenter;
import com.mitario.gxgq.presenter.view.PublicArticleView;
import com.mitario.gxgq.utils.HtmlUtlis;
import com.mitario.gxgq.weight.TitlebarView;

/***
 * 公共文章
 */
public class PublicArticleActivity extends BaseActivity<PublicArticlePresenter> implements PublicArticleView {

    protected WebView mWebView;
    private String from;
    protected TitlebarView mTitlebarView;

    @Override
    protected PublicArticlePresenter createPresenter() {
        return new PublicArticlePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_public_article;
    }

    @Override
    protected void initView() {
        mWebView = (WebView) findViewById(R.id.web_class_message_content);
        WebViewUtils.seWebSettingst(mWebView);
        mTitlebarView = (TitlebarView) findViewById(R.id.mTitlebarView);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Example: with no "from" extra, or an empty one, from becomes "1", so the title is set
        // and getData("1") runs. Any other value keeps the layout's title and is passed through
        // unchanged.
        from = getIntent().getStringExtra("from");
        if(TextUtils.isEmpty(from)){
            from="1";
        }if ("1".equals(from)){
            mTitlebarView.setTitle("用户使用协议");
        }
        mPresenter.getData(from);
    }

    @Override
    public void cbData(PublicArticleEntity entity) {
        if (entity != null) {
            // A null entity leaves the page blank. Otherwise the raw content goes through
            // HtmlUtlis.getContent and is loaded as UTF-8 HTML with an empty base URL.
            mWebView.loadDataWithBaseURL("", HtmlUtlis.getContent(entity.getContent()), "text/html", "utf-8", null);
        }
    }
}
