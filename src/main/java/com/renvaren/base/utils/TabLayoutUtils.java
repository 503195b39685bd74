package com.renvaren.base.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvaren.base.utils.log.YLogUtils;

import java.lang.reflect.Field;

public class TabLayoutUtils {

	/**
	 * set width of tablayout bottom line
	 * call after invalidate
	 * @param tabLayout
	 * @param marginPx px margin
	 */
	public static void setTabLayoutBottomLine(final Context context,final TabLayout tabLayout,final int marginPx){
		setTabLayoutBottomLine(context, tabLayout, marginPx, 150);
	}
	public static void setTabLayoutBottomLine(final Context context,final TabLayout tabLayout,final int margin_px,long delayMillis){
		// Posted with a delay so the tabs have been laid out. The field names read below must
		// exist on this TabLayout version; otherwise the exception is only logged and nothing
		// changes.
		tabLayout.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// reflect to mTabStrip of tabLayout
				try {
					Field field=tabLayout.getClass().getDeclaredField("mTabStrip");
					field.setAccessible(true);
					
					LinearLayout stripPotion=(LinearLayout) field.get(tabLayout);
					
					// over all tab item
					for (int index = 0; index < stripPotion.getChildCount(); index++) {
						View child=stripPotion.getChildAt(index);
						
						// get mTextView ,get width of tab 
						field=child.getClass().getDeclaredField("mTextView");
						field.setAccessible(true);
						TextView textView=(TextView) field.get(child);
						
						// With padding removed, the child can be exactly as wide as its text.
						child.setPadding(0, 0, 0, 0);
						
						// to set fixed width ,or next layoutParams take effort
						int width=textView.getWidth();
						if(width==0) {
							// Before layout the width is still 0. measure(0,0) is an UNSPECIFIED
							// measure and gives the text's natural width.
							textView.measure(0, 0);
							width=textView.getMeasuredWidth();
						}
						
						// modify layoutParam
						LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) child.getLayoutParams();
						params.width=width;
						params.leftMargin=margin_px;
						params.rightMargin=margin_px;
						child.setLayoutParams(params);
						
						// reset
						child.invalidate();
					}
				} catch (Exception e) {
					e.printStackTrace();
					YLogUtils.e(e);
				}
			}
		}, delayMillis);
	}
	
	/**
	 * set length of line width = tab_width
	 * @param tabLayout
	 */
	public static void setTabLayoutBottomLine(final Context context,final TabLayout tabLayout){
		setTabLayoutBottomLine(context, tabLayout, 150L);
	}
	public static void setTabLayoutBottomLine(final Context context,final TabLayout tabLayout,long delayMillis){
		tabLayout.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// reflect to mTabStrip of tabLayout
				try {
					Field field=tabLayout.getClass().getDeclaredField("mTabStrip");
					field.setAccessible(true);
					
					LinearLayout stripPotion=(LinearLayout) field.get(tabLayout);
					
					// Each tab gets an equal share of the screen width.
					int tab_width=YScreenUtils.getScreenWidth(context)/stripPotion.getChildCount();
					
					// over all tab item
					for (int index = 0; index < stripPotion.getChildCount(); index++) {
						View child=stripPotion.getChildAt(index);
						
						// get mTextView ,get width of tab 
						field=child.getClass().getDeclaredField("mTextView");
						field.setAccessible(true);
						TextView textView=(TextView) field.get(child);
						
						child.setPadding(0, 0, 0, 0);
						
						// to set fixed width ,or next layoutParams take effort textView.getMeasuredWidth()
						int width=textView.getWidth();
						if(width==0) {
							textView.measure(0, 0);
							width=textView.getMeasuredWidth();
						}
						
						// modify layoutParam
						LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) child.getLayoutParams();
						params.width=width;
						// Centres the text inside its share. A 1080 px screen with 3 tabs gives
						// 360 per tab; text 120 wide gets margins of 120 on each side.
						params.leftMargin=(tab_width-width)/2;
						params.rightMargin=(tab_width-width)/2;
						child.setLayoutParams(params);
						
						// reset
						child.invalidate();
					}
				} catch (Exception e) {
					e.printStackTrace();
					YLogUtils.e(e);
				}
			}
		}, delayMillis);
	}
	
	
	
}
