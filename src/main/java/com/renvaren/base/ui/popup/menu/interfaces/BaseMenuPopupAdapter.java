/*
 * Base adapter for menu popup lists. It holds the activity, the backing list of YBaseItemData and
 * a normal/selected text colour pair, and leaves row building to subclasses through getView.
 * Changes to the list or the colours go through setters that call notifyDataSetChanged, so
 * attached list views redraw. onDestroy drops the activity and list references, after which
 * getCount reports zero.
 */
package com.renvaren.base.ui.popup.menu.interfaces;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.widget.BaseAdapter;

import com.renvaren.base.entity.YBaseItemData;

import java.util.List;

public abstract class BaseMenuPopupAdapter extends BaseAdapter {
    protected Activity activity;
    protected List<YBaseItemData> list;
    /**
     * Defaults to black and red when a constructor without colour arguments is used.
     */
    @ColorInt
    protected int itemTextColor_normal = Color.BLACK;
    @ColorInt
    protected int itemTextColor_selected = Color.RED;


    public BaseMenuPopupAdapter(Activity activity) {
        this.activity = activity;
    }

    public BaseMenuPopupAdapter(Activity activity, int itemTextColor_normal, int itemTextColor_selected) {
        this.activity = activity;
        this.itemTextColor_normal = itemTextColor_normal;
        this.itemTextColor_selected = itemTextColor_selected;
    }

    public BaseMenuPopupAdapter(Activity activity, List<YBaseItemData> list) {
        this.activity = activity;
        this.list = list;
    }

    public BaseMenuPopupAdapter(Activity activity, List<YBaseItemData> list, int itemTextColor_normal, int itemTextColor_selected) {
        this.activity = activity;
        this.list = list;
        this.itemTextColor_normal = itemTextColor_normal;
        this.itemTextColor_selected = itemTextColor_selected;
    }

    public List<YBaseItemData> getList() {
        return list;
    }

    /**
     * Replaces the reference rather than copying it, then notifies observers so rows are rebuilt
     * from the new list; passing null leaves the adapter with zero rows.
     */
    public void setList(List<YBaseItemData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setItemTextColor(@ColorInt int itemTextColor_normal, @ColorInt int itemTextColor_selected) {
        this.itemTextColor_normal = itemTextColor_normal;
        this.itemTextColor_selected = itemTextColor_selected;
        notifyDataSetChanged();
    }

    /**
     * Returns a fresh two-element array, with the normal colour at index 0 and the selected colour
     * at index 1.
     */
    public int[] getItemTextColor() {
        return new int[]{itemTextColor_normal, itemTextColor_selected};
    }


    public void onDestroy() {
        this.activity = null;
        this.list = null;
    }

    @Override
    public int getCount() {
        // A null list, whether before setList or after onDestroy, counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // Has no null or bounds check: needs a non-null list and 0 <= i < getCount().
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an entry's id changes when entries before it are
        // added or removed.
        return i;
    }

}
