/*
 * Collects a reason, then submits either a refund request or, when a "from" extra is present, a
 * refund rejection for the record named by the "id" extra. Both presenter calls take only the id.
 * getContent exposes the typed text through the view interface.
 */
package com.mitario.gxgq.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.ReturnBackPresenter;
import com.mitario.gxgq.presenter.view.ReturnBackView;

/**
 * 申请退款/驳回退款
 */
public class ReturnBackActivity extends BaseActivity<ReturnBackPresenter> implements ReturnBackView, View.OnClickListener {
    protected ImageView imgBack;
    protected TextView tvTitle;
    protected TextView tvRight1;
    protected TextView tvRight2;
    protected EditText editContent;
    /**
     * Record id from the "id" extra, passed unchanged to setData or bh. It is null if the extra is
     * missing.
     */
    private String keyId;
    private String from;

    @Override
    protected ReturnBackPresenter createPresenter() {
        return new ReturnBackPresenter();
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight1 = (TextView) findViewById(R.id.tv_right_1);
        tvRight2 = (TextView) findViewById(R.id.tv_right_2);
        // Only tv_right_2 acts as submit; tvRight1 is looked up but gets no listener.
        tvRight2.setOnClickListener(this);
        editContent = (EditText) findViewById(R.id.edit_content);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        keyId = getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("from");

        // Any non-empty from switches the screen to rejection mode. An absent or empty value keeps
        // the layout's refund-request title and hint.
        if (!TextUtils.isEmpty(from)) {
            tvTitle.setText("驳回退款");
            editContent.setHint("请输入驳回原因");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.tv_right_2) {
            if (TextUtils.isEmpty(from)) {
                // Only an empty field is refused. A reason made only of spaces has a non-zero
                // length and is submitted.
                if (editContent.length() == 0) {
                    XToastUtil.showToast("请输入退款原因！");
                } else {
                    mPresenter.setData(keyId);
                }
            } else {
                if (editContent.length() == 0) {
                    XToastUtil.showToast("请输入驳回原因！");
                } else {
                    mPresenter.bh(keyId);
                }
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_return_back_layout;
    }

    @Override
    public String getContent() {
        return editContent.getText().toString();
    }
}
