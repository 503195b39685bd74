/*
 * Shows a date range picker built as a local HTML page in a WebView and hands the chosen range
 * back as millisecond timestamps. init configures the WebView, registers a JavaScript bridge named
 * msdy and loads the asset page. onMeasure fits this view and the WebView to a fixed
 * width-to-height ratio and turns on wide-viewport overview mode when the space is below the
 * default size. After the page loads, MyWebViewClient sends this view a synthetic double tap and
 * then a pinch-in. The page calls cbDateRange, which converts both dates and calls the
 * DateRangeListener on the main thread.
 */
package com.renvaren.base.view.assemble.datetime;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.renvaren.base.utils.LayoutParamesUtils;
import com.renvaren.base.utils.MotionEventUtils;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.base.view.assemble.datetime.interfaces.DateRangeListener;
import com.renvaren.base.view.base.BaseUiLinearLayout;

/**
 * 基于Web的时间范围选择控件--1
 */
public class DateRangeView extends BaseUiLinearLayout {

    private WebView webview;
    /**
     * Read when the page reports a range; while it is null, the bridge only logs.
     */
    private DateRangeListener dateRangeListener;

    public DateRangeView(Context context) {
        super(context);
        init(context);
    }

    public DateRangeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateRangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setDateRangeListener(DateRangeListener dateRangeListener) {
        this.dateRangeListener = dateRangeListener;
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        webview = new WebView(context);
        addView(webview);
        if (webview.getSettings() != null) {
            // JavaScript is needed both by the page and by the msdy bridge; the cache is bypassed
            // here and cleared below, so the asset page is read fresh on each load.
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            webview.getSettings().setDomStorageEnabled(true);

            //不阻止加载网络图片
            webview.getSettings().setBlockNetworkImage(false);

            webview.getSettings().setBuiltInZoomControls(true);//可缩放
            webview.getSettings().setDisplayZoomControls(false);//不显示缩放按钮
        }
        webview.clearCache(true);
        webview.clearHistory();

        webview.setWebViewClient(new MyWebViewClient());

        // The interface is registered before loadUrl so the page's scripts can reach it as msdy on
        // this load.
        webview.addJavascriptInterface(new JavaScriptInterface(), "msdy");//JS接口名msdy

        webview.loadUrl("file:///android_asset/msdy/pickerDateRange/mDateRange.html");

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch, multi-touch included, is logged with its pointer count before normal
        // dispatch.
        YLogUtils.i("点数:" + ev.getPointerCount() + ",信息:" + ev.toString());
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据控件大小自动适配WebView一系列大小(不使用则注释掉调用)
     */
    @Deprecated
    private void resetSize() {
        Context context = getContext();
        int lWidth = getMeasuredWidth();//父视图宽
        int lHeight = getMeasuredHeight();//父视图高
        // A size of 0, as before the first measure, falls back to the screen size.
        lWidth = lWidth > 0 ? lWidth : YScreenUtils.getScreenWidth(context);
        lHeight = lHeight > 0 ? lHeight : YScreenUtils.getScreenHeight(context);


        //首先确定方向
        boolean isVertical = lWidth < lHeight;//是否为竖屏
        // In portrait the default width caps the size and a narrower view keeps the ratio, e.g.
        // divWidth 1000, divHeight 400 and a width of 800 give 800 by 320 with wide viewport on;
        // in landscape the height plays that role.
        int dWidth_dp = 544;//默认最小宽DP
        int dHeight_dp = 218;//默认最小高DP

        double width, height;
        double divWidth = YScreenUtils.htmlPx2androidPx(context, dWidth_dp);
        double divHeight = YScreenUtils.htmlPx2androidPx(context, dHeight_dp);
        if (isVertical) {
            if (lWidth < divWidth) {
                width = lWidth;
                height = divHeight / divWidth * lWidth;

                if (webview.getSettings() != null) {
                    webview.getSettings().setUseWideViewPort(true);
                    webview.getSettings().setLoadWithOverviewMode(true);
                }
            } else {
                width = divWidth;
                height = divHeight;

                if (webview.getSettings() != null) {
                    webview.getSettings().setUseWideViewPort(false);
                    webview.getSettings().setLoadWithOverviewMode(false);
                }
            }
        } else {
            if (lHeight < divHeight) {
                width = divWidth / divHeight * lHeight;
                height = lHeight;

                if (webview.getSettings() != null) {
                    webview.getSettings().setUseWideViewPort(true);
                    webview.getSettings().setLoadWithOverviewMode(true);
                }
            } else {
                width = divWidth;
                height = divHeight;

                if (webview.getSettings() != null) {
                    webview.getSettings().setUseWideViewPort(false);
                    webview.getSettings().setLoadWithOverviewMode(false);
                }
            }
        }

        // The result is written to the WebView's LinearLayout params, in the same way onMeasure
        // does it.
        LinearLayout.LayoutParams layoutParamsByLinearLayout = LayoutParamesUtils.getLayoutParamsByLinearLayout(webview);
        layoutParamsByLinearLayout.height = (int) height;
        layoutParamsByLinearLayout.width = (int) width;

        webview.setLayoutParams(layoutParamsByLinearLayout);
    }

    /**
     * Size last applied to the WebView; onMeasure compares against it so the params change only
     * when the size does, because setLayoutParams requests another layout pass.
     */
    private double lastWidth;
    private double lastHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Context context = getContext();
        // Without a context neither the screen fallback nor the dp conversion is possible, so the
        // plain measurement stands.
        if (context == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        double width, height;
        // getDefaultSize yields the spec size for EXACTLY and AT_MOST and the suggested minimum
        // for UNSPECIFIED; a non-positive result falls back to the screen size.
        double thisWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        double thisHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (thisWidth <= 0 || thisHeight <= 0) {
            thisWidth = YScreenUtils.getScreenWidth(context);
            thisHeight = YScreenUtils.getScreenHeight(context);
        }

        int dWidth_dp = 540;//默认宽DP
        int dHeight_dp = 250;//默认高DP

        double dWidth = YScreenUtils.htmlPx2androidPx(context, dWidth_dp);//理论尺寸宽px
        double dHeight = YScreenUtils.htmlPx2androidPx(context, dHeight_dp);//理论尺寸高px
        double rate = dWidth / dHeight;//默认尺寸比例

        double tHMax = thisWidth / rate;//理论最高值
        double tWHax = thisHeight * rate;//理论最宽值
        // When the space is relatively taller than the default ratio, width is the bound, e.g. a
        // rate of 2.16 and a 1080 by 1920 space give 1080 by 500. If that width is under dWidth
        // the scaled size stays and wide viewport with overview mode lets the page fit it;
        // otherwise the size is clamped to dWidth by dHeight.
        if (rate > thisWidth / thisHeight) {
            width = thisWidth;
            height = tHMax;

            if (width < dWidth) {
                if (webview.getSettings() != null) {
                    webview.getSettings().setUseWideViewPort(true);
                    webview.getSettings().setLoadWithOverviewMode(true);
                }
            } else {
                if (webview.getSettings() != null) {
                    webview.getSettings().setUseWideViewPort(false);
                    webview.getSettings().setLoadWithOverviewMode(false);
                }

                width = dWidth;
                height = dHeight;
            }
        } else {
            // Otherwise height is the bound and width is height times rate, clamped the same way
            // against dHeight.
            height = thisHeight;
            width = tWHax;

            if (height < dHeight) {
                if (webview.getSettings() != null) {
                    webview.getSettings().setUseWideViewPort(true);
                    webview.getSettings().setLoadWithOverviewMode(true);
                }
            } else {
                if (webview.getSettings() != null) {
                    webview.getSettings().setUseWideViewPort(false);
                    webview.getSettings().setLoadWithOverviewMode(false);
                }

                width = dWidth;
                height = dHeight;
            }
        }

        int iWidth = (int) width;
        int iHeight = (int) height;
        // Both branches stay inside the space: here rate is at most thisWidth / thisHeight, so
        // thisHeight times rate cannot exceed thisWidth, and each clamp only shrinks the size.
        setMeasuredDimension(iWidth, iHeight);


        if (lastWidth != width || lastHeight != height) {
            YLogUtils.i("大小重设");
            LinearLayout.LayoutParams layoutParamsByLinearLayout = LayoutParamesUtils.getLayoutParamsByLinearLayout(webview);
            layoutParamsByLinearLayout.height = iHeight;
            layoutParamsByLinearLayout.width = iWidth;

            webview.setLayoutParams(layoutParamsByLinearLayout);

            lastWidth = width;
            lastHeight = height;
        }
    }

    private class MyWebViewClient extends WebViewClient {
        /**
         * Every navigated URL is loaded in this same WebView and reported as handled, so links
         * from the picker page stay inside it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 在当前WebView中加载
            view.loadUrl(url);

            // 表示处理完成
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // After loading, 200 ms pass before a synthetic double tap on this view, then 400 ms
            // more before a pinch-in; each step logs and swallows its own exception, so a failed
            // double tap still schedules the pinch.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        //双击缩小
                        YLogUtils.i("缩放布局-双击缩小");
                        MotionEventUtils.double_click(DateRangeView.this);
                    } catch (Exception e) {
                        YLogUtils.e(e);
                    }

                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //双指缩小
                            try {
                                YLogUtils.i("缩放布局-双指缩小");
                                MotionEventUtils.zoom_min(DateRangeView.this);
                            } catch (Exception e) {
                                YLogUtils.e(e);
                            }
                        }
                    }, 400);
                }
            }, 200);
        }
    }

    private class JavaScriptInterface {
        /**
         * JavaScript bridge methods run on a background thread, not the UI thread, so the listener
         * is posted to the main thread.
         */
        @JavascriptInterface
        public void cbDateRange(String stime, String etime) {
            YLogUtils.i(stime + " - " + etime);
            if (dateRangeListener != null) {
                // The page's dates are parsed as yyyy-MM-dd, with the start fixed to 00:00:00 and
                // the end to 23:59:59, so the same day picked for both ends gives a range covering
                // that whole day.
                long longStime = MyTime.getDateToLong("yyyy-MM-dd HH:mm:ss", stime + " 00:00:00");
                long longEtime = MyTime.getDateToLong("yyyy-MM-dd HH:mm:ss", etime + " 23:59:59");

                // The lambda reads dateRangeListener again when it runs on the main thread.
                post(() -> dateRangeListener.cbDateRange(longStime,longEtime));
            }
        }
    }
}
