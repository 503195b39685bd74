/*
 * Defines int codes for the layout kinds the sizing helpers understand, and maps an object to its
 * code.
 */
package com.renvaren.base.utils.view;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvaren.base.view.other.viewpager.YViewPager;

public class ViewTypeParameterUtils {
	public static final int Type_LinearLayout= 0;
	public static final int Type_RelativeLayout= 1;
	public static final int Type_ViewPager= 2;
	public static final int Type_YViewPager= 3;
	public static final int Type_GridView= 4;
	/**
	 * The checks run in order and the first matching instanceof wins; any other object, null
	 * included, gives -1.
	 */
	public static int getLayoutParams(Object object){
		if (object instanceof LinearLayout) {
			return Type_LinearLayout;
		}
		if (object instanceof RelativeLayout) {
			return Type_RelativeLayout;
		}
		if (object instanceof ViewPager) {
			return Type_ViewPager;
		}
		if (object instanceof YViewPager) {
			return Type_YViewPager;
		}
		if (object instanceof GridView) {
			return Type_GridView;
		}
		return -1;
	}
}
