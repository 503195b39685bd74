/*
 * Collects a comment level, three star ratings and a text comment, then submits them through
 * EvaluationPianoPresenter. The screen needs two Intent extras, key_id and from, and both are
 * forwarded unchanged to setCommont. initListener wires the three level rows to onClick and the
 * title bar's right button to send. send validates each rating and the text in order and stops at
 * the first gap. A successful submission closes the screen through onSuccess.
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
import com.mitario.gxgq.presenter.EvaluationPianoPresenter;
import com.mitario.gxgq.presenter.view.EvaluationPianoView;
import com.mitario.gxgq.weight.TitlebarView;

public class EvaluationPianoActivity extends BaseActivity<EvaluationPianoPresenter> implements EvaluationPianoView {
    private RadioButton rb_hp, rb_zp, rb_cp;
    private RatingBar rb_zysp, rb_jxtd, rb_mycd;
    private EditText et_content;
    private LinearLayout ll_hp, ll_cp, ll_zp;
    private TitlebarView tba_title;
    /**
     * Level code sent with the comment: "1", "2" or "3" as set in onClick, and "1" when no row is
     * tapped.
     */
    private String comment_level = "1";
    /**
     * Rating strings refreshed from the RatingBars at the start of every send call.
     */
    private String zy_num = "0";
    private String jx_num = "0";
    private String my_num = "0";
    private String content = "";
    private String key_id = "";
    /**
     * Second required Intent extra; it is checked for emptiness like key_id and passed as the last
     * argument of setCommont.
     */
    private String from;

    @Override
    protected EvaluationPianoPresenter createPresenter() {
        return new EvaluationPianoPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_evaluation_piano_layout;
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
        rb_jxtd = findViewById(R.id.rb_jxtd);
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
        from = getIntent().getStringExtra("from");
        // If either extra is null or empty, the screen shows a toast and finishes, so send is not
        // reached without both values.
        if (TextUtils.isEmpty(key_id) || TextUtils.isEmpty(from)) {
            XToastUtil.showToast("订单不存在");
            finish();
            return;
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity sees the click first; ids other than the three rows leave the level
        // unchanged.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_hp:
                // Clearing all three buttons first leaves exactly one level checked after the tap.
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
     * Unchecks all three level buttons so onClick can then check a single one.
     */
    private void setClear() {
        rb_hp.setChecked(false);
        rb_zp.setChecked(false);
        rb_cp.setChecked(false);
    }

    private void send() {
        // The float ratings become strings, for example 5.0f becomes "5.0" and 2.5f becomes "2.5".
        zy_num = rb_zysp.getRating() + "";
        jx_num = rb_jxtd.getRating() + "";
        my_num = rb_mycd.getRating() + "";
        content = et_content.getText().toString();
        // A rating under 1, including an untouched bar at 0, blocks submission with a toast naming
        // that rating. Checks run in bar order and return at the first failure.
        if (rb_zysp.getRating() < 1) {
            XToastUtil.showToast("请为卫生环境评分");
            return;
        }
        if (rb_jxtd.getRating() < 1) {
            XToastUtil.showToast("请为钢琴音准评分");
            return;
        }
        if (rb_mycd.getRating() < 1) {
            XToastUtil.showToast("请为群主态度评分");
            return;
        }
        // An empty comment is rejected; text made only of spaces is not empty and passes.
        if (TextUtils.isEmpty(content)) {
            XToastUtil.showToast("请输入评价内容");
            return;
        }
        // Sends level, the three rating strings, text, key_id and from, in that order.
        mPresenter.setCommont(comment_level, zy_num, jx_num, my_num, content, key_id, from);
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onSuccess() {
        // Finishes the screen after the presenter reports success.
        finish();
    }
}
