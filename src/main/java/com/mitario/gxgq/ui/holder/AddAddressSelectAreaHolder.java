/*
 * Renders one row of an area picker and, on click, either opens the next level down or ends the
 * pick. The holder is built with the id path and name path collected at earlier levels. When the
 * clicked row's grade parses below 3, the click opens another AddAddressSelectAreaActivity with
 * both paths extended. Otherwise it posts the finished paths on EventBus.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.NumberUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.AreaEntity;
import com.mitario.gxgq.ui.activity.AddAddressSelectAreaActivity;

import org.greenrobot.eventbus.EventBus;

public class AddAddressSelectAreaHolder extends IViewHolder {

    /**
     * Id prefix from the earlier levels. The clicked row's key id is appended right after it with
     * no separator, so the prefix must already end in its own comma or be empty.
     */
    private String pid;
    /**
     * Name prefix from the earlier levels. The clicked area name is appended with no separator at
     * all.
     */
    private String name;

    public AddAddressSelectAreaHolder(String pid, String name){
        this.pid = pid;
        this.name = name;
    }

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_add_address_select_area;
    }

    /**
     * ListView Item 具体控件定义类
     */
    private class ViewHolder extends XViewHolder<AreaEntity> {

        protected TextView tvContent;

        public ViewHolder(View root, RecyclerView.Adapter adapter) {
            super(root, adapter);
        }

        @Override
        protected void initView(View view) {
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }

        @Override
        protected void onBindData(AreaEntity data) {
            if (data != null) {
                tvContent.setText(data.getArea_name());
            }
        }

        @Override
        public void onClick(View v) {
            // Grade decides the branch: below 3 opens a deeper level, and 3 or more finishes the
            // selection.
            int grade = NumberUtils.getIntFromString(itemData.getGrade(), 3);
            //区级以上，
            if (grade < 3) {
                // Drill-down keeps a trailing comma so the next level can append again. For
                // example, prefix "12," and key id 34 give "12,34,".
                String pid = AddAddressSelectAreaHolder.this.pid + itemData.getKey_id() + ",";
                String names = AddAddressSelectAreaHolder.this.name + itemData.getArea_name();
                mContext.startActivity(new Intent(mContext, AddAddressSelectAreaActivity.class).putExtra("pid", itemData.getKey_id()).putExtra("name", itemData.getArea_name()).putExtra("pids", pid).putExtra("names", names));
            } else {
                // The final id path has no trailing comma, so "12," plus 34 gives "12,34". The
                // message joins the ids and the names with a newline, so the receiver must split
                // on "\n".
                String pid = AddAddressSelectAreaHolder.this.pid + itemData.getKey_id();
                String names = AddAddressSelectAreaHolder.this.name + itemData.getArea_name();
                MyEventEntity myEventEntity = new MyEventEntity(MyEventEntity.CALL_Select_Address_AreaEntity);
                myEventEntity.setMsg(pid + "\n" + names);
                EventBus.getDefault().post(myEventEntity);
            }

        }
    }

}
