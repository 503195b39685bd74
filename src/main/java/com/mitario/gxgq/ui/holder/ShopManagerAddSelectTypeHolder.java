/*
 * Lists the categories at one level of a nested category picker and, when one is tapped, either
 * opens the next level or reports the finished choice. pid and name carry the ids and names picked
 * at earlier levels. A category whose is_next is "2" opens another
 * ShopManagerAddSelectTypeActivity with both prefixes extended, and any other category posts the
 * full path on the default EventBus.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.mitario.gxgq.R;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.ShopClassifyEntity;
import com.mitario.gxgq.ui.activity.ShopManagerAddSelectTypeActivity;

import org.greenrobot.eventbus.EventBus;

public class ShopManagerAddSelectTypeHolder extends IViewHolder {

    /**
     * Ids and names picked at earlier levels, prepended to the tapped category's own id and name.
     */
    private String pid;
    private String name;

    public ShopManagerAddSelectTypeHolder(String pid, String name) {
        this.pid = pid;
        this.name = name;
    }

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_shop_manager_add_select_type;
    }

    private class ViewHolder extends XViewHolder<ShopClassifyEntity> {

        protected TextView tvContent;

        public ViewHolder(View rootView, RecyclerView.Adapter adapter) {
            super(rootView, adapter);
        }

        @Override
        protected void initView(View view) {
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }

        @Override
        protected void onBindData(ShopClassifyEntity baseData) {
            if (baseData != null) {
                tvContent.setText(baseData.getType_name());
            }
        }

        @Override
        public void onClick(View v) {
            // "2" means the category has sub-categories: open the next level, otherwise post the selected path
            if ("2".equals(itemData.getIs_next())) {
                // Going deeper keeps a separator on the end: with pid "3," and name "Food-",
                // tapping id 7 named "Tea" passes "3,7," and "Food-Tea-".
                String pid2 = pid + itemData.getKey_id() + ",";
                String name2 = name + itemData.getType_name() + "-";
                mContext.startActivity(new Intent(mContext, ShopManagerAddSelectTypeActivity.class)
                        .putExtra("pid", itemData.getKey_id())
                        .putExtra("name", itemData.getType_name())
                        .putExtra("pids", pid2)
                        .putExtra("names", name2));
            } else {
                String pid2 = pid + itemData.getKey_id();
                String name2 = name + itemData.getType_name();
                MyEventEntity eventEntity = new MyEventEntity(MyEventEntity.CALL_Select_ShopClassifyEntity);
                // A leaf ends the path without a trailing separator and joins ids and names with a
                // newline, so the same taps post "3,7\nFood-Tea".
                eventEntity.setMsg(pid2 + "\n" + name2);
                EventBus.getDefault().post(eventEntity);
            }
        }
    }

}
