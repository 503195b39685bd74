/*
 * Shows the order-send layout with a WebView set up through WebViewUtils. It loads no page itself,
 * and initData and initListener are empty, so the presenter is created but never called here.
 */
package com.mitario.gxgq.ui.activity;

import android.webkit.WebView;

import com.elvatra.mvpframework.utils.WebViewUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.OrderSendPresenter;
import com.mitario.gxgq.presenter.view.OrderSendView;

public class OrderSendActivity extends BaseActivity<OrderSendPresenter> implements OrderSendView {

    @Override
    protected OrderSendPresenter createPresenter() {
        return new OrderSendPresenter();
    }
    protected WebView webAnswer;
    @Override
    protected int getLayout() {
        return R.layout.activity_order_send_layout;
    }

    @Override
    protected void initView() {
        webAnswer = (WebView) findViewById(R.id.web_answer);
        WebViewUtils.seWebSettingst(webAnswer);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }


}
