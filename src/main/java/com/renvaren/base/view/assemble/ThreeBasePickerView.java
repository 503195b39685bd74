/*
 * Wraps three BasePickerView wheels into a three-level linked picker driven by a nested map: the
 * first-level keys fill wheel 1, the inner map of the selected key fills wheel 2, and the list
 * under the selected second-level key fills wheel 3. The fields index_1 to index_3 hold the
 * selected positions, and initAdapter reads them to rebuild the wheels from a given level down.
 * The value listeners store the new index, reset the lower levels to zero and refresh, either
 * while scrolling or after a scroll ends, depending on followMode. Positions follow the iteration
 * order of the maps given to setDatas.
 */
package com.renvaren.base.view.assemble;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.renvaren.base.entity.YBaseItemData;
import com.renvaren.base.view.base.BaseUiLinearLayout;
import com.renvaren.base.view.other.pickerview.BasePickerView;
import com.renvaren.support.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 封装的简单3级联动的选择器控件
 */
public class ThreeBasePickerView extends BaseUiLinearLayout {
	//视图/布局
	private View view;
	/**
	 * Wheels for levels one to three, found in the inflated layout; each setter below applies to
	 * all three, except setThreePickerViewVisibility.
	 */
	protected BasePickerView basePickerView1, basePickerView2, basePickerView3;

	private Context context;
	/**
	 * Default row count for each wheel; setVisibleItems keeps it odd.
	 */
	private int visibleItems = 5;
	/**
	 * Maps each level-one item to its map of level-two items, and each of those to its list of
	 * level-three items; setDatas replaces null with a one-branch tree, so this is not null once
	 * construction ends.
	 */
	private Map<YBaseItemData, Map<YBaseItemData, List<YBaseItemData>>> hashMapDatas;
	/**
	 * Selected position in each wheel, used as array indexes into the key arrays built by
	 * initAdapter.
	 */
	private int index_1 = 0, index_2 = 0, index_3 = 0;
	private boolean followMode = false;//是否为即时跟随模式
	private boolean loopMode = false;//是否为滚动模式

	public ThreeBasePickerView(Context context) {
		super(context);
		init(context);
	}

