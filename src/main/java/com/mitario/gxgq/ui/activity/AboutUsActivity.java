/*
 * Shows about-us content in a WebView. initView applies the shared WebView settings, initData asks
 * the presenter for the content, and the presenter hands the result back through cbData.
 */
package com.mitario.gxgq.ui.activity;

import android.webkit.WebView;

import com.elvatra.mvpframework.utils.WebViewUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.AboutEntity;
import com.mitario.gxgq.presenter.AboutUsPresenter;
import com.mitario.gxgq.presenter.view.AboutUsView;

public class AboutUsActivity extends BaseActivity<AboutUsPresenter> implements AboutUsView {
	protected WebView webAboutUs;


	@Override
	protected AboutUsPresenter createPresenter() {
		return new AboutUsPresenter();
	}

	@Override
	protected void initView() {
		webAboutUs = (WebView) findViewById(R.id.web_about_us);

		WebViewUtils.seWebSettingst(webAboutUs);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

		mPresenter.getAbout();
	}

	@Override
	public void cbData(AboutEntity aboutEntity) {
		YLogUtils.e(aboutEntity.getContent_abo());
		// content_abo is loaded as a URL, so it must hold an address the WebView can open; it is
		// logged at error level first.
		webAboutUs.loadUrl(aboutEntity.getContent_abo());
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_about_us_layout;
	}
}
