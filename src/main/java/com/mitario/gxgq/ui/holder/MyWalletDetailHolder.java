/*
 * Fills one wallet-history row with the entry's note, date and signed amount. The sign and text
 * colour depend only on whether the entry's type is "1".
 */
package com.mitario.gxgq.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.NumberUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.MyWalletDetailEntity;

import java.text.DecimalFormat;

public class MyWalletDetailHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_my_wallet_detail_layout;
    }

    public class ViewHolder extends XViewHolder<MyWalletDetailEntity> {
        protected TextView tvDetailName, tvDetailDate, tvMoney;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            tvDetailName = view.findViewById(R.id.tv_detail_name);
            tvDetailDate = view.findViewById(R.id.tv_detail_date);
            tvMoney = view.findViewById(R.id.tv_money);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        protected void onBindData(MyWalletDetailEntity itemData) {
            // The "0.00" pattern always prints two decimals, e.g. 3.5 becomes "3.50".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            tvDetailName.setText(itemData.getNote());

            String money;
            // The null-safe comparison sends a null type to the minus branch. Math.abs removes any
            // sign stored in the amount, so the sign comes from the type alone, e.g. "-20" with
            // type "1" shows "+20.00".
            if ("1".equals(itemData.getType())){
                money = "+" + decimalFormat.format(Math.abs(NumberUtils.getDoubleFromString(itemData.getMoney())));
                // The colour is an opaque ARGB value; the two branches use different colours.
                tvMoney.setTextColor(0xfffd7c21);
            }else {
                money = "-" + decimalFormat.format(Math.abs(NumberUtils.getDoubleFromString(itemData.getMoney())));
                tvMoney.setTextColor(0xffd61d17);
            }
            tvMoney.setText(money);

            tvDetailDate.setText(itemData.getAdd_time_format());
        }
    }
}
