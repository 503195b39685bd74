/*
 * Builds the form for publishing a piano listing and hands its inputs to PublishPianoPresenter.
 * initData asks the presenter for time slots, and onTimeSuccess turns a non-empty result into the
 * time-picking dialog that the time row opens. Map-point and time choices come back as
 * MyEventEntity events on the main thread, which update the labels and store the PoiItem. Submit
 * passes the raw field text, the PoiItem, the dialog and the image picker to send. onSuccess
 * closes the screen, while onError only shows the message.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.InputMethodManagerUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.presenter.PublishPianoPresenter;
import com.mitario.gxgq.presenter.view.PublishPianoView;
import com.mitario.gxgq.ui.popup.UserTimeButtomDialog;
import com.mitario.gxgq.weight.SelectImageView;
import com.mitario.gxgq.weight.TitlebarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishPianoActivity extends BaseActivity<PublishPianoPresenter> implements PublishPianoView, View.OnClickListener {
    protected TitlebarView tbaTitle;
    protected EditText editPianoName;
    protected LinearLayout llSub;
    protected TextView tvChooseAddress;
    protected TextView tvChooseShareTime;
    protected EditText editContent;
    protected ImageView imgUpload;
    protected Button btnSubmit;
    protected LinearLayout llAddress;
    protected LinearLayout llTimes;
    protected EditText et_xiangxidizhi;
    protected SelectImageView selectImageView;
    /**
     * Stays null until onTimeSuccess receives a non-empty list. Until then the time row only shows
     * a loading toast, and submit passes null to the presenter.
     */
    private UserTimeButtomDialog userTimeButtomDialog;
    /**
     * Last map point received through the address event. It is null until one arrives.
     */
    private PoiItem poiItem;

    @Override
    protected PublishPianoPresenter createPresenter() {
        return new PublishPianoPresenter();
    }

    @Override
    protected void initView() {
        tbaTitle = (TitlebarView) findViewById(R.id.tba_title);
        editPianoName = (EditText) findViewById(R.id.edit_piano_name);
        llSub = (LinearLayout) findViewById(R.id.ll_sub);
        tvChooseAddress = (TextView) findViewById(R.id.tv_choose_address);
        tvChooseShareTime = (TextView) findViewById(R.id.tv_choose_share_time);
        editContent = (EditText) findViewById(R.id.edit_content);
        imgUpload = (ImageView) findViewById(R.id.img_upload);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        llAddress.setOnClickListener(this);
        llTimes = (LinearLayout) findViewById(R.id.ll_times);
        llTimes.setOnClickListener(this);
        et_xiangxidizhi = (EditText) findViewById(R.id.et_xiangxidizhi);
        selectImageView = (SelectImageView) findViewById(R.id.selectImageView);
        selectImageView.initParams(this, 3, 3, false);
        selectImageView.setCropImages(true, 1, 1);
        selectImageView.setEnableSelectType(1);
    }


    @Override
    protected void initData() {
        mPresenter.getTime();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_address) {
            // No result is requested here. The chosen point reaches this screen only through the
            // CALL_Select_PublishPiano_Address event handled in EventBus below.
            startActivity(new Intent(this, MapSelectPointActivity.class));
        } else if (v.getId() == R.id.ll_times) {
            if (userTimeButtomDialog == null)
                XToastUtil.showToast("加载中...");
            else
                userTimeButtomDialog.show();
        } else if (v.getId() == R.id.btn_submit) {
            // Nothing is validated at this point. Empty strings, a null poiItem or a null dialog
            // are passed on unchanged, so any checks happen in the presenter's send.
            mPresenter.send(editPianoName.getText().toString(), editContent.getText().toString(), et_xiangxidizhi.getText().toString(), poiItem, userTimeButtomDialog, selectImageView);
        }
    }

    @Override
    public void onTimeSuccess(List<UserWeekEntity> mList) {
        // An empty or missing list leaves the dialog null, so the time row keeps showing the
        // loading toast.
        if (!EmptyUtils.isEmpty(mList))
            userTimeButtomDialog = new UserTimeButtomDialog(mContext, mList);
    }

    @Override
    public void onError(String text) {
        XToastUtil.showToast(text);
    }

    @Override
    public void onSuccess() {
        XToastUtil.showToast("发布成功");
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_publish_piano_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard skips registering when this instance is already registered, because EventBus
        // rejects a second registration of the same subscriber. Unregistering in onDestroy stops
        // events from reaching a finished screen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity model) {
        if (model.getType() == MyEventEntity.CALL_Select_PublishPiano_Time) {
            // The label reflects whether the dialog currently holds any chosen times. An event
            // that arrives after the selection has been emptied resets the label to the prompt.
            if (userTimeButtomDialog != null && !EmptyUtils.isEmpty(userTimeButtomDialog.getListTime()))
                tvChooseShareTime.setText("已选择");
            else
                tvChooseShareTime.setText("请选择共享时段");
        } else if (model.getType() == MyEventEntity.CALL_Select_PublishPiano_Address) {
            // Only a PoiItem payload is accepted; the keyboard is then hidden and the item's
            // snippet is shown as the address. Any other payload resets the label but leaves the
            // earlier poiItem in place, so that earlier point is still sent on submit.
            if (model.getData() != null && model.getData() instanceof PoiItem) {
                poiItem = (PoiItem) model.getData();
                InputMethodManagerUtils.hideKeyboard(editPianoName);
                tvChooseAddress.setText(poiItem.getSnippet());
            } else {
                tvChooseAddress.setText("请选择地址");
            }
        }
    }
}
