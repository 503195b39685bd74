/*
 * Shows the user's role entries and routes each tap to either that role's own screen or the
 * certification flow, based on status strings in the cached UserEntity. The entity is first loaded
 * from SPUtils in initData. It is then replaced by a fresh copy every time the screen resumes,
 * when the presenter's getMeInfo result arrives in onSuccess. onSuccess also decides whether the
 * institution entry is shown at all.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.config.GConfig;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.presenter.UpdatePersonalPresenter;
import com.mitario.gxgq.presenter.view.UpdatePersonalView;
import com.mitario.gxgq.utils.SPUtils;

public class UpdatePersonalActivity extends BaseActivity<UpdatePersonalPresenter> implements UpdatePersonalView {

    private LinearLayout ll_artlive;
    private LinearLayout ll_student;
    private LinearLayout ll_teacher;
    private LinearLayout ll_harp;
    private LinearLayout ll_shopper;
    private LinearLayout ll_institution;
    /**
     * Read on every click, so it must be non-null by the time a row can be tapped; it holds the
     * SPUtils copy until onSuccess supplies the server copy.
     */
    private UserEntity userEntity;

    @Override
    protected UpdatePersonalPresenter createPresenter() {
        return new UpdatePersonalPresenter();
    }

    @Override
    protected void initView() {
        ll_artlive = (LinearLayout) findViewById(R.id.ll_artlive);
        ll_student = (LinearLayout) findViewById(R.id.ll_student);
        ll_teacher = (LinearLayout) findViewById(R.id.ll_teacher);
        ll_harp = (LinearLayout) findViewById(R.id.ll_harp);
        ll_shopper = (LinearLayout) findViewById(R.id.ll_shopper);
        ll_institution = (LinearLayout) findViewById(R.id.ll_institution);
    }

    @Override
    protected void initListener() {
        ll_artlive.setOnClickListener(this);
        ll_student.setOnClickListener(this);
        ll_teacher.setOnClickListener(this);
        ll_harp.setOnClickListener(this);
        ll_shopper.setOnClickListener(this);
        ll_institution.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        userEntity = SPUtils.getBeanFromSp(this, GConfig.USERINFO, GConfig.USERINFOKEY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on each resume means that a status changed on a screen opened from here is
        // picked up when the user comes back.
        mPresenter.getMeInfo();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_update_personal_layout;
    }

    @Override
    public void onClick(View v) {
        // The shared Intent is only used by the certification branches; the other branches build
        // their own.
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_artlive:
                // For each role the status decides the target: "1" or "4" opens the role's screen,
                // "2" and "3" open CertificationActivity with type 1 and 2, and any other value
                // does nothing. For example, is_zhubo "3" starts CertificationActivity with from=5
                // and type=2.
                if (TextUtils.equals(userEntity.getIs_zhubo(), "1") || TextUtils.equals(userEntity.getIs_zhubo(), "4")) {
                    startActivity(new Intent(this, ArtLiveActivity.class));
                } else if (TextUtils.equals(userEntity.getIs_zhubo(), "2")) {
                    intent.setClass(this, CertificationActivity.class);
                    intent.putExtra("from", 5);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if (TextUtils.equals(userEntity.getIs_zhubo(), "3")) {
                    intent.setClass(this, CertificationActivity.class);
                    intent.putExtra("from", 5);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                break;
            // The "from" extra tells CertificationActivity which role started it: 5 here for
            // artlive, 3 for harp, 4 for shopper, 1 for student and 2 for teacher.
            case R.id.ll_harp:
                if (TextUtils.equals(userEntity.getIs_qz(), "1") || TextUtils.equals(userEntity.getIs_qz(), "4")) {
                    startActivity(new Intent(this, SharePianoAuthenticationActivity.class));
                } else if (TextUtils.equals(userEntity.getIs_qz(), "2")) {
                    intent.setClass(this, CertificationActivity.class);
                    intent.putExtra("from", 3);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if (TextUtils.equals(userEntity.getIs_qz(), "3")) {
                    intent.setClass(this, CertificationActivity.class);
                    intent.putExtra("from", 3);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                break;
            case R.id.ll_institution:
                // The institution row opens the edit screen without checking any status, because
                // onSuccess already hides the row unless is_jg equals 2.
                intent = new Intent(UpdatePersonalActivity.this, UpdateinInstitutionActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_shopper:
                if (TextUtils.equals(userEntity.getIs_shop(), "1") || TextUtils.equals(userEntity.getIs_shop(), "4")) {
                    startActivity(new Intent(this, EditStoreInfoActivity.class));
                } else if (TextUtils.equals(userEntity.getIs_shop(), "2")) {
                    intent.setClass(this, CertificationActivity.class);
                    intent.putExtra("from", 4);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if (TextUtils.equals(userEntity.getIs_shop(), "3")) {
                    intent.setClass(this, CertificationActivity.class);
                    intent.putExtra("from", 4);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                break;
            case R.id.ll_student:
                if (TextUtils.equals(userEntity.getIs_student(), "1") || TextUtils.equals(userEntity.getIs_student(), "4")) {
                    startActivity(new Intent(this, StudentActivity.class));
                } else if (TextUtils.equals(userEntity.getIs_student(), "2")) {
                    intent.setClass(this, CertificationActivity.class);
                    intent.putExtra("from", 1);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if (TextUtils.equals(userEntity.getIs_student(), "3")) {
                    intent.setClass(this, CertificationActivity.class);
                    intent.putExtra("from", 1);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                break;
            case R.id.ll_teacher:
                if (TextUtils.equals(userEntity.getIs_teacher(), "1") || TextUtils.equals(userEntity.getIs_teacher(), "4")) {
                    startActivity(new Intent(this, TeacherActivity.class));
                } else if (TextUtils.equals(userEntity.getIs_teacher(), "2")) {
                    intent.setClass(this, CertificationActivity.class);
                    intent.putExtra("from", 2);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if (TextUtils.equals(userEntity.getIs_teacher(), "3")) {
                    intent.setClass(this, CertificationActivity.class);
                    intent.putExtra("from", 2);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onError(String errorStr) {

    }

    @Override
    public void onSuccess(UserEntity user) {
        // Stored first so that clicks made after this point use the server data rather than the
        // cached copy.
        userEntity = user;
        if (user.getIs_jg() == 2) {
            ll_institution.setVisibility(View.VISIBLE);
        } else {
            ll_institution.setVisibility(View.GONE);
        }

    }
}
