/*
 * Displays the HTML string passed in the "content" extra in a JavaScript-enabled WebView, after
 * rewriting its images to fit the screen width.
 */
package com.mitario.gxgq.ui.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.QualityPresenter;
import com.mitario.gxgq.presenter.view.QualityView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class QualityActivity extends BaseActivity<QualityPresenter> implements QualityView {
    protected WebView webAnswer;
    protected String content;

    @Override
    protected QualityPresenter createPresenter() {
        return new QualityPresenter();
    }

    @Override
    protected void initView() {
        webAnswer = (WebView) findViewById(R.id.web_answer);
        WebSettings webSettings = webAnswer.getSettings();//获取webview渲染属性
        //初始化webview
        webSettings.setJavaScriptEnabled(true);//设置为可以使用js
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
    }

    /**
     * Parses the HTML with Jsoup, sets width="100%" and height="auto" on every img, and serializes
     * the whole document. For example, <img src="a.png"> comes back as <img src="a.png"
     * width="100%" height="auto"> wrapped in html, head and body tags. Any exception during this
     * work returns the input unchanged.
     */
    public static String getNewContent(String htmltext){

        try {
            Document doc= Jsoup.parse(htmltext);
            Elements elements=doc.getElementsByTag("img");

            for (Element element : elements){
                element.attr("width","100%").attr("height","auto");
            }

            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }

    @Override
    protected void initData() {
        content = getIntent().getStringExtra("content");
        webAnswer.loadData(content, "text/html; charset=UTF-8", null);
        // This second load, with the rewritten HTML and an explicit UTF-8 encoding, replaces the
        // content that loadData put into the WebView.
        webAnswer.loadDataWithBaseURL(null, getNewContent(content), "text/html", "UTF-8", null);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_quality_layout;
    }
}
