/*
 * A single-column wheel over SelectPickerEntity items, built on BasePickerView.
 * setOnSelectListener turns the base class's settled-value callback into onSelect with the chosen
 * item, so it fires only when a scroll or fling comes to rest on a different item. setSelected
 * goes through setValue and never fires it.
 */
package com.renvaren.base.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.renvaren.base.entity.YBaseItemData;
import com.renvaren.base.view.other.pickerview.BasePickerView;

import java.util.List;

/**
 * 单列滚轮选择控件，停稳后回调选中项
 */
public class PickerView extends BasePickerView {

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<SelectPickerEntity> list) {
        // Replaces all items; if the list is shorter than before, the current index is clamped to
        // the last item.
        refreshByNewDisplayedValues(list.toArray(new SelectPickerEntity[0]));
    }

    public void setSelected(int index) {
        setValue(index);
    }

    public void setOnSelectListener(final onSelectListener listener) {
        // Passing null clears the base class listener.
        setOnValueChangedListener(listener == null ? null : new OnValueChangeListener() {
            @Override
            public void onValueChange(BasePickerView picker, int oldVal, int newVal) {
                // The cast holds as long as items come from setData, which only stores
                // SelectPickerEntity.
                listener.onSelect((SelectPickerEntity) getContentByCurrValue());
            }
        });
    }

    /**
     * 选择项，名称为显示文本
     */
    public static class SelectPickerEntity extends YBaseItemData {
    }

    public interface onSelectListener {
        void onSelect(SelectPickerEntity item);
    }
}
