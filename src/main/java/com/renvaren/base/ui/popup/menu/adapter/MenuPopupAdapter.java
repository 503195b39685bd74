/*
 * Renders each entry of the inherited item list as one row of a menu popup list, reusing recycled
 * row views, and colours the row text by whether the entry is marked selected. The data, the
 * activity used for inflation and both colours come from the base adapter; these constructors only
 * forward to it.
 */
package com.renvaren.base.ui.popup.menu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvaren.base.entity.YBaseItemData;
import com.renvaren.base.ui.popup.menu.interfaces.BaseMenuPopupAdapter;
import com.renvaren.support.R;

import java.util.List;

/**
 * MenuPopup 本地数据源适配器
 */
public class MenuPopupAdapter extends BaseMenuPopupAdapter {


    public MenuPopupAdapter(Activity activity) {
        super(activity);
    }

    public MenuPopupAdapter(Activity activity, List<YBaseItemData> list) {
        super(activity, list);
    }

    public MenuPopupAdapter(Activity activity, int itemTextColor_normal, int itemTextColor_selected) {
        super(activity, itemTextColor_normal, itemTextColor_selected);
    }

    public MenuPopupAdapter(Activity activity, List<YBaseItemData> list, int itemTextColor_normal, int itemTextColor_selected) {
        super(activity, list, itemTextColor_normal, itemTextColor_selected);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Reads the inherited list directly, so the list must be non-null and i must be below
        // getCount().
        final YBaseItemData baseItemData = list.get(i);

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.msdy_baseui_popup_menu_base_item_child, viewGroup, false);
        }
        // The tag is reset on every call, so a recycled row carries the entry it now shows, not
        // the one it showed before.
        convertView.setTag(baseItemData);

        TextView tv = (TextView) convertView.findViewById(R.id.textView_value);
        tv.setText(baseItemData.getBaseName());
        // Selected entries take itemTextColor_selected (red unless overridden); all others take
        // itemTextColor_normal (black unless overridden).
        tv.setTextColor(baseItemData.isBaseSelect() == true ? itemTextColor_selected : itemTextColor_normal);

        return convertView;
    }
}
