/*
 * Binds a list of MenuDialog.MenuInfo entries to a ListView. Each row is inflated from item_menu
 * and shows the entry's name, and a ViewHolder kept in the row's tag avoids repeated view lookups.
 */
package com.elvatra.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvatra.widget.R;
import com.elvatra.widget.dialog.MenuDialog;

import java.util.List;

/**
 * 菜单列表适配器
 */
public class MenuAdapter extends BaseAdapter
{
    private Context context;
    /**
     * The list is held by reference, not copied, so entries the dialog adds appear once
     * notifyDataSetChanged is called.
     */
    private List<MenuDialog.MenuInfo> menuInfos;

    public MenuAdapter(Context context, List<MenuDialog.MenuInfo> menuInfos) {
        this.context = context;
        this.menuInfos = menuInfos;
    }

    @Override
    public int getCount()
    {
        return menuInfos.size();
    }

    @Override
    public Object getItem(int position)
    {
        return menuInfos.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are just positions, so an entry's id changes when entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        // The instanceof test also rejects a recycled view whose tag is null or of another type,
        // and a fresh row is inflated instead.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_menu, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        MenuDialog.MenuInfo data = menuInfos.get(position);
        viewHolder.textTitle.setText(data.getName());
        return convertView;
    }

    static class ViewHolder
    {
        protected TextView textTitle;

        ViewHolder(View view) {
            initView(view);
        }

        private void initView(View view) {
            textTitle = view.findViewById(R.id.text_title);
        }
    }
}
