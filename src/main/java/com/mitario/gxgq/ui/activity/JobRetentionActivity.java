/*
 * The teacher's homework screen posts the typed text and any selected images as one assignment for
 * the order passed in by the opening intent. Tapping the title bar's right button runs send, which
 * either posts right away or first uploads the picked images and posts from the upload callback.
 * The presenter reports back through onSuccess, which closes the screen, or onError, which leaves
 * it open.
 */
package com.mitario.gxgq.ui.activity;

import android.widget.EditText;

import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.MyString;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.JobRetentionPresenter;
import com.mitario.gxgq.presenter.view.JobRetentionView;
import com.mitario.gxgq.utils.FileUploadUtils;
import com.mitario.gxgq.weight.SelectImageView;
import com.mitario.gxgq.weight.TitlebarView;

import java.util.List;

/**
 * 留作业（老师）：文字和图片，图片先上传再发布
 */
public class JobRetentionActivity extends BaseActivity<JobRetentionPresenter> implements JobRetentionView {
    private String key_id;
    private TitlebarView tba_title;
    private EditText et_content;
    private SelectImageView selectImageView;

    @Override
    protected JobRetentionPresenter createPresenter() {
        return new JobRetentionPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_job_retention_layout;
    }

    @Override
    protected void initView() {
        // Read from the "order_sn" extra and sent unchanged as the first argument of every setJob
        // call, so it is null when the extra is absent.
        key_id = getIntent().getStringExtra("order_sn");
        tba_title = (TitlebarView) findViewById(R.id.tba_title);
        et_content = (EditText) findViewById(R.id.et_content);
        selectImageView = (SelectImageView) findViewById(R.id.selectImageView);
        selectImageView.initParams(this, 9, 3, false);
        selectImageView.setEnableSelectType(1);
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

    @Override
    protected void initData() {
    }

    private void send() {
        // The text is read and trimmed before any upload starts, so the callback posts what was
        // typed at tap time, even if the field is edited while images upload.
        final String content = et_content.getText().toString().trim();
        List<String> paths = selectImageView.getPathList();
        // With no picked images the job is posted at once with "" for the images and the method
        // returns, so no upload is made.
        if (EmptyUtils.isEmpty(paths)) {
            mPresenter.setJob(key_id, content, "");
            return;
        }
        new FileUploadUtils(this).upLoadImgList(paths, new FileUploadUtils.FileUploadCallBack() {
            @Override
            public void callBack(List<String> list) {
                // The names handed back by the upload callback become an array, which
                // MyString.getString receives together with ",", and its result is sent as the
                // images argument.
                mPresenter.setJob(key_id, content, MyString.getString(list.toArray(new String[list.size()]), ","));
            }
        });
    }

    @Override
    public void onSuccess() {
        finish();
    }

    /**
     * Errors are ignored here, so a failed post keeps the screen and its typed text open.
     */
    @Override
    public void onError(String msg) {
    }
}
