/*
 * Collects a comment level, two star ratings and a text comment for the item identified by key_id,
 * then submits them through EvaluationShopPresenter. initData closes the screen when key_id is
 * missing. Taps on the level rows update comment_level, and the title bar's right button runs
 * send. send checks both ratings and the text in order, and a successful submission closes the
 * screen through onSuccess.
 */
package com.mitario.gxgq.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.EvaluationShopPresenter;
import com.mitario.gxgq.presenter.view.EvaluationShopView;
import com.mitario.gxgq.weight.TitlebarView;

public class EvaluationShopActivity extends BaseActivity<EvaluationShopPresenter> implements EvaluationShopView {
    private RadioButton rb_hp, rb_zp, rb_cp;
    private RatingBar rb_zysp, rb_mycd;
    private EditText et_content;
    private LinearLayout ll_hp, ll_cp, ll_zp;
    private TitlebarView tba_title;
    /**
     * Level code: "1", "2" or "3" depending on the tapped row, defaulting to "1".
     */
    private String comment_level = "1";
    /**
     * Only two ratings exist here; both strings are rewritten from the bars on each send call.
     */
    private String zy_num = "0";
    private String my_num = "0";
    private String content = "";
    private String key_id = "";

    @Override
    protected EvaluationShopPresenter createPresenter() {
        return new EvaluationShopPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_evaluation_shop_layout;
    }

    @Override
    protected void initView() {
        ll_hp = findViewById(R.id.ll_hp);
        ll_cp = findViewById(R.id.ll_cp);
        ll_zp = findViewById(R.id.ll_zp);
        rb_hp = findViewById(R.id.rb_hp);
        rb_zp = findViewById(R.id.rb_zp);
        rb_cp = findViewById(R.id.rb_cp);
        rb_zysp = findViewById(R.id.rb_zysp);
        rb_mycd = findViewById(R.id.rb_mycd);
        et_content = findViewById(R.id.et_content);
        tba_title = findViewById(R.id.tba_title);
    }

    @Override
    protected void initListener() {
        ll_hp.setOnClickListener(this);
        ll_cp.setOnClickListener(this);
        ll_zp.setOnClickListener(this);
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
        key_id = getIntent().getStringExtra("key_id");
        // A null or empty key_id shows a toast and closes the screen before the form can be used.
        if (TextUtils.isEmpty(key_id)) {
            XToastUtil.showToast("机构不存在");
            finish();
            return;
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handling runs before the level switch; unrelated views leave the level
        // unchanged.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_hp:
                // Unchecking every button first means only the tapped level stays checked.
                setClear();
                rb_hp.setChecked(true);
                comment_level = "1";
                break;
            case R.id.ll_cp:
                setClear();
                comment_level = "3";
                rb_cp.setChecked(true);
                break;
            case R.id.ll_zp:
                setClear();
                rb_zp.setChecked(true);
                comment_level = "2";
                break;
        }
    }

    /**
     * Resets the three level buttons; each onClick case calls it before checking its own button.
     */
    private void setClear() {
        rb_hp.setChecked(false);
        rb_zp.setChecked(false);
        rb_cp.setChecked(false);
    }

    private void send() {
        // getRating is a float, so 3.0f is sent as "3.0".
        zy_num = rb_zysp.getRating() + "";
        my_num = rb_mycd.getRating() + "";
        content = et_content.getText().toString();
        // Ratings below 1 count as unset, and the method returns on the first failing check so
        // only one toast shows.
        if (rb_zysp.getRating() < 1) {
            XToastUtil.showToast("请为专业水平评分");
            return;
        }
        if (rb_mycd.getRating() < 1) {
            XToastUtil.showToast("请为满意程度评分");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            XToastUtil.showToast("请输入评价内容");
            return;
        }
        // This presenter takes five arguments: level, two rating strings, text and key_id.
        mPresenter.setCommont(comment_level, zy_num, my_num, content, key_id);
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onSuccess() {
        // Closes the screen after the presenter reports success.
        finish();
    }
}
