/*
 * Shows the review status of a submitted certification and lets the user resubmit after a
 * rejection. The "from" extra, defaulting to 1, chooses which of five status queries the presenter
 * runs. The same value picks which form the reset button reopens. The presenter's answer arrives
 * in cbDate.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.CertificationPresenter;
import com.mitario.gxgq.presenter.view.CertificationView;

public class CertificationActivity extends BaseActivity<CertificationPresenter> implements CertificationView, View.OnClickListener {

    private Button btn_reset;
    private ImageView iv_content;
    private TextView tv_type;
    private TextView tv_type_info;
    /**
     * Values 1 to 5 are handled. Any other value runs no query and leaves the reset button opening
     * nothing.
     */
    private int from;

    @Override
    protected CertificationPresenter createPresenter() {
        return new CertificationPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_certification_layout;
    }

    @Override
    protected void initView() {
        from = getIntent().getIntExtra("from", 1);
        iv_content = findViewById(R.id.iv_content);
        tv_type = findViewById(R.id.tv_type);
        tv_type_info = findViewById(R.id.tv_type_info);
        btn_reset = findViewById(R.id.btn_reset);
    }

    @Override
    protected void initListener() {
        btn_reset.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The screen starts in the pending state with the reset button hidden, until cbDate
        // reports otherwise.
        iv_content.setImageResource(R.mipmap.ic_rzz);
        tv_type.setText("认证中");
        tv_type_info.setText("上传成功，请等待");
        btn_reset.setVisibility(View.GONE);
        switch (from) {
            case 1:
                mPresenter.getDateType1();
                break;
            case 2:
                mPresenter.getDateType2();
                break;
            case 3:
                mPresenter.getDateType3();
                break;
            case 4:
                mPresenter.getDateType4();
                break;
            case 5:
                mPresenter.getDateType5();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reset) {
            // Opens the form matching the origin, e.g. 5 reopens ArtLiveActivity. This screen
            // always closes, even for an unknown value.
            switch (from) {
                case 1:
                    startActivity(new Intent(this, StudentActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(this, TeacherActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(this, SharePianoAuthenticationActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(this, EditStoreInfoActivity.class));
                    break;
                case 5:
                    startActivity(new Intent(this, ArtLiveActivity.class));
                    break;
            }
            finish();
        }
    }

    @Override
    public void cbDate(String isoff, String msg) {
        // isoff "1" keeps the pending view. "2" shows the failure icon, the server's message and
        // the reset button. Any other value leaves the screen as it is.
        if (TextUtils.equals(isoff, "1")) {
            iv_content.setImageResource(R.mipmap.ic_rzz);
            tv_type.setText("认证中");
            tv_type_info.setText("上传成功，请等待");
            btn_reset.setVisibility(View.GONE);
        } else if (TextUtils.equals(isoff, "2")) {
            iv_content.setImageResource(R.mipmap.ic_rzsb);
            tv_type.setText("认证失败");
            tv_type_info.setText(msg);
            btn_reset.setVisibility(View.VISIBLE);
        }
    }
}