	public ThreeBasePickerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ThreeBasePickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		//初始化视图
		view = LayoutInflater.from(context).inflate(R.layout.msdy_baseui_three_basepickerview_view, this, false);
		// The layout is inflated without attaching, so it is added here; initView needs it in
		// place to find the wheels.
		addView(view);
		initView(view);
	}

	/**
	 * 初始化界面
	 *
	 * @param view
	 */
	private void initView(View view) {
		basePickerView1 = (BasePickerView) view.findViewById(R.id.BasePickerView_1);
		basePickerView2 = (BasePickerView) view.findViewById(R.id.BasePickerView_2);
		basePickerView3 = (BasePickerView) view.findViewById(R.id.BasePickerView_3);

		// The wheels are configured before setDatas(null), which loads the one-branch tree so each
		// wheel has content before any caller data arrives; listeners are attached last.
		updateVisibleItems();
		initLoopMode();

		setDatas(null);
		initChangeListener();
	}

	private void initChangeListener() {
		// In follow mode the in-scrolling listeners drive the cascade and the end-of-scroll ones
		// are cleared; otherwise the reverse, so one set of handlers is active at a time.
		if (followMode) {
			//个更新值变化监听
			basePickerView1.setOnValueChangeListenerInScrolling(onValueChangeListenerInScrolling_1);
			basePickerView2.setOnValueChangeListenerInScrolling(onValueChangeListenerInScrolling_2);
			basePickerView3.setOnValueChangeListenerInScrolling(onValueChangeListenerInScrolling_3);

			basePickerView1.setOnValueChangedListener(null);
			basePickerView2.setOnValueChangedListener(null);
			basePickerView3.setOnValueChangedListener(null);
		} else {
			//个结束值变化监听
			basePickerView1.setOnValueChangeListenerInScrolling(null);
			basePickerView2.setOnValueChangeListenerInScrolling(null);
			basePickerView3.setOnValueChangeListenerInScrolling(null);

			basePickerView1.setOnValueChangedListener(onValueChangeListener_1);
			basePickerView2.setOnValueChangedListener(onValueChangeListener_2);
			basePickerView3.setOnValueChangedListener(onValueChangeListener_3);
		}
	}

	/**
	 * 设置数据
	 *
	 * @param map
	 */
	public void setDatas(Map<YBaseItemData, Map<YBaseItemData, List<YBaseItemData>>> map) {
		// A null map is replaced by the one-branch tree from getErrDatas.
		hashMapDatas = map == null ? getErrDatas() : map;

		// All indices go back to 0 before initAdapter(0), since old positions may lie past the end
		// of the new arrays; level 0 refreshes all three wheels.
		index_1 = index_2 = index_3 = 0;
		basePickerView1.setValue(index_1);
		basePickerView2.setValue(index_2);
		basePickerView3.setValue(index_3);

		initAdapter(0);
	}

	/**
	 * 获取错误数据
	 *
	 * @return
	 */
	private Map<YBaseItemData, Map<YBaseItemData, List<YBaseItemData>>> getErrDatas() {
		// Builds one item per level: a single first-level key maps to a single second-level key
		// whose list holds one item.
		Map<YBaseItemData, Map<YBaseItemData, List<YBaseItemData>>> map = new HashMap<>();
		Map<YBaseItemData, List<YBaseItemData>> map1 = new HashMap<>();

		//错误资源
		map.put(new YBaseItemData("数据集错误-1", null), map1);
		List<YBaseItemData> list = new ArrayList<>();
		map1.put(new YBaseItemData("数据集错误-2", null), list);
		list.add(new YBaseItemData("数据集错误-3", null));
		return map;
	}

	/**
	 * 绑定适配器（适配其中某一层）
	 *
	 * @param i
	 */
	private void initAdapter(int i) {
		// Any failure, such as a missing key giving a null inner map or an index past an array's
		// end, falls through to the catch, which reloads the one-branch tree.
		try {
			// key_2 and key_3 are taken under the current positions, e.g. with index_1 = 1 the
			// second first-level key's inner map supplies key_2.
			YBaseItemData[] key_1 = hashMapDatas.keySet().toArray(new YBaseItemData[0]);
			YBaseItemData[] key_2 = hashMapDatas.get(key_1[index_1]).keySet().toArray(new YBaseItemData[0]);
			YBaseItemData[] key_3 = hashMapDatas.get(key_1[index_1]).get(key_2[index_2]).toArray(new YBaseItemData[0]);
			// Only wheels at level i and below are refreshed: i = 1 keeps wheel 1 as it is and
			// reloads wheels 2 and 3.
			if (i <= 0) basePickerView1.refreshByNewDisplayedValues(key_1);
			if (i <= 1) basePickerView2.refreshByNewDisplayedValues(key_2);
			if (i <= 2) basePickerView3.refreshByNewDisplayedValues(key_3);
		} catch (Exception e) {
			//打印错误
			e.printStackTrace();

			//设置错误的Adapter
			setDatas(getErrDatas());
		}
	}


	/**
	 * 设置可见区域项目数量
	 *
	 * @param visibleItems
	 */
	public void setVisibleItems(int visibleItems) {
		// An even count is raised by one, e.g. 4 becomes 5, which equals the default and so
		// triggers no refresh.
		if (visibleItems % 2 == 0) visibleItems += 1;
		if (visibleItems != this.visibleItems) {
			this.visibleItems = visibleItems;
			updateVisibleItems();
		}
	}

	/**
	 * 获取可见区域项目数量
	 *
	 * @return
	 */
	public int getVisibleItems() {
		return visibleItems;
	}

	/**
	 * 是否为即时跟随模式
	 *
	 * @return
	 */
	public boolean isFollowMode() {
		return followMode;
	}

	/**
	 * 设置即时跟随模式
	 *
	 * @param followMode
	 */
	public void setFollowMode(boolean followMode) {
		// The listener sets are swapped only when the flag actually changes.
		if (this.followMode != followMode) {
			this.followMode = followMode;
			initChangeListener();
		}
	}

	/**
	 * 是否为滚动模式
	 *
	 * @return
	 */
	public boolean isLoopMode() {
		return loopMode;
	}

	/**
	 * 设置滚动模式
	 *
	 * @param loopMode
	 */
	public void setLoopMode(boolean loopMode) {
		// Wrapping is reapplied to the wheels only when the flag changes.
		if (this.loopMode != loopMode) {
			this.loopMode = loopMode;
			initLoopMode();
		}
	}

	private void initLoopMode() {
		basePickerView1.setWrapSelectorWheel(loopMode);
		basePickerView2.setWrapSelectorWheel(loopMode);
		basePickerView3.setWrapSelectorWheel(loopMode);
	}

	/**
	 * 更新三个选择控件的可见数量
	 */
	private void updateVisibleItems() {
		basePickerView1.setVisibleItems(visibleItems);
		basePickerView2.setVisibleItems(visibleItems);
		basePickerView3.setVisibleItems(visibleItems);
	}

	/**
	 * 获取选择的项目内容
	 */
	public YBaseItemData[] getSelectItemDatas() {
		try {
			// Scrolling is stopped and positions snapped first, so the values read are settled
			// rows rather than mid-fling ones.
			basePickerView1.stopScrollingAndCorrectPosition();
			basePickerView2.stopScrollingAndCorrectPosition();
			basePickerView3.stopScrollingAndCorrectPosition();

			return new YBaseItemData[]{
					basePickerView1.getContentByCurrValue(),
					basePickerView2.getContentByCurrValue(),
					basePickerView3.getContentByCurrValue()
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null is returned when any wheel call throws; otherwise the array has three entries, one
		// per wheel.
		return null;
	}


	//====================================选择值变化监听==============================================
	private BasePickerView.OnValueChangeListener onValueChangeListener_1 = new BasePickerView.OnValueChangeListener() {
		@Override
		public void onValueChange(BasePickerView picker, int oldVal, int newVal) {
			// A new level-one pick resets levels two and three to 0 before initAdapter(1), because
			// old positions index into a different branch; e.g. index_2 = 4 under a branch with
			// two keys would overrun key_2 and send initAdapter into its catch.
			index_1 = newVal;
			index_2 = index_3 = 0;
			basePickerView3.setValue(index_3);
			basePickerView2.setValue(index_2);
			initAdapter(1);

		}
	};
	private BasePickerView.OnValueChangeListener onValueChangeListener_2 = new BasePickerView.OnValueChangeListener() {
		@Override
		public void onValueChange(BasePickerView picker, int oldVal, int newVal) {
			// A new level-two pick resets only level three, then refreshes wheel 3 alone.
			index_2 = newVal;
			index_3 = 0;
			basePickerView3.setValue(index_3);
			initAdapter(2);
		}
	};
	private BasePickerView.OnValueChangeListener onValueChangeListener_3 = new BasePickerView.OnValueChangeListener() {
		@Override
		public void onValueChange(BasePickerView picker, int oldVal, int newVal) {
			// Level three has nothing below it, so only the index is stored.
			index_3 = newVal;
		}
	};

	private BasePickerView.OnValueChangeListenerInScrolling onValueChangeListenerInScrolling_1 = new BasePickerView.OnValueChangeListenerInScrolling() {
		@Override
		public void onValueChangeInScrolling(BasePickerView picker, int oldVal, int newVal) {
			// Same cascade as onValueChangeListener_1, fired during scrolling when followMode is
			// on.
			index_1 = newVal;
			index_2 = index_3 = 0;
			basePickerView3.setValue(index_3);
			basePickerView2.setValue(index_2);
			initAdapter(1);

		}
	};
	private BasePickerView.OnValueChangeListenerInScrolling onValueChangeListenerInScrolling_2 = new BasePickerView.OnValueChangeListenerInScrolling() {
		@Override
		public void onValueChangeInScrolling(BasePickerView picker, int oldVal, int newVal) {
			// Scrolling counterpart of onValueChangeListener_2.
			index_2 = newVal;
			index_3 = 0;
			basePickerView3.setValue(index_3);
			initAdapter(2);

		}
	};
	private BasePickerView.OnValueChangeListenerInScrolling onValueChangeListenerInScrolling_3 = new BasePickerView.OnValueChangeListenerInScrolling() {
		@Override
		public void onValueChangeInScrolling(BasePickerView picker, int oldVal, int newVal) {
			index_3 = newVal;

		}
	};
	//====================================选择值变化监听end==============================================


	/**
	 * 显示分割线
	 *
	 * @param showDivider
	 */
	public void setShowDivider(boolean showDivider) {
		basePickerView1.setShowDivider(showDivider);
		basePickerView2.setShowDivider(showDivider);
		basePickerView3.setShowDivider(showDivider);
	}

	public void setDividerColor(@ColorInt int color) {
		basePickerView1.setDividerColor(color);
		basePickerView2.setDividerColor(color);
		basePickerView3.setDividerColor(color);
	}

	/**
	 * 显示投影
	 *
	 * @param drawShadows
	 */
	public void setDrawShadows(boolean drawShadows) {
		basePickerView1.setDrawShadows(drawShadows);
		basePickerView2.setDrawShadows(drawShadows);
		basePickerView3.setDrawShadows(drawShadows);
	}

	public void setThreePickerViewVisibility(int visibility) {
		// Only the third wheel's visibility changes; its data and index_3 are still maintained,
		// and getSelectItemDatas still returns three items.
		basePickerView3.setVisibility(visibility);
	}
}
