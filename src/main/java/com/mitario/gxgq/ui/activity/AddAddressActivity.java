/*
 * Adds or edits one address entry. If startActivity was given an entry, initData fills the form
 * from it and the save button calls the presenter's update; otherwise it calls save. The area row
 * opens AddAddressSelectAreaActivity, and the chosen area comes back as an EventBus event that
 * sets areaIds and areaNames. The getters declared by AddAddressView return the form values, and
 * the two area getters return those fields rather than any text shown on screen.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvaren.base.utils.MyString;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.MyAddressListEntity;
import com.mitario.gxgq.presenter.AddAddressPresenter;
import com.mitario.gxgq.presenter.view.AddAddressView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddAddressActivity extends BaseActivity<AddAddressPresenter> implements AddAddressView, View.OnClickListener {
    protected ImageView imgBack;
    protected EditText editName;
    protected EditText ediPhone;
    protected LinearLayout llChooseArea;
    protected EditText editDetailAddress;
    protected TextView tvTitle;
    protected TextView tvRight1;
    protected TextView tvRight2;
    /**
     * Static, so all instances share it. It is set by startActivity and cleared when the screen
     * finishes; null means add mode, non-null means edit mode.
     */
    private static MyAddressListEntity itemData;
    protected TextView tvAreaName;

    /**
     * Ids and display names of the chosen area. In add mode they stay null until an area is
     * picked.
     */
    private String areaIds;
    private String areaNames;

    /**
     * No extras go through the Intent: the mode travels only in the shared itemData, so passing
     * null opens add mode.
     */
    public static void startActivity(Context context, MyAddressListEntity itemData) {
        AddAddressActivity.itemData = itemData;
        context.startActivity(new Intent(context, AddAddressActivity.class));
    }

    @Override
    protected AddAddressPresenter createPresenter() {
        return new AddAddressPresenter();
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);

        editName = (EditText) findViewById(R.id.edit_name);
        ediPhone = (EditText) findViewById(R.id.edi_phone);
        llChooseArea = (LinearLayout) findViewById(R.id.ll_choose_area);
        llChooseArea.setOnClickListener(this);
        editDetailAddress = (EditText) findViewById(R.id.edit_detail_address);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight1 = (TextView) findViewById(R.id.tv_right_1);
        tvRight2 = (TextView) findViewById(R.id.tv_right_2);
        tvRight2.setOnClickListener(this);
        tvAreaName =  findViewById(R.id.tv_area_name);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Edit mode also copies the entry's area values, so saving without picking a new area
        // sends the old ones.
        if (itemData != null) {
            tvTitle.setText("编辑地址");
            areaIds = itemData.getArea_id();
            areaNames = itemData.getAddress();
            editName.setText(itemData.getName());
            ediPhone.setText(itemData.getMobile());
            editDetailAddress.setText(itemData.getMember_address());

            tvAreaName.setText(areaNames);
        }
    }

    @Override
    public void onClick(View v) {
        // The same itemData check as in initData decides between update and save.
        if (v.getId() == R.id.tv_right_2) {
            if (itemData == null) {
                mPresenter.save();
            } else {
                mPresenter.update(itemData);
            }
        } else if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.ll_choose_area) {
            startActivity(new Intent(mContext, AddAddressSelectAreaActivity.class));
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_address_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the area event reach this screen while the picker is on top. The
        // isRegistered check is there because EventBus rejects registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the shared entry once the screen closes, so it is not held after this instance is
        // gone. A recreated instance still reads it.
        if (isFinishing()) itemData = null;
    }

    /**
     * 接收广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        // Only the area-selection type is handled, and an empty message leaves the current area
        // unchanged. The message is split on "\n": piece 0 becomes areaIds, and piece 1 becomes
        // areaNames and the label text.
        if (entity.getType() == MyEventEntity.CALL_Select_Address_AreaEntity) {
            if (!TextUtils.isEmpty(entity.getMsg())) {
                String[] ss = MyString.SplitByStringBuilder(entity.getMsg(), "\n");
                areaIds = ss[0];
                areaNames = ss[1];

                tvAreaName.setText(ss[1]);
            }
        }
    }

    @Override
    public String getName() {
        return editName.getText().toString();
    }

    @Override
    public String getMobile() {
        return ediPhone.getText().toString();
    }

    /**
     * Returns the stored id, not on-screen text; in add mode it is null if no area was chosen.
     */
    @Override
    public String getArea_id() {
        return areaIds;
    }

    @Override
    public String getMember_address() {
        return editDetailAddress.getText().toString();
    }

    @Override
    public String getAddress() {
        return areaNames;
    }
}
