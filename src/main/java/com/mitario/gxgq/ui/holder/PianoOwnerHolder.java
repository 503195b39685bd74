/*
 * Shows one piano reservation. The inner ViewHolder looks up its views once, and on each bind
 * fills the image, name, price, booked time range, phone and address from a PianoOwnerEntity. It
 * reacts to no clicks.
 */
package com.mitario.gxgq.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.MyTime;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.PianoOwnerEntity;

/**
 * 钢琴预约列表
 */
public class PianoOwnerHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_piano_owner_layout;
    }

    public class ViewHolder extends XViewHolder<PianoOwnerEntity> {
        protected ImageView imgPiano;
        protected TextView tvPianoName;
        protected TextView tvPrice;
        protected TextView tvReservationTime;
        protected TextView tvOwnerPhone;
        protected TextView tvAddress;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            imgPiano = (ImageView) view.findViewById(R.id.img_piano);
            tvPianoName = (TextView) view.findViewById(R.id.tv_piano_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvReservationTime = (TextView) view.findViewById(R.id.tv_reservation_time);
            tvOwnerPhone = (TextView) view.findViewById(R.id.tv_owner_phone);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
        }

        /**
         * Null items are skipped, and the row keeps its earlier contents.
         */
        @Override
        protected void onBindData(PianoOwnerEntity item) {
            if (item != null) {
                X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(item.getImgs()), imgPiano);
                tvPianoName.setText(item.getName());
                tvPrice.setText("￥" + item.getMoney());
                // The start time is formatted with date and time, and the end time with only
                // "-HH:mm", then the two are joined. The result is shaped like "yyyy.MM.dd
                // HH:mm-HH:mm", so a range ending on a later day shows no end date. Both values
                // are cast to int before formatting, so they must fit in an int or they wrap.
                String time = MyTime.getIntToDate("yyyy.MM.dd HH:mm", (int) item.getStart_time()) + MyTime.getIntToDate("-HH:mm", (int) item.getEnd_time());
                tvReservationTime.setText(time);
                tvOwnerPhone.setText(item.getMobile());
                tvAddress.setText(item.getAddress());
            }
        }

        @Override
        public void onClick(View v) {

        }
    }
}
