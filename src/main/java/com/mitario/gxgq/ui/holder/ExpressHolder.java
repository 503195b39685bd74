/*
 * Shows one courier entry per row, with its name and its tel value in two text views. onClick
 * posts a CALL_Expres event carrying the chosen ExpressEntity and then finishes the hosting
 * Activity. The list therefore works as a picker whose result travels over EventBus.
 */
package com.mitario.gxgq.ui.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.mitario.gxgq.R;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.ExpressEntity;

import org.greenrobot.eventbus.EventBus;

public class ExpressHolder extends IViewHolder {
    Activity context;

    boolean isWalletMoney;

    /**
     * The context must be an Activity, because it is cast here and finished on click; any other
     * Context throws ClassCastException.
     */
    public ExpressHolder(Context context) {
        this.isWalletMoney= isWalletMoney;
        this.context = (Activity) context;
    }



    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    public class ViewHolder extends XViewHolder<ExpressEntity> {

        protected TextView tvExpressName;
        protected TextView tvPhone;

        public ViewHolder(View view, RecyclerView.Adapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void initView(View view) {
            tvExpressName = view.findViewById(R.id.tv_express_name);
            tvPhone = view.findViewById(R.id.tv_express_num);
        }

        @Override
        protected void onBindData(ExpressEntity data) {
            // A null item skips both setText calls and leaves the texts as they were.
            if (data != null) {
                tvExpressName.setText(data.getName());
                tvPhone.setText(data.getTel());
            }
        }

        @Override
        public void onClick(View view) {
            // Sends the bound item, read through itemData, as the event payload, then closes the
            // screen.
            MyEventEntity event = new MyEventEntity(MyEventEntity.CALL_Expres);
            event.setData(itemData);
            EventBus.getDefault().post(event);
            context.finish();

        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_express_layout;
    }


    protected View rootView;

    private void initView(View view) {

    }

}
