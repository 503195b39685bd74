/*
 * Collects the details and two ID-card photos needed to open a live-streaming room, then submits
 * them through ArtLivePresenter. The presenter calls back into the ArtLiveView methods below. If
 * the user is not yet a streamer, data saved earlier is loaded to pre-fill the form. Each photo is
 * uploaded as soon as it is picked, and the returned paths are kept in rxPath and ghPath until the
 * send button submits them. The isRx flag records which photo slot is being filled while the
 * picker runs.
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
import com.elvatra.mvpframework.utils.camera.RxUtils;
import com.guoqi.actionsheet.ActionSheet;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.ArtLiveEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.presenter.ArtLivePresenter;
import com.mitario.gxgq.presenter.view.ArtLiveView;

import java.util.List;

/**
 * 开通直播间
 */
public class ArtLiveActivity extends BaseActivity<ArtLivePresenter> implements View.OnClickListener, ArtLiveView {
    Button btn_send;
    EditText et_age;
    EditText et_present;
    EditText et_username;
    TextView tv_phone;
    /**
     * Server path of the portrait-side photo. It is filled by onUpdateRxSuccess or
     * onArtLiveSuccess and sent with the form.
     */
    private String rxPath;
    /**
     * Server path of the emblem-side photo. It is filled by onUpdateGhSuccess or onArtLiveSuccess.
     */
    private String ghPath;
    protected ImageView ivSfzgh;
    protected ImageView ivSfzrx;
    /**
     * Set in onClick before the sheet opens and read later inside the picker callback. It carries
     * which side is being replaced across the asynchronous image selection.
     */
    private boolean isRx;

    @Override
    protected ArtLivePresenter createPresenter() {
        return new ArtLivePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_artlive_layout;
    }

    @Override
    protected void initView() {
        et_username = findViewById(R.id.et_username);
        tv_phone = findViewById(R.id.tv_phone);
        et_age = findViewById(R.id.et_age);
        et_present = findViewById(R.id.et_present);
        btn_send = findViewById(R.id.btn_send);
        ivSfzgh = findViewById(R.id.iv_sfzgh);
        ivSfzrx = findViewById(R.id.iv_sfzrx);
        ivSfzgh.setOnClickListener(this);
        ivSfzrx.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        btn_send.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        UserEntity userEntity = ComElement.getInstance().getUserInfo();
        String mobile = userEntity.getMobile();
        // Expects an 11-character mobile number and masks the middle four digits, e.g. 13812345678
        // becomes 138****5678. A shorter string makes substring throw.
        String phoneX = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
        tv_phone.setText(phoneX);

        // Earlier application data is fetched only when the is_zhubo flag is not "1". It arrives
        // in onArtLiveSuccess.
        if (!TextUtils.equals(userEntity.getIs_zhubo(), "1")) {
            mPresenter.getArtLive();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_send:
                // Sends whatever the fields hold, including null photo paths if nothing was
                // uploaded or loaded. Any checking is left to the presenter.
                mPresenter.setArtLive(et_username.getText().toString(), ComElement.getInstance().getUserInfo().getMobile()
                        , et_age.getText().toString(), et_present.getText().toString(), ghPath, rxPath);
                break;
            case R.id.iv_sfzgh://国徽
                isRx = false;
                showSeet();
                break;
            case R.id.iv_sfzrx://人像面
                isRx = true;
                showSeet();
                break;
        }
    }

    @Override
    public void onSuccess() {
        // After a successful submission this opens the status screen with from=5, which
        // CertificationActivity maps to this form's status query and resubmission. This screen
        // then closes.
        Intent intent = new Intent(this, CertificationActivity.class);
        intent.putExtra("from", 5);
        intent.putExtra("type", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void onArtLiveSuccess(ArtLiveEntity artLiveEntity) {
        et_username.setText(artLiveEntity.getName());
        et_age.setText(artLiveEntity.getAge());
        et_present.setText(artLiveEntity.getIntroduce());
        rxPath = artLiveEntity.getImg1();
        ghPath = artLiveEntity.getImg2();

        // Both previews are drawn only when both paths are non-empty. If only one photo was saved,
        // neither is shown.
        if (!rxPath.equals("") && !ghPath.equals("")){
            X.image().loadCenterImage(mContext,rxPath,ivSfzrx);
            X.image().loadCenterImage(mContext,ghPath,ivSfzgh);
        }
    }

    private void showSeet() {
        // Button code 100 picks a single image from the gallery and code 200 opens the camera.
        // Either way, only the first returned path is uploaded, tagged with isRx so the presenter
        // can tell the two sides apart.
        ActionSheet.showSheet(this, new ActionSheet.OnActionSheetSelected() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 100:
                        X.rx().selectMultiple(ArtLiveActivity.this, 1, new RxUtils.RxCallbackMultiple() {
                            @Override
                            public void selectImage(List<String> imagePath) {
                                String path;
                                if (isRx){
                                    path = imagePath.get(0);
                                    mPresenter.updateImage(path, isRx);
                                }else {
                                    path = imagePath.get(0);
                                    mPresenter.updateImage(path, isRx);
                                }
                            }
                        });
                        break;
                    case 200:
                        X.rx().openCamera(ArtLiveActivity.this, new RxUtils.RxCallbackMultiple() {
                            @Override
                            public void selectImage(List<String> imagePath) {
                                String path;
                                if (isRx){
                                    path = imagePath.get(0);
                                    mPresenter.updateImage(path, isRx);
                                }else {
                                    path = imagePath.get(0);
                                    mPresenter.updateImage(path, isRx);
                                }
                            }
                        });
                        break;
                }
            }
        }, null);
    }

    @Override
    public void onUpdateRxSuccess(String path) {
        rxPath = path;
        // The mipmap argument is passed to the loader alongside the path for this slot.
        X.image().loadCenterImage(mContext, rxPath, ivSfzrx, R.mipmap.pic_rx);
    }

    @Override
    public void onUpdateGhSuccess(String path) {
        ghPath = path;
        X.image().loadCenterImage(mContext, ghPath, ivSfzgh, R.mipmap.pic_gh);
    }
}
