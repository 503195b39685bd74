/*
 * Row binder for a bank card list that works in one of two modes, fixed at construction. With
 * isDelete set, each row shows a delete button that asks for confirmation and then posts
 * CALL_Select_Bank_Delete with the row's card on EventBus. Otherwise a row click posts
 * CALL_WalletPay_Details with the card and finishes the hosting activity. The inner ViewHolder
 * reads the outer isDelete and context, so every row made by one BankHolder shares them.
 */
package com.mitario.gxgq.ui.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.mitario.gxgq.R;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.BankEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 银行卡：管理时可删除（确认后发 223），提现选卡时点整行发 224 并关闭列表
 */
public class BankHolder extends IViewHolder {
    private boolean isDelete;
    private Context context;

    public BankHolder(boolean isDelete, Context context) {
        this.isDelete = isDelete;
        this.context = context;
    }

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_bank_layout;
    }

    public class ViewHolder extends XViewHolder<BankEntity> {
        protected TextView tvBankName, tvBankNum, tvUserName, tvDelete;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            tvBankName = view.findViewById(R.id.tv_bank_name);
            tvBankNum = view.findViewById(R.id.tv_bank_num);
            tvUserName = view.findViewById(R.id.tv_user_name);
            tvDelete = view.findViewById(R.id.tv_delete);
            // Visibility is set once per created view, which is enough because isDelete never
            // changes after construction.
            tvDelete.setVisibility(isDelete ? View.VISIBLE : View.GONE);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseUiDialog.createBaseChoiceDialog(context, true, true, true, false, null, "\n\n是否确定要删除银行卡\n\n", 0, R.color.BaseUi_colorCommonText,
                            "取消", "删除", R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                                @Override
                                public void OnClickCallBack() {
                                    // itemData is read when the dialog's delete button is pressed,
                                    // so it is whatever card the view is bound to at that moment.
                                    EventBus.getDefault().post(new MyEventEntity(MyEventEntity.CALL_Select_Bank_Delete, itemData));
                                }
                            }).show();
                }
            });
        }

        @Override
        protected void onBindData(BankEntity data) {
            tvBankName.setText(data.getKh_name());
            String num = data.getAccount() == null ? "" : data.getAccount();
            // Only the last four digits are shown, so 1234567812345678 becomes **** **** ****
            // 5678. Numbers of four or fewer characters are shown unmasked, and a null account
            // shows as empty.
            tvBankNum.setText(num.length() > 4 ? "**** **** **** " + num.substring(num.length() - 4) : num);
            tvUserName.setText(data.getReal_name());
        }

        @Override
        public void onClick(View v) {
            if (!isDelete) {
                EventBus.getDefault().post(new MyEventEntity(MyEventEntity.CALL_WalletPay_Details, itemData));
                ((Activity) context).finish();
            }
        }
    }
}
