/*
 * Renders one shop group of a shopping cart: a header tick for the group and, for each cart item,
 * an inflated sub-row with its own tick, image, title, spec, price and quantity buttons. Selection
 * clicks only flip flags on the bound entities and post a refresh event over EventBus; nothing is
 * redrawn here. Quantity clicks go to the server first and update the entity only after a success
 * message. The group tick is derived on every bind from the items, and its state is stored in the
 * header view's tag for the next header click.
 */
package com.mitario.gxgq.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.NumberUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.MyShopCarEntity;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyShopCarHolder extends IViewHolder {
    @Override
    protected XViewHolder create(View itemView, RecyclerView.Adapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_my_shop_car;
    }

    public class ViewHolder extends XViewHolder<MyShopCarEntity.CarItem> {
        protected TextView checkChooseAll;
        protected LinearLayout llItems;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            checkChooseAll = (TextView) view.findViewById(R.id.tv_choose);
            llItems = (LinearLayout) view.findViewById(R.id.ll_items);
            // The click reads the tag written by onBindData, so it depends on a bind having
            // happened first, and the new state is the inverse of the stored group state. Example:
            // items ticked true, true, false store false, so a click ticks all three. If all three
            // are ticked, true is stored, so a click clears them all.
            checkChooseAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //商家全选时改变bool值,再刷新界面
                    boolean isChecked = !((boolean) v.getTag());
                    List<MyShopCarEntity.CarItem.Item> items = itemData.getData();
                    if (!EmptyUtils.isEmpty(items)) {
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).setBaseSelect(isChecked);
                        }
                    }
                    // Only the flags change here; the posted event is the sole signal that the
                    // group needs redrawing.
                    MyEventEntity myEventEntity = new MyEventEntity(MyEventEntity.CALL_Refresh_My_Shop_Car_ListDate_Static);
                    EventBus.getDefault().post(myEventEntity);
                }
            });
        }

        @Override
        protected void onBindData(MyShopCarEntity.CarItem item) {
            if (item != null) {
                // Rows are recycled, so sub-rows from the previously bound group are removed
                // before new ones are inflated.
                llItems.removeAllViews();
                checkChooseAll.setText(item.getShop_name());
                List<MyShopCarEntity.CarItem.Item> items = item.getData();
                // The group tick means every item is selected. An empty or null list leaves it
                // unticked.
                boolean checkState = !EmptyUtils.isEmpty(items);
                if (!EmptyUtils.isEmpty(items)) {
                    for (int i = 0; i < items.size(); i++) {
                        // This local shadows the holder's itemData, so each listener below
                        // captures and acts on this one cart item, not the group.
                        MyShopCarEntity.CarItem.Item itemData = items.get(i);
                        checkState = checkState&&(itemData.isBaseSelect());
                        // Inflating with attachToRoot false and calling addView at the end of the
                        // loop adds each sub-row exactly once.
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_shop_car_item, llItems, false);
                        TextView checkChoose = (TextView) view.findViewById(R.id.tv_choose);
                        ImageView logo = (ImageView) view.findViewById(R.id.iv_logo);
                        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                        TextView tvGuIgeData = (TextView) view.findViewById(R.id.tv_guige);
                        TextView tvPriceData = (TextView) view.findViewById(R.id.tv_jine);
                        TextView tvDel = (TextView) view.findViewById(R.id.tv_del);
                        TextView tvNumData = (TextView) view.findViewById(R.id.tv_num);
                        TextView tvAdd = (TextView) view.findViewById(R.id.tv_add);
                        // Only the first image from the item's imgs is shown, with the two extra
                        // numbers passed to the round-image loader.
                        X.image().loadRoundImage(mContext,ComElement.getInstance().getFirstImg(itemData.getImgs()),logo,0,5);
                        tvTitle.setText(itemData.getGoods_name());
                        // The price string is parsed with 0.0 as the fallback handed to
                        // NumberUtils, then shown with the precision argument 2.
                        double goods_money = NumberUtils.getDoubleFromString(itemData.getGoods_money(), 0.0);
                        // An empty or null spec shows blank text rather than the label prefix with
                        // nothing after it.
                        if (TextUtils.isEmpty(itemData.getGoods_spec())) {
                            tvGuIgeData.setText("");
                        } else {
                            tvGuIgeData.setText("规格：" + itemData.getGoods_spec());
                        }
                        tvPriceData.setText((NumberUtils.getNewDoubleString(goods_money, 2)));
                        tvNumData.setText(itemData.getNum() + "");
                        if (itemData.isBaseSelect()) {
                            checkChoose.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_xuan, 0, 0, 0);
                        } else {
                            checkChoose.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_wxuan, 0, 0, 0);
                        }
                        tvDel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Minus does nothing at quantity 1 and plus does nothing at 99, so
                                // the server is only asked for values inside 1..99.
                                if (itemData.getNum() > 1) {
                                    changeNum(itemData, -1);
                                }
                            }
                        });
                        tvAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemData.getNum() < 99) {
                                    changeNum(itemData, 1);
                                }
                            }
                        });
                        checkChoose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Selection is kept only on the local entity; no request is sent
                                // for a tick.
                                itemData.setBaseSelect(!itemData.isBaseSelect());
                                MyEventEntity myEventEntity = new MyEventEntity(MyEventEntity.CALL_Refresh_My_Shop_Car_ListDate_Static);
                                EventBus.getDefault().post(myEventEntity);
                            }
                        });
                        llItems.addView(view);
                    }
                }
                // The header icon follows the computed checkState: ticked only when every item in
                // a non-empty group is selected.
                if (checkState){
                    checkChooseAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_xuan, 0, 0, 0);
                }else {
                    checkChooseAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_wxuan, 0, 0, 0);
                }
                // Stored as a Boolean so the header click can unbox and invert it.
                checkChooseAll.setTag(checkState);
            }
        }

        /**
         * Adds the step i to the current quantity and clamps the result to 1..99, so 1 - 1 = 0
         * becomes 1 and 99 + 1 = 100 becomes 99. The server receives key_id and the clamped num.
         * The entity keeps its old num until a success message returns, and a failure leaves
         * everything unchanged.
         */
        private void changeNum(MyShopCarEntity.CarItem.Item item, int i) {
            int num = item.getNum();
            num = num + i;
            if (num < 1) {
                num = 1;
            }
            if (num > 99) {
                num = 99;
            }
            ParamsMap map = new ParamsMap();
            map.put("key_id", item.getKey_id());
            map.put("num", num);
            // finalNum is the effectively final copy that the anonymous listener needs to capture
            // num.
            int finalNum = num;
            BaseApi.request(BaseApi.createApi(Api.class).upShopCarNum(map), new BaseApi.IResponseListener<CommonNoData>() {
                @Override
                public void onSuccess(CommonNoData data) {
                    // A response without a success message changes neither the entity nor the
                    // list.
                    if (data.isSuccessMsg()) {
                        item.setNum(finalNum);
                        MyEventEntity myEventEntity = new MyEventEntity(MyEventEntity.CALL_Refresh_My_Shop_Car_ListDate_Static);
                        EventBus.getDefault().post(myEventEntity);
                    }
                }

                @Override
                public void onFail() {

                }
            }, MyDialogUtils.getWait(mContext));

        }

        /**
         * The sub-row views carry their own listeners, so this holder-level handler has nothing to
         * do.
         */
        @Override
        public void onClick(View v) {

        }
    }
}
