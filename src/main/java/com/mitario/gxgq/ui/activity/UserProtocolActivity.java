/*
 * Hosts the registration agreement in a WebView whose settings come from WebViewUtils. initData
 * and initListener are empty, so nothing in this class puts content into the view.
 */
package com.mitario.gxgq.ui.activity;

import android.webkit.WebView;

import com.elvatra.mvpframework.utils.WebViewUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.UserProcotolPresenter;
import com.mitario.gxgq.presenter.view.UserProtocolView;

/**
 * 注册协议
 */
public class UserProtocolActivity extends BaseActivity<UserProcotolPresenter> implements UserProtocolView {
    protected WebView webProtocolContent;

    @Override
    protected UserProcotolPresenter createPresenter() {
        return new UserProcotolPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_protocol_layout;

    }

    @Override
    protected void initView() {
        webProtocolContent = (WebView) findViewById(R.id.web_protocol_content);
        // Settings are applied here in initView, before any page is loaded into the view.
        WebViewUtils.seWebSettingst(webProtocolContent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
