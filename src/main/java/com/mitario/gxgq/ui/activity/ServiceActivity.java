/*
 * Customer-service menu with three rows. Two rows open the question and feedback screens. The
 * phone row shows a confirm dialog with the service number and dials it when the user picks the
 * call button. The number starts as kf_mobile from the cached user info in initData, and cbData
 * replaces the whole entity when the presenter delivers one.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.renvaren.base.utils.IntentUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.AboutEntity;
import com.mitario.gxgq.presenter.ServicePresenter;
import com.mitario.gxgq.presenter.view.ServiceView;

/**
 * 客服中心
 *
 */

public class ServiceActivity extends BaseActivity<ServicePresenter> implements ServiceView {

    protected LinearLayout llAnswerQuestion;
    protected LinearLayout llOpinion;
    protected LinearLayout llPhone;

    /**
     * Holds the number the phone row dials; read when the dialog is built and again when the call
     * callback fires.
     */
    private AboutEntity aboutentity;//客服电话数据

    @Override
    protected ServicePresenter createPresenter() {
        return new ServicePresenter();
    }

    @Override
    protected void initView() {
        llAnswerQuestion = (LinearLayout) findViewById(R.id.ll_answer_question);
        llOpinion = (LinearLayout) findViewById(R.id.ll_opinion);
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);
    }

    @Override
    protected void initListener() {
        llAnswerQuestion.setOnClickListener(this);
        llOpinion.setOnClickListener(this);
        llPhone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        aboutentity = new AboutEntity();
        aboutentity.setMobile(ComElement.getInstance().getUserInfo().getKf_mobile());
    }

    @Override
    public void onClick(View v) {
        // One Intent is built before the switch and reused by the two navigation cases; the phone
        // case does not use it.
        Intent intent = new Intent();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_answer_question:
                intent.setClass(this, AnswerQuestionActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_opinion:
                intent.setClass(this, OpinionActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_phone:
                // If cbData has stored null, tapping the phone row does nothing.
                if (aboutentity != null) {
                    BaseUiDialog.OnActionListener onActionListener = new BaseUiDialog.OnActionListener() {
                        @Override
                        public void OnClickCallBack() {
                            IntentUtils.CallPhone(ServiceActivity.this, aboutentity.getMobile() + "");
                        }
                    };
                    // The number is padded with blank lines as the dialog body. The cancel action
                    // has no callback; only the confirm action runs onActionListener.
                    BaseUiDialog.createBaseChoiceDialog(mContext, false, true, true, false, null, "\n\n"
                            + aboutentity.getMobile() + "\n\n", 0, 0, "取消", "拨打",
                            R.color.colorCommonHint, R.color.colorPrimary, null, onActionListener).show();
                }
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_service_layout;
    }

    @Override
    public void cbData(AboutEntity aboutEntity) {
        // Replaces the entity from initData outright, so later dialogs show the presenter's
        // number.
        aboutentity = aboutEntity;
    }
}
