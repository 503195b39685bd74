/*
 * Submits a product review (id, comment text, grade) through the Api with a wait dialog, and
 * closes the screen once the server reports success.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.CommentGoodsView;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

public class CommentGoodsPresenter extends BasePresenter< CommentGoodsView > {

	
	@Override
	protected void init(Intent intent) {

	}

	/**
	 * 评论商品
	 */
	public void send(String id , String comment , String grade ) {
		Api api = BaseApi.createApi(Api.class);
		BaseApi.request(api.goodsOrderComment(id, comment, grade), new BaseApi.IResponseListener<CommonNoData>() {
			@Override
			public void onSuccess(CommonNoData data) {
				// Only a reply passing isSuccessMsg closes the screen; otherwise it stays open
				// with no toast here. finish is called on context directly, without a getView()
				// check.
				if (data.isSuccessMsg()) {
					context.finish();
				}
			}

			@Override
			public void onFail() {
				// This fixed toast covers request failure only.
				XToastUtil.showToast("评价失败");
			}
		},MyDialogUtils.getWait(context));
	}
}
