/*
 * Shows one of the user's pianos in a list. The inner ViewHolder fills the image, name, price,
 * status text and address from an OwnerPianoEntity and decides whether a delete button appears.
 * Deleting is not done here: after confirmation the holder posts a CALL_Piano_Delete event
 * carrying the entity, for a subscriber to act on. Tapping the info area opens PianoDetailActivity
 * with a SharePianoEntity built from the piano's qid.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.OwnerPianoEntity;
import com.mitario.gxgq.model.SharePianoEntity;
import com.mitario.gxgq.ui.activity.PianoDetailActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的钢琴列表
 */
public class PianoHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_piano_layout;
    }

    public class ViewHolder extends XViewHolder<OwnerPianoEntity> {
        protected ImageView imgPiano;
        protected TextView tvPianoName;
        protected TextView tvPrice;
        protected TextView tvAddress;
        protected TextView tv_piano_state;
        protected TextView tv_piano_detele;
        protected RelativeLayout piano_msg;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        /**
         * Each click listener is set right after its lookup, so both clickable views must exist in
         * item_piano_layout or initView throws.
         */
        @Override
        protected void initView(View view) {
            imgPiano = (ImageView) view.findViewById(R.id.img_piano);
            tvPianoName = (TextView) view.findViewById(R.id.tv_piano_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            tv_piano_state = (TextView) view.findViewById(R.id.tv_piano_state);
            tv_piano_detele = (TextView) view.findViewById(R.id.tv_piano_detele);
            tv_piano_detele.setOnClickListener(this);
            piano_msg = (RelativeLayout) view.findViewById(R.id.piano_msg);
            piano_msg.setOnClickListener(this);
        }

        /**
         * Null items are skipped. Status strings "2" and "3" hide delete and any other value shows
         * it; getStatus is dereferenced, so it must not be null. The price gets a ￥ prefix, so
         * money "300" shows "￥300". No fallback image is passed to the loader here.
         */
        @Override
        protected void onBindData(OwnerPianoEntity item) {
            if (item != null) {
                X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(item.getImgs()), imgPiano);
                tvPianoName.setText(item.getName());
                tvPrice.setText("￥" + item.getMoney());
                tv_piano_state.setText(item.getStatus_msg());
                tvAddress.setText(item.getAddress());
                if (item.getStatus().equals("2") || item.getStatus().equals("3")) {
                    tv_piano_detele.setVisibility(View.GONE);
                } else {
                    tv_piano_detele.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Delete acts only through the dialog callback, and removing the piano from the list
         * depends on whoever subscribes to CALL_Piano_Delete.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_piano_detele:

                    BaseUiDialog.createBaseChoiceDialog(mContext, true, true, true, false, null,
                            "\n\n是否确定要删除钢琴\n\n",
                            0, R.color.BaseUi_colorCommonText,
                            "取消", "删除",
                            R.color.colorCommonHint, R.color.colorPrimary,
                            null, new BaseUiDialog.OnActionListener() {

                                @Override
                                public void OnClickCallBack() {
                                    MyEventEntity myEventEntity = new MyEventEntity(MyEventEntity.CALL_Piano_Delete);
                                    // itemData is read when the callback fires, not when the
                                    // dialog opens, so a holder rebound while its dialog is
                                    // showing sends its new item.
                                    myEventEntity.setData(itemData);
                                    EventBus.getDefault().post(myEventEntity);
                                }
                            }).show();
                    break;
                case R.id.piano_msg:
                    // Only qid is copied, converted with String.valueOf, so qid 15 becomes "15".
                    // The intent carries nothing else from this row, and the entity must be
                    // serialisable for putExtra to accept it.
                    SharePianoEntity MyUserEntity = new SharePianoEntity();
                    MyUserEntity.setQid(String.valueOf(itemData.getQid()));
                    mContext.startActivity(new Intent(mContext, PianoDetailActivity.class).putExtra("SharePianoEntity", MyUserEntity));
                    break;
            }
        }
    }
}
