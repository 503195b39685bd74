/*
 * Collects a user's real name, ID number and two ID-card photos, then submits them through the
 * presenter for identity verification. initData shows a masked phone number and, when the user's
 * is_qz flag is not "1", asks the presenter for previously saved details, which come back through
 * onInfoSuccess. Tapping either photo sets isRx and opens an action sheet for gallery or camera.
 * The chosen file goes to the presenter, whose callbacks store the returned path in rxPath or
 * ghPath. The send button passes both paths with the form text, and onSuccess moves on to
 * CertificationActivity.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.camera.RxUtils;
import com.guoqi.actionsheet.ActionSheet;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.SharePianoInfoEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.presenter.SharePianoAuthenticationPresenter;
import com.mitario.gxgq.presenter.view.SharePianoAuthenticationView;

import java.util.List;

public class SharePianoAuthenticationActivity extends BaseActivity<SharePianoAuthenticationPresenter>
        implements SharePianoAuthenticationView, View.OnClickListener {
    protected EditText etUsername;
    protected EditText etIdcard;
    protected TextView tvPhone;
    protected EditText etAge;
    protected LinearLayout LinearLayoutAge;
    protected LinearLayout llSfzgh;
    protected ImageView ivSfzgh;
    protected LinearLayout llSfzrx;
    protected ImageView ivSfzrx;
    protected Button btnSend;
    /**
     * Read once in initData and again on send, so the mobile number submitted is the one that was
     * masked on screen.
     */
    private UserEntity userEntity;
    private String rxPath;//人像照片
    private String ghPath;//国徽照片
    /**
     * Tells the asynchronous image callbacks which photo is being replaced; it must be set before
     * showSeet, because the callback reads it only after the picker returns.
     */
    private boolean isRx;

    @Override
    protected SharePianoAuthenticationPresenter createPresenter() {
        return new SharePianoAuthenticationPresenter();
    }

    @Override
    protected void initView() {
        etUsername = (EditText) findViewById(R.id.et_username);
        etIdcard = (EditText) findViewById(R.id.et_idcard);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        etAge = (EditText) findViewById(R.id.et_age);
        ivSfzgh = (ImageView) findViewById(R.id.iv_sfzgh);
        ivSfzgh.setOnClickListener(this);
        llSfzgh = (LinearLayout) findViewById(R.id.ll_sfzgh);
        ivSfzrx = (ImageView) findViewById(R.id.iv_sfzrx);
        ivSfzrx.setOnClickListener(this);
        llSfzrx = (LinearLayout) findViewById(R.id.ll_sfzrx);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        LinearLayoutAge = (LinearLayout) findViewById(R.id.LinearLayout_Age);
        LinearLayoutAge.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        ivSfzgh.setOnClickListener(this);
        ivSfzrx.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        userEntity = ComElement.getInstance().getUserInfo();
        String phone = userEntity.getMobile();
        // Keeps the first three and last four characters, so "12345678901" shows as "123****8901";
        // the mobile number needs at least 11 characters, or substring throws.
        String result = phone.substring(0, 3) + "****" + phone.substring(7, 11);
        tvPhone.setText(result);
        // The saved draft is fetched only when is_qz is anything other than "1"; otherwise the
        // form starts empty.
        if (!TextUtils.equals(userEntity.getIs_qz(), "1"))
            //未身份认证时加载上次填写的信息
            mPresenter.getInfo();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_sfzgh) {
            isRx = false;
            showSeet();
        } else if (view.getId() == R.id.iv_sfzrx) {
            isRx = true;
            showSeet();
        } else if (view.getId() == R.id.btn_send) {
            // rxPath and ghPath hold whatever the presenter last returned or the draft supplied,
            // and stay null if neither happened.
            mPresenter.setInfo(etUsername.getText().toString(), etIdcard.getText().toString(), userEntity.getMobile(), ghPath, rxPath);
        }
    }

    /**
     * Sheet button 100 opens the gallery with a limit of one image, and 200 opens the camera; any
     * other value does nothing.
     */
    private void showSeet() {
        ActionSheet.showSheet(this, new ActionSheet.OnActionSheetSelected() {

            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 100:
                        // Only the first returned path is used, and it is passed with the current
                        // isRx so the presenter reports back through the matching success
                        // callback.
                        X.rx().selectMultiple(SharePianoAuthenticationActivity.this, 1, new RxUtils.RxCallbackMultiple() {
                            @Override
                            public void selectImage(List<String> list) {
                                if (isRx) {
                                    String imgpath = list.get(0);
                                    mPresenter.updateImage(imgpath, isRx);
                                } else {
                                    String imgpath = list.get(0);
                                    mPresenter.updateImage(imgpath, isRx);
                                }
                            }
                        });
                        break;
                    case 200:
                        X.rx().openCamera(SharePianoAuthenticationActivity.this, new RxUtils.RxCallbackMultiple() {
                            @Override
                            public void selectImage(List<String> list) {
                                if (isRx) {
                                    String imgpath = list.get(0);
                                    mPresenter.updateImage(imgpath, isRx);
                                } else {
                                    String imgpath = list.get(0);
                                    mPresenter.updateImage(imgpath, isRx);
                                }
                            }
                        });
                        break;
                }
            }
        }, null);
    }

    @Override
    public void onError(String error) {
        XToastUtil.showToast(error);
    }

    @Override
    public void onUpdateRxSuccess(String fileErPath) {
        // The stored value is the path the presenter returns, not the local file, and it is what
        // setInfo later sends.
        rxPath = fileErPath;
        X.image().loadCenterImage(SharePianoAuthenticationActivity.this, rxPath, ivSfzrx, R.mipmap.pic_rx);
    }

    @Override
    public void onUpdateGhSuccess(String fileZhPath) {
        ghPath = fileZhPath;
        X.image().loadCenterImage(SharePianoAuthenticationActivity.this, ghPath, ivSfzgh, R.mipmap.pic_gh);
    }

    //详情接口的回调 , 初始上次填写的个人信息
    @Override
    public void onInfoSuccess(SharePianoInfoEntity sharePianoInfoEntity) {
        // A null result leaves the form blank. Otherwise the text fields and both photo paths are
        // filled, so submitting without re-picking reuses the saved photos.
        if (null != sharePianoInfoEntity) {
            etUsername.setText(sharePianoInfoEntity.getReal_name());
            etIdcard.setText(sharePianoInfoEntity.getIdentity_number());
            //图片地址
            rxPath = sharePianoInfoEntity.getImg2();
            ghPath = sharePianoInfoEntity.getImg1();
            // These loads pass no placeholder resource, unlike the upload callbacks.
            X.image().loadCenterImage(SharePianoAuthenticationActivity.this, rxPath, ivSfzrx);
            X.image().loadCenterImage(SharePianoAuthenticationActivity.this, ghPath, ivSfzgh);

        }
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent(SharePianoAuthenticationActivity.this, CertificationActivity.class);
        // CertificationActivity receives from=3 and type=1, and this screen closes so Back does
        // not return to a submitted form.
        intent.putExtra("from", 3);
        intent.putExtra("type", 1);
        startActivity(intent);
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_share_piano_authentication;
    }
}
