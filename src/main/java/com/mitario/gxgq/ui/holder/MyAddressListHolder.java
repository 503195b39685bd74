/*
 * Renders saved postal addresses and turns each user action on a row into an EventBus event or a
 * screen launch; the holder changes no data itself. Edit opens the address form with the row's
 * entity, and delete posts an event after confirmation. Tapping the default marker posts a
 * set-default event unless the row is already the default, and tapping the row posts a selection
 * event. An is_default of "2" marks the default address, both when drawing the row and in the
 * default-tap check.
 */
package com.mitario.gxgq.ui.holder;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.mitario.gxgq.R;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.MyAddressListEntity;
import com.mitario.gxgq.ui.activity.AddAddressActivity;

import org.greenrobot.eventbus.EventBus;

public class MyAddressListHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View v, RecyclerView.Adapter adapter) {
        return new ViewHolder(v, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_my_address_list_layout;
    }

    public class ViewHolder extends XViewHolder<MyAddressListEntity> {
        protected TextView tvUserName;
        protected TextView tvPhone;
        protected TextView tvArea;
        protected TextView tvAddress;
        protected TextView checkDefault;
        protected LinearLayout llEdit;
        protected LinearLayout llDelete;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvArea = (TextView) itemView.findViewById(R.id.tv_area_name);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            checkDefault = (TextView) itemView.findViewById(R.id.check_default);
            llEdit = (LinearLayout) itemView.findViewById(R.id.ll_edit);
            llDelete = (LinearLayout) itemView.findViewById(R.id.ll_delete);
            // Passes the bound item itself to the form.
            llEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddAddressActivity.startActivity(mContext,itemData);
                }
            });

            llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the dialog sends nothing. The delete event, with the item attached
                    // as data, is posted only from the OnActionListener callback.
                    AlertDialog baseUiDialog = BaseUiDialog.createBaseChoiceDialog(mContext, true, true, true, false, null, "\n\n是否确定要删除地址\n\n", 0, R.color.BaseUi_colorCommonText, "取消", "删除", R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                        @Override
                        public void OnClickCallBack() {
                            MyEventEntity eventEntity = new MyEventEntity(MyEventEntity.CALL_Select_Address_Delete);
                            eventEntity.setData(itemData);
                            EventBus.getDefault().post(eventEntity);
                        }
                    });
                    baseUiDialog.show();
                }
            });

            checkDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the current default are ignored, so no repeat set-default event is
                    // posted.
                    if(!TextUtils.equals(itemData.getIs_default(),"2")){
                        MyEventEntity eventEntity = new MyEventEntity(MyEventEntity.CALL_Select_Address_Default);
                        eventEntity.setData(itemData);
                        EventBus.getDefault().post(eventEntity);
                    }
                }
            });
        }

        @Override
        protected void onBindData(MyAddressListEntity data) {
            // A null item leaves the row's previous texts and marker untouched.
            if (data == null) {
                return;
            }
           tvUserName.setText(data.getName());
           tvPhone.setText(data.getMobile());
           // getAddress fills the area line and getMember_address fills the detail line.
           tvArea.setText(data.getAddress());
           tvAddress.setText(data.getMember_address());
           //是否默认
            if (TextUtils.equals(data.getIs_default(),"2")) {
                // Default rows get the primary color and the ic_mrdz icon at the start. Other rows
                // get opaque gray 0xff666666 and ic_mrzd_wx. Both branches set the color and the
                // icon, so a recycled row never keeps the previous item's look.
                checkDefault.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                checkDefault.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_mrdz,0,0,0);
            } else {
                checkDefault.setTextColor(0xff666666);
                checkDefault.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_mrzd_wx,0,0,0);
            }
        }

        @Override
        public void onClick(View v) {
            // Selecting a row only posts the event with the item attached; subscribers decide what
            // selection does.
            MyEventEntity eventEntity = new MyEventEntity(MyEventEntity.CALL_Select_Address);
            eventEntity.setData(itemData);
            EventBus.getDefault().post(eventEntity);
        }
    }
}
