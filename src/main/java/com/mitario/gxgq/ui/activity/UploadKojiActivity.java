/*
 * Uploads a new score or edits an existing one; the form holds a name, a type picked on another
 * screen and a set of images. When the intent carries a MyKojiListEntity under "itmeData",
 * initView fills the form from it and switches the button and title to edit mode. In that mode the
 * upload button calls uploadFile2 with the item instead of uploadFile1. The chosen type comes back
 * as a SubjectEntity on the default EventBus, so the activity registers in onCreate and
 * unregisters in onDestroy. The UploadKojiView getters read the current form state each time they
 * are called.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvaren.base.utils.MyString;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.MyKojiListEntity;
import com.mitario.gxgq.model.SubjectEntity;
import com.mitario.gxgq.presenter.UploadKojiPresenter;
import com.mitario.gxgq.presenter.view.UploadKojiView;
import com.mitario.gxgq.weight.SelectImageView;
import com.mitario.gxgq.weight.TitlebarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上传曲谱
 */
public class UploadKojiActivity extends BaseActivity<UploadKojiPresenter> implements UploadKojiView {

    protected EditText editKojiName;
    protected LinearLayout llChooseKoji;
    protected SelectImageView selectImageView;
    protected TextView tv_koji_type;
    Button btn_upload_koji;
    TitlebarView title;
    /**
     * Chosen type. It is null until an item is edited or a SubjectEntity event arrives, and while
     * null getType returns an empty string.
     */
    SubjectEntity mEntity;

    @Override
    protected UploadKojiPresenter createPresenter() {
        return new UploadKojiPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_upload_koji_layout;
    }

    @Override
    protected void initView() {
        editKojiName = (EditText) findViewById(R.id.edit_koji_name);
        llChooseKoji = (LinearLayout) findViewById(R.id.ll_choose_koji);
        selectImageView = (SelectImageView) findViewById(R.id.selectImageView);
        selectImageView.initParams(this, 9, 3, false);
        selectImageView.setEnableSelectType(1);
        tv_koji_type = (TextView) findViewById(R.id.tv_koji_type);
        btn_upload_koji = findViewById(R.id.btn_upload_koji);
        title = findViewById(R.id.title);
        try {
            // Edit mode is chosen only when this extra is present; otherwise itemData stays null
            // and the screen creates a new score.
            itemData = (MyKojiListEntity) getIntent().getSerializableExtra("itmeData");
            if (itemData != null) {
                // Seeds the type from the item, so getType returns its existing type even if the
                // user never picks a new one.
                mEntity = new SubjectEntity();
                mEntity.setName(itemData.getTypename());
                mEntity.setKey_id(itemData.getType());
                editKojiName.setText(itemData.getName());
                tv_koji_type.setText(itemData.getTypename());
                if (!TextUtils.isEmpty(itemData.getImgs())) {
                    // The item's image string is split on commas, so "a.jpg,b.jpg" becomes two
                    // entries, shown as already selected.
                    String[] split = MyString.SplitByStringBuilder(itemData.getImgs(), ",");
                    selectImageView.setUrlList(split);
                }
                btn_upload_koji.setText("确定修改");
                title.setTitle("修改曲谱");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Null in create mode and set in initView for edit mode; onClick uses it to choose between the
     * two upload calls.
     */
    private MyKojiListEntity itemData;

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        llChooseKoji.setOnClickListener(this);
        btn_upload_koji.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_choose_koji:
                // Opens the type picker with "uploadkoji" set to "1"; the choice comes back
                // through onEvent rather than as an activity result.
                Intent intent = new Intent(UploadKojiActivity.this, PublishSubActivity.class);
                intent.putExtra("uploadkoji", "1");
                startActivity(intent);
                break;
            case R.id.btn_upload_koji:
                // A null item means a new score; otherwise the edited item is passed along with
                // the form.
                if (itemData == null) {
                    mPresenter.uploadFile1();
                } else {
                    mPresenter.uploadFile2(itemData);
                }
                break;
        }
    }

    @Override
    public SelectImageView getSelectImageView() {
        return selectImageView;
    }

    @Override
    public String getType() {
        // Returns the key of the chosen type, or "" when none has been chosen, so callers never
        // get null here.
        if (mEntity != null) {
            return mEntity.getKey_id();
        } else {
            return "";
        }
    }

    @Override
    public String getName() {
        // Trimmed, so a name made only of spaces reads as "".
        return editKojiName.getText().toString().trim();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubjectEntity user) {
        mEntity = user;
        if (mEntity != null) {
            tv_koji_type.setText(mEntity.getName());
        }

    }
}
