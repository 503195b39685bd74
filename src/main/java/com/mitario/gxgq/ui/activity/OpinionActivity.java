/*
 * Feedback screen. Tapping the back image closes it. Tapping submit rejects an empty box with a
 * toast; otherwise it calls the presenter's init and closes. getContent returns the typed text for
 * the OpinionView contract.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.OpinionPresenter;
import com.mitario.gxgq.presenter.view.OpinionView;

public class OpinionActivity extends BaseActivity<OpinionPresenter> implements OpinionView {
    @Override
    protected OpinionPresenter createPresenter() {
        return new OpinionPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_opinion_layout;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvOpinionSubmit = (TextView) findViewById(R.id.tv_opinion_submit);
        editOpinionContent = (EditText) findViewById(R.id.edit_opinion_content);
    }

    @Override
    protected void initListener() {
        // Both views send clicks to this activity's onClick, which switches on the view id.
        imgBack.setOnClickListener(this);
        tvOpinionSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The base class's click handling runs before this id switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_opinion_submit:
                // length() counts characters, so only a truly empty box is rejected; a box holding
                // only spaces passes.
                if (editOpinionContent.length()==0) {
                    XToastUtil.showToast("请输入反馈意见！");
                } else {
                    // The screen closes as soon as init returns; nothing here waits for or shows a
                    // result.
                    mPresenter.init();
                    finish();
                }
                break;
        }
    }

    @Override
    public String getContent() {
        return editOpinionContent.getText().toString();
    }

    protected ImageView imgBack;
    protected EditText editOpinionContent;
    protected TextView tvOpinionSubmit;
}
