/*
 * Rating screen for an item. The user picks one of three ratings, enters text and taps the
 * right-hand title button to submit. The id from the intent, the rating code and the text go to
 * the presenter's send method. The three check boxes act as a single-choice group: checking one
 * clears the other two. Unchecking is still allowed, so the group can end up with no rating
 * chosen, and the send handler rejects that case. The back image simply closes the screen.
 */
package com.mitario.gxgq.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.CommentGoodsPresenter;
import com.mitario.gxgq.presenter.view.CommentGoodsView;

public class CommentGoodsActivity extends BaseActivity<CommentGoodsPresenter> implements CommentGoodsView, View.OnClickListener {
    protected ImageView imgBack;
    protected CheckBox checkCommentPraise;
    protected CheckBox checkCommentMedium;
    protected CheckBox checkCommentBad;
    protected EditText editContent;
    protected TextView tvTitle;
    protected TextView tvRight1;
    protected TextView tvRight2;


    private String keyId;

    @Override
    protected CommentGoodsPresenter createPresenter() {
        return new CommentGoodsPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_comment_goods_layout;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        checkCommentPraise = (CheckBox) findViewById(R.id.check_comment_praise);
        checkCommentMedium = (CheckBox) findViewById(R.id.check_comment_medium);
        checkCommentBad = (CheckBox) findViewById(R.id.check_comment_bad);
        editContent = (EditText) findViewById(R.id.edit_content);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight1 = (TextView) findViewById(R.id.tv_right_1);
        tvRight2 = (TextView) findViewById(R.id.tv_right_2);
        // The send button is wired here in initView rather than in initListener, and it routes
        // through this activity's onClick.
        tvRight2.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        checkCommentPraise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Clearing the other boxes fires their listeners with isChecked false, which do
                // nothing, so the listeners do not call each other in a loop.
                if (isChecked) {
                    checkCommentMedium.setChecked(false);
                    checkCommentBad.setChecked(false);
                }
            }
        });

        checkCommentMedium.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkCommentPraise.setChecked(false);
                    checkCommentBad.setChecked(false);
                }
            }
        });

        checkCommentBad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkCommentMedium.setChecked(false);
                    checkCommentPraise.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Id of the item being rated; it is null if the launcher passed no "id" extra.
        keyId = getIntent().getStringExtra("id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_2:
                // Only empty text is rejected; text made only of spaces still passes.
                if (TextUtils.isEmpty(editContent.getText().toString())) {
                    XToastUtil.showToast("请输入内容");
                    return;
                }
                // The rating codes are 1 for praise, 2 for medium and 3 for bad. A rating must be
                // chosen before sending.
                String type = null;
                if (checkCommentPraise.isChecked()) {
                    type = "1";
                } else if (checkCommentMedium.isChecked()) {
                    type = "2";
                } else if (checkCommentBad.isChecked()) {
                    type = "3";
                } else {
                    XToastUtil.showToast("请选择评价");
                    return;
                }
                // The text is sent as typed, without trimming.
                mPresenter.send(keyId, type, editContent.getText().toString());
                break;
        }
    }

}
