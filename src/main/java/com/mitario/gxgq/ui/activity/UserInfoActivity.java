/*
 * Edits the signed-in user's avatar and nickname. initData copies the cached user from ComElement
 * into the form, and pic starts as the stored head image. A photo picked from the gallery or the
 * camera is uploaded at once through the presenter, and onPicOnSuccess then replaces pic with the
 * returned path and redraws the avatar. The title bar's right button saves pic together with the
 * nickname text, and a successful save closes the screen.
 */
package com.mitario.gxgq.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.camera.RxUtils;
import com.guoqi.actionsheet.ActionSheet;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.presenter.UserInfoPresenter;
import com.mitario.gxgq.presenter.view.UserInfoView;
import com.mitario.gxgq.weight.TitlebarView;

import java.util.List;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity<UserInfoPresenter> implements UserInfoView {

    private TitlebarView tbv_title;
    private LinearLayout ll_pic;
    private ImageView iv_pic;
    private EditText et_nickname;
    private UserEntity userEntity;
    /**
     * Avatar path sent on save: the user's current head image until an upload succeeds, then the
     * path returned by that upload.
     */
    private String pic;

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_userinfo_layout;
    }

    @Override
    protected void initView() {
        ll_pic = (LinearLayout) findViewById(R.id.ll_pic);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        tbv_title = (TitlebarView) findViewById(R.id.tbv_title);
    }

    @Override
    protected void initListener() {
        tbv_title.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // The nickname is sent as typed, without trimming.
                mPresenter.updateInfo(pic, et_nickname.getText().toString());
            }
        });
        ll_pic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_pic:
                showSeet();
                break;
        }
    }

    @Override
    protected void initData() {
        userEntity = ComElement.getInstance().getUserInfo();
        setUserDate();
    }

    private void setUserDate() {
        // Taken even when empty, so a save without a new upload resends the stored value.
        pic = userEntity.getHead_img();
        if (!TextUtils.isEmpty(pic)) {
            // Loads the avatar as a circle with ic_touxiang as the placeholder; with no stored
            // image, the layout's own image stays.
            X.image().loadCircleImage(UserInfoActivity.this, pic, iv_pic, R.mipmap.ic_touxiang);
        }
        if (!TextUtils.isEmpty(userEntity.getUsername())) {
            et_nickname.setText(userEntity.getUsername());
        }
    }

    /**
     * Shows a two-choice sheet: button code 100 picks from local images, 200 opens the camera, and
     * any other code does nothing.
     */
    private void showSeet() {
        ActionSheet.showSheet(this, new ActionSheet.OnActionSheetSelected() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 100:// 选择本地
                        // Limits the gallery pick to one image, so only the first path is used.
                        X.rx().selectMultiple(UserInfoActivity.this, 1, new RxUtils.RxCallbackMultiple() {
                            @Override
                            public void selectImage(List<String> path) {
                                String localPath = path.get(0);
                                mPresenter.updateImage(localPath);
                            }
                        });
                        break;
                    case 200:// 拍照
                        X.rx().openCamera(UserInfoActivity.this, new RxUtils.RxCallbackMultiple() {
                            @Override
                            public void selectImage(List<String> path) {
                                String localPath = path.get(0);
                                mPresenter.updateImage(localPath);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }, null);
    }

    /**
     * Errors leave the screen open and the form unchanged.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void onSuccess(UserEntity entity) {
        finish();
    }

    @Override
    public void onPicOnSuccess(String path) {
        // The avatar changes only after the upload succeeds, so a failed upload keeps the previous
        // pic for the next save.
        pic = path;
        X.image().loadCircleImage(UserInfoActivity.this, pic, iv_pic, R.mipmap.ic_touxiang);
    }

}
