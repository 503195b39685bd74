/*
 * Shows the page given by the "url" extra in a WebView with JavaScript on, exposing this activity
 * to scripts as "javatojs". A wait dialog is shown each time a page starts and dismissed when it
 * finishes. When navigation reaches the fixed payment-success page, the optional "from",
 * "order_sn" and "money" extras decide the outcome. A "from" of "-1" counts as a recharge, posted
 * as a PAY_SUCCESS PayEntity before closing; any other value opens PayStutasActivity with the
 * order details. Back, from the button or the key, walks the WebView history before closing.
 */
package com.mitario.gxgq.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.mob.utils.PayEntity;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.utils.MyDialogUtils;

import org.greenrobot.eventbus.EventBus;

public class WebActivity extends BaseActivity {

    private WebView mWebview;
    TextView back_tv;
    private String title;
    /**
     * Replaced in initData by the "url" extra.
     */
    private String url="";
    Dialog waitDialog;

    /**
     * Null unless the intent carries "from"; read only when the success page loads.
     */
    String from;
    String order_sn;
    String money;

    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web_layout;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        mWebview = (WebView) findViewById(R.id.webview);
        back_tv = (TextView) findViewById(R.id.back_tv);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // Page scripts can reach this activity's methods through the name "javatojs".
        mWebview.addJavascriptInterface(this, "javatojs");
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        waitDialog = MyDialogUtils.getWait(WebActivity.this);

        // Each page start shows the wait dialog and each page finish hides it, so redirects toggle
        // it repeatedly.
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                waitDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Checked at page start, so the payment outcome is handled before the success page
                // is drawn.
                if(url.equals("http://www.shop.example/paysuccess.html")){

                    if(from.equals("-1")){
                        XToastUtil.showToast("充值成功");
                        PayEntity payEntity=new PayEntity();
                        payEntity.setStatus(PayEntity.Status.PAY_SUCCESS);
                        EventBus.getDefault().post(payEntity);
                        finish();
                    }else{
                        // Passes type "1" with the order details, and this web screen stays open
                        // underneath.
                        startActivity(new Intent(WebActivity.this,PayStutasActivity.class).putExtra("type","1").putExtra("from",from).putExtra("order_sn",order_sn).putExtra("money",money));
                    }

                }

                waitDialog.show();
            }

        });
    }

    @Override
    protected void initData() {

        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

        if (getIntent().getStringExtra("from") != null) {
            from = getIntent().getStringExtra("from");
        }

        // money is read only alongside order_sn, so it stays null when no order number is passed.
        if (getIntent().getStringExtra("order_sn") != null) {
            order_sn = getIntent().getStringExtra("order_sn");
            money = getIntent().getStringExtra("money");
        }

        if (title != null) {
            setTitle(title);
        }
        mWebview.loadUrl(url);
    }

    @Override
    protected void initListener() {
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title is used only when the "title" extra was absent or empty.
                if (TextUtils.isEmpty(WebActivity.this.title)) {
                    setTitle(title);
                }
            }

        });

        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebview.canGoBack())
                    mWebview.goBack();
                else
                    finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebview.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, and onResume
        // restores them.
        mWebview.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebview.resumeTimers();
        mWebview.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one step back in the page history, and at the first page it closes the screen.
        // Other keys return false without reaching the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebview.canGoBack()) {
                mWebview.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return false;
    }
}
