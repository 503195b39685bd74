/*
 * Shows an HTML string, passed in the "content" intent extra, in a WebView with JavaScript
 * enabled. Before display, images are rewritten to fit the screen width.
 */
package com.mitario.gxgq.ui.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BannerActivity extends BaseActivity{
    private WebView wv_content;
    private String content;

    @Override
    protected int getLayout() {
        return R.layout.activity_banner_layout;
    }

    @Override
    protected void initView() {
        content = getIntent().getStringExtra("content");
        wv_content = findViewById(R.id.wv_content);
        WebSettings settings = wv_content.getSettings();
        settings.setJavaScriptEnabled(true);
        //设置自适应屏幕的方式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }

    /**
     * Parses the HTML with Jsoup and sets every img to width 100% and height auto, so wide
     * pictures scale to the view. If parsing throws, the input is returned unchanged.
     */
    public static String getNewContent(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The content is loaded twice. The second call supplies the image-adjusted HTML with an
        // explicit UTF-8 encoding.
        wv_content.loadData(content, "text/html; charset=UTF-8", null);
        wv_content.loadDataWithBaseURL(null, getNewContent(content), "text/html", "UTF-8", null);
    }

    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }
}
