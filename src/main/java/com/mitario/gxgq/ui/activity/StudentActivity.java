/*
 * Collects a student verification form with name, ID number, age and two uploaded photos, showing
 * the user's phone number masked. initData masks the phone and, unless the stored user is already
 * marked "1" as a student, asks the presenter for existing data, which onStudentInfoSuccess uses
 * to prefill the form. Tapping a photo records which one in isRx and opens an action sheet. The
 * picked or captured file goes to the presenter for upload, and the returned URL lands in rxPath
 * or ghPath. Submitting sends the fields with both URLs, and onSuccess moves on to
 * CertificationActivity.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.camera.RxUtils;
import com.guoqi.actionsheet.ActionSheet;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.StudentEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.presenter.StudentPresenter;
import com.mitario.gxgq.presenter.view.StudentView;

import java.util.List;

public class StudentActivity extends BaseActivity<StudentPresenter> implements View.OnClickListener, StudentView {


    private EditText et_username;
    private EditText et_idcard;
    private TextView tv_phone;
    private ImageView iv_sfzgh;
    private ImageView iv_sfzrx;
    private Button btn_send;
    private EditText et_age;
    /**
     * Uploaded image URLs for iv_sfzrx and iv_sfzgh, set by the upload callbacks or by prefill;
     * they stay null until one of those runs and are passed to setStudent as they are.
     */
    private String rxPath;
    private String ghPath;
    /**
     * Records which photo started the picker; the asynchronous picker callbacks read it, so it
     * reflects the photo tapped most recently.
     */
    private boolean isRx;

    @Override
    protected int getLayout() {
        return R.layout.activity_student_layout;
    }

    @Override
    protected StudentPresenter createPresenter() {
        return new StudentPresenter();
    }

    @Override
    protected void initView() {
        et_username = (EditText) findViewById(R.id.et_username);
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        iv_sfzgh = (ImageView) findViewById(R.id.iv_sfzgh);
        iv_sfzrx = (ImageView) findViewById(R.id.iv_sfzrx);
        btn_send = (Button) findViewById(R.id.btn_send);
        et_age = (EditText) findViewById(R.id.et_age);
    }

    @Override
    protected void initListener() {
        iv_sfzgh.setOnClickListener(this);
        iv_sfzrx.setOnClickListener(this);
        btn_send.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        UserEntity userInfoEntity = ComElement.getInstance().getUserInfo();
        String mobile = userInfoEntity.getMobile();
        // Keeps the first three and the last four of eleven characters, so "12345678901" shows as
        // "123****8901"; substring(7, 11) needs a number at least 11 characters long.
        String substring = mobile.substring(0, 3);
        String substring1 = mobile.substring(7, 11);
        tv_phone.setText(substring + "****" + substring1);
        // Existing student data is fetched only when is_student is not "1"; otherwise the form
        // starts empty.
        if (!TextUtils.equals(userInfoEntity.getIs_student(),"1")){
            mPresenter.getSudent();
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_sfzgh:
                isRx = false;
                showSeet();
                break;
            case R.id.iv_sfzrx:
                isRx = true;
                showSeet();
                break;
            case R.id.btn_send:
                // Sends the full mobile number from the stored user info, not the masked text
                // shown in tv_phone.
                mPresenter.setStudent(et_username.getText().toString(), et_idcard.getText().toString(), ComElement.getInstance().getUserInfo().getMobile(), et_age.getText().toString(), ghPath, rxPath);
                break;
        }

    }

    private void showSeet() {
        // Button code 100 goes to the multi-select picker and 200 to the camera; any other code
        // does nothing.
        ActionSheet.showSheet(this, new ActionSheet.OnActionSheetSelected() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 100:
                        X.rx().selectMultiple(StudentActivity.this, 1, new RxUtils.RxCallbackMultiple() {
                            @Override
                            public void selectImage(List<String> list) {
                                if (isRx) {
                                    // Only the first returned path is uploaded, and isRx goes
                                    // along so the presenter knows which photo it is for.
                                    String url = list.get(0);
                                    mPresenter.updateImage(url,isRx);
                                } else {
                                    String url = list.get(0);
                                    mPresenter.updateImage(url,isRx);
                                }

                            }
                        });
                        break;
                    case 200:
                        X.rx().openCamera(StudentActivity.this, new RxUtils.RxCallbackMultiple() {
                            @Override
                            public void selectImage(List<String> list) {
                                if (isRx) {
                                    String url = list.get(0);
                                    mPresenter.updateImage(url,isRx);
                                } else {
                                    String url = list.get(0);
                                    mPresenter.updateImage(url,isRx);
                                }

                            }
                        });
                        break;
                }
            }
        }, null);
    }

    @Override
    public void onError(String msg) {
        XToastUtil.showToast(msg);
    }

    @Override
    public void onUpdateRxSuccess(String url) {
        this.rxPath = url;
        X.image().loadCenterImage(StudentActivity.this, rxPath, iv_sfzrx,R.mipmap.pic_rx);
    }

    @Override
    public void onUpdateGhSuccess(String url) {
        this.ghPath = url;
        X.image().loadCenterImage(StudentActivity.this, ghPath, iv_sfzgh,R.mipmap.pic_gh);
    }

    @Override
    public void onStudentInfoSuccess(StudentEntity studentEntity) {
        // Prefill happens only when a real name is present; it also sets both paths, so submitting
        // without new photos sends the existing URLs.
        if (!TextUtils.isEmpty(studentEntity.getReal_name())){
            et_username.setText(studentEntity.getReal_name());
            et_idcard.setText(studentEntity.getIdentity_number());
            et_age.setText(studentEntity.getAge());
            rxPath = studentEntity.getImg2();
            ghPath = studentEntity.getImg1();
            X.image().loadCenterImage(StudentActivity.this, studentEntity.getImg2(), iv_sfzrx);
            X.image().loadCenterImage(StudentActivity.this, studentEntity.getImg1(), iv_sfzgh);
        }
    }

    @Override
    public void onSuccess() {
        // Opens CertificationActivity with from and type both set to 1, then finishes so that
        // pressing back does not return to the submitted form.
        Intent intent = new Intent(this,CertificationActivity.class);
        intent.putExtra("from",1);
        intent.putExtra("type",1);
        startActivity(intent);
        finish();
    }
}
