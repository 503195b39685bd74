/*
 * Collects a reason and a phone number for an intervention request on the record whose id arrives
 * as the "id" Intent extra. Tapping the right title button validates both fields. When both checks
 * pass, the button calls the presenter's setData with that id, and getContent and getMobile expose
 * the entered text.
 */
package com.mitario.gxgq.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.ApplyInterventionPresenter;
import com.mitario.gxgq.presenter.view.ApplyInterventionView;

public class ApplyInterventionActivity extends BaseActivity<ApplyInterventionPresenter> implements ApplyInterventionView, View.OnClickListener {
	protected ImageView imgBack;
	protected TextView tvTitle;
	protected TextView tvRight1;
	protected TextView tvRight2;
	protected EditText editContent;
	protected EditText editPhone;

	private String keyId;

	@Override
	protected ApplyInterventionPresenter createPresenter() {
		return  new ApplyInterventionPresenter();
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvRight1 = (TextView) findViewById(R.id.tv_right_1);
		tvRight2 = (TextView) findViewById(R.id.tv_right_2);
		tvRight2.setOnClickListener(this);
		editContent = (EditText) findViewById(R.id.edit_content);
		editPhone = (EditText) findViewById(R.id.edit_phone);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
		// The id may be null if the extra is absent; it is passed to the presenter unchanged.
		keyId = getIntent().getStringExtra("id");
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_apply_intervention_layout;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.img_back){
			this.finish();
		}else if(v.getId() == R.id.tv_right_2){
			// The checks run in order and stop at the first failure: first an empty reason, then a
			// phone that is not exactly 11 characters. For example, entering 10 digits shows the
			// phone prompt and sends nothing.
			if(editContent.length() == 0) {
				XToastUtil.showToast("请输入申请原因！");
			}else if(editPhone.length() != 11){
				XToastUtil.showToast("请输入联系电话");
			}
			else{
				mPresenter.setData(keyId);
			}
		}
	}

	@Override
	public String getContent() {
		return editContent.getText().toString();
	}

	@Override
	public String getMobile() {
		return editPhone.getText().toString();
	}
}
