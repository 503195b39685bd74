/*
 * Shows an HTML body in a WebView under a title bar, both taken from intent extras in initData.
 * The presenter is created but is not called on this screen.
 */
package com.mitario.gxgq.ui.activity;

import android.text.TextUtils;
import android.webkit.WebView;

import com.elvatra.mvpframework.utils.WebViewUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.ClassMessageContentPresenter;
import com.mitario.gxgq.presenter.view.ClassMessageContentView;
import com.mitario.gxgq.utils.HtmlUtlis;
import com.mitario.gxgq.weight.TitlebarView;

/**
 * 消息、教学计划的内容详情：标题 title（可无），正文 content 按网页显示
 */
public class ClassMessageContentActivity extends BaseActivity<ClassMessageContentPresenter> implements ClassMessageContentView {
    protected WebView mWebView;
    protected TitlebarView mTitlebarView;

    @Override
    protected ClassMessageContentPresenter createPresenter() {
        return new ClassMessageContentPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_public_article;
    }

    @Override
    protected void initView() {
        mWebView = (WebView) findViewById(R.id.web_class_message_content);
        // Applies the shared WebView settings before any content is loaded.
        WebViewUtils.seWebSettingst(mWebView);
        mTitlebarView = (TitlebarView) findViewById(R.id.mTitlebarView);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        // A missing or empty title shows 详情 instead.
        mTitlebarView.setTitle(TextUtils.isEmpty(title) ? "详情" : title);
        String content = getIntent().getStringExtra("content");
        // A null content becomes an empty string, so HtmlUtlis.getContent never receives null; the
        // result is rendered as text/html in utf-8.
        mWebView.loadDataWithBaseURL("", HtmlUtlis.getContent(content == null ? "" : content), "text/html", "utf-8", null);
    }
}
