/*
 * Lets the user pick a subject, a level and a time slot, then publish a class request. When a
 * "from" extra is present, the same choices are instead sent with teacher and class ids through
 * qd_cz. Subject and level arrive as SubjectEntity and RankEntity events on the main thread. Time
 * slots come from the presenter and feed the TimeUserSelectView. Submission checks subject, then
 * level, then time, and three MyEventEntity types close the screen.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.RankEntity;
import com.mitario.gxgq.model.SubjectEntity;
import com.mitario.gxgq.model.UserDayEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.presenter.ReleaseRequirementsPresenter;
import com.mitario.gxgq.presenter.view.ReleaseRequirementsView;
import com.mitario.gxgq.weight.TimeUserSelectView;
import com.mitario.gxgq.weight.TitlebarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：发布需求
 */
public class ReleaseRequirementsActivity extends BaseActivity<ReleaseRequirementsPresenter> implements ReleaseRequirementsView {
    private TimeUserSelectView tssv_select;
    private Button btn_send;
    /**
     * Read from the time selector only when send is tapped; null means no slot was chosen.
     */
    private UserDayEntity mUserDay;
    private List<UserWeekEntity> mList;
    private LinearLayout ll_sub;
    private LinearLayout ll_dj;
    /**
     * Subject from the last SubjectEntity event. Opening the level screen is refused while it is
     * null.
     */
    private SubjectEntity mEntity;
    /**
     * Set by a RankEntity event and cleared when a new subject is picked.
     */
    private RankEntity mRank;
    protected TitlebarView tbaTitle;
    /**
     * Any non-empty "from" extra selects the qd_cz path on send, and teacher_id and class_id are
     * used only on that path.
     */
    private String from;
    private String teacher_id;
    private String class_id;
    private String teacher_zc;
    private String study_way;
    protected TextView tvKemu;
    protected TextView tvDengji;

    @Override
    protected ReleaseRequirementsPresenter createPresenter() {
        return new ReleaseRequirementsPresenter();
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        tssv_select = (TimeUserSelectView) findViewById(R.id.tssv_select);
        ll_sub = (LinearLayout) findViewById(R.id.ll_sub);
        ll_dj = (LinearLayout) findViewById(R.id.ll_dj);
        btn_send = (Button) findViewById(R.id.btn_send);
        tbaTitle = (TitlebarView) findViewById(R.id.tba_title);
        tvKemu = (TextView) findViewById(R.id.tv_kemu);
        tvDengji = (TextView) findViewById(R.id.tv_dengji);
    }

    @Override
    protected void initListener() {
        ll_sub.setOnClickListener(this);
        ll_dj.setOnClickListener(this);
        btn_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_sub:
                startActivity(new Intent(this, PublishSubActivity.class));
                break;
            case R.id.ll_dj:
                // Levels depend on the subject, so the level screen receives the subject's key_id
                // as a string extra and is never opened without one.
                if (mEntity != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, UserLvlActivity.class);
                    intent.putExtra("key_id", "" + mEntity.getKey_id());
                    startActivity(intent);
                } else {
                    XToastUtil.showToast("请选择科目");
                }
                break;
            case R.id.btn_send:
                // Checks run in the order subject, level, time and stop at the first missing one,
                // so each tap shows at most one toast.
                mUserDay = tssv_select.getTime();

                if (mEntity == null) {
                    XToastUtil.showToast("请选择科目");
                    return;
                }

                if (mRank == null) {
                    XToastUtil.showToast("请选择等級");
                    return;
                }

                if (mUserDay == null) {
                    XToastUtil.showToast("请选择时间");
                    return;
                }
                // Both paths send the slot's start_time_num and the subject and level key_ids as
                // strings, plus study_way and teacher_zc from the intent. Those last two are null
                // if their extras were absent.
                if (TextUtils.isEmpty(from))
                    mPresenter.pubClass("" + mUserDay.getStart_time_num(), "" + mEntity.getKey_id(), "" + mRank.getKey_id(), study_way, teacher_zc);
                else
                    mPresenter.qd_cz("" + mUserDay.getStart_time_num(), "" + mEntity.getKey_id(), "" + mRank.getKey_id(), study_way, teacher_zc, teacher_id, class_id);
                break;
        }
    }

    @Override
    protected void initData() {
        from = getIntent().getStringExtra("from");
        teacher_id = getIntent().getStringExtra("teacher_id");
        class_id = getIntent().getStringExtra("class_id");
        teacher_zc = getIntent().getStringExtra("teacher_zc");
        study_way = getIntent().getStringExtra("study_way");
        mPresenter.getTime();
    }

    @Override
    public void onTimeSuccess(List<UserWeekEntity> mList) {
        // mList keeps a copy of the slots, while the selector receives the list passed in from the
        // presenter.
        this.mList.clear();
        this.mList.addAll(mList);
        tssv_select.setData(mList);
    }

    @Override
    public void onSuccess() {
        XToastUtil.showToast("发布成功,已扣费");
        finish();
    }

    @Override
    public void onError(String text) {
        XToastUtil.showToast(text);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_release_requirement_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limit the subscribers below to this
        // screen's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity model) {
        // Any of these three event types closes the screen; every other type is ignored.
        if (model.getType() == MyEventEntity.CALL_FINISH) {
            finish();
        } else if (model.getType() == MyEventEntity.CALL_FINISH_BY_TeacherEnroll) {
            finish();
        } else if (model.getType() == MyEventEntity.CALL_Refresh_Message_ContentList_New) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubjectEntity model) {
        // Picking a new subject clears any previously chosen level.
        mEntity = model;
        mRank = null;
        tvDengji.setText("");
        if (mEntity != null) {
            tvKemu.setText(mEntity.getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RankEntity model) {
        // A null RankEntity clears the chosen level but leaves the previous level text on screen.
        mRank = model;
        if (mRank != null) {
            tvDengji.setText(mRank.getLevel_name());
        }
    }


}
