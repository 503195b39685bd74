/*
 * Writes a comment for an order. The order number comes from the "order_sn" extra, and the title
 * bar's right button sends it with the typed text through the presenter. The screen closes only on
 * success; errors leave it open with the text kept.
 */
package com.mitario.gxgq.ui.activity;

import android.widget.EditText;

import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.WriteCommenPresenter;
import com.mitario.gxgq.presenter.view.WriteCommenView;
import com.mitario.gxgq.weight.TitlebarView;

/**
 * 写评价
 */
public class WriteCommenActivity extends BaseActivity<WriteCommenPresenter> implements WriteCommenView {
    private String key_id;
    private TitlebarView tba_title;
    private EditText et_content;

    @Override
    protected WriteCommenPresenter createPresenter() {
        return new WriteCommenPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_write_commen_layout;
    }

    @Override
    protected void initView() {
        // Held as key_id but read from the "order_sn" extra.
        key_id = getIntent().getStringExtra("order_sn");
        tba_title = (TitlebarView) findViewById(R.id.tba_title);
        et_content = (EditText) findViewById(R.id.et_content);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        tba_title.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                send();
            }
        });
    }

    private void send() {
        // Sends the text as typed, without trimming or an empty check.
        mPresenter.setCommont(key_id, et_content.getText().toString());
    }

    @Override
    public void onSuccess() {
        finish();
    }

    @Override
    public void onError(String msg) {

    }
}
