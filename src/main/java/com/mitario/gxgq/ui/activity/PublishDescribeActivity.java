/*
 * Collects a free-text description and returns it to the activity that started it for a result.
 * The back icon just finishes. Save trims the text; if the text is non-empty it is returned under
 * the "data" extra with result code 2 and the screen closes, otherwise a toast asks for input and
 * the screen stays open.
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
import com.mitario.gxgq.presenter.PublishDescribePresenter;
import com.mitario.gxgq.presenter.view.PublishDescribeView;

public class PublishDescribeActivity extends BaseActivity<PublishDescribePresenter> implements
        PublishDescribeView {

    /**
     * Sent as the result code on save. PublishLiveActivity checks only its request code and a
     * non-null intent, not this value.
     */
    private final static int RESULTCODE = 2;
    ImageView img_back;
    TextView tv_save;
    EditText et_describe;

    @Override
    protected PublishDescribePresenter createPresenter() {
        return new PublishDescribePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_publish_describe_layout;
    }

    @Override
    protected void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_save = (TextView) findViewById(R.id.tv_save);
        et_describe = (EditText) findViewById(R.id.et_describe);
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED and a null intent,
                // so the caller keeps its previous description.
                finish();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of trim, whitespace-only input counts as empty: "   " becomes "" and
                // triggers the toast instead of a result.
                String text=et_describe.getText().toString().trim();
                if (!text.equals("")){
                    Intent intent=new Intent();
                    intent.putExtra("data",text);
                    setResult(RESULTCODE, intent);
                    finish();
                }else {
                    XToastUtil.showToast("请输入描述内容");
                }


            }
        });
    }

    @Override
    protected void initData() {

    }
}
