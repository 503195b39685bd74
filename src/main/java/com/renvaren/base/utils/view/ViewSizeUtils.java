/*
 * Sizes views through their parent-specific layout params. resetSize makes a view span the screen
 * width, less optional margin dimensions, and derives its height as a fixed ratio of that width.
 * setSize and fixedSize write an explicit or a measured size instead. The int Type picks the kind
 * of params and uses the ViewTypeParameterUtils constants.
 */
package com.renvaren.base.utils.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renvaren.base.utils.LayoutParamesUtils;
import com.renvaren.base.utils.YScreenUtils;

public class ViewSizeUtils {
	
	/**
	 * Margins are dimension resource ids, and only positive ids are subtracted. For example, a
	 * 1080 px screen with two 20 px margins gives w = 1040, and weight 9 over weightAll 16 gives h
	 * = 1040 * 9 / 16 = 585.
	 */
	public static void resetSize(Context context,View view,int Type,int weight,int weightAll,int marginLeftId,int marginRightId){
		int ws=YScreenUtils.getScreenWidth(context);
		if (marginLeftId>0) {
			ws = ws - context.getResources().getDimensionPixelOffset(marginLeftId);
		}
		if (marginRightId>0) {
			ws = ws - context.getResources().getDimensionPixelOffset(marginRightId);
		}
		int w = ws;
		int h=(int) ((float) w*weight/weightAll);

		ViewGroup.LayoutParams layoutParams =null;
		switch (Type) {
		case ViewTypeParameterUtils.Type_LinearLayout:
			layoutParams=LayoutParamesUtils.getLayoutParamsByLinearLayout(view);
			break;
		case ViewTypeParameterUtils.Type_RelativeLayout:
			layoutParams=LayoutParamesUtils.getLayoutParamsByRelativeLayout(view);
			break;
		case ViewTypeParameterUtils.Type_ViewPager:
			layoutParams=LayoutParamesUtils.getLayoutParamsByViewPager(view);
			break;
			
		case ViewTypeParameterUtils.Type_YViewPager:
			layoutParams=LayoutParamesUtils.getLayoutParamsByYViewPager(view);
			break;
			
		case ViewTypeParameterUtils.Type_GridView:
			layoutParams=LayoutParamesUtils.getLayoutParamsByGridView(view);
			break;

		// An unmatched Type, such as -1, leaves layoutParams null, so the view is left unchanged.
		default:
			break;
		}
		if(layoutParams!=null){
			layoutParams.height = h;
			layoutParams.width = w;
			view.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Uses one margin resource for both the left and the right side.
	 */
	public static void resetSize(Context context,View view,int Type,int weight,int weightAll,int marginId){
		resetSize(context, view, Type, weight, weightAll, marginId, marginId);
	}
	public static void resetSize(Context context,View view,int Type,int weight,int weightAll){
		resetSize(context, view, Type, weight, weightAll, 0, 0);
	}

	public static void setSize(View view,int Type,int h ,int w){
		ViewGroup.LayoutParams layoutParams =LayoutParamesUtils.getLayoutParams(view, Type);
		layoutParams.height = h;
		layoutParams.width = w;
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Measures with no constraints, then pins the view to the measured height and width.
	 */
	public static void fixedSize(View view, int Type) {
		YViewUtlis.measureSize(view);
		setSize(view, Type, view.getMeasuredHeight(), view.getMeasuredWidth());
	}


	@Deprecated
	public static void setWidthSize(View view,int Type,int w){
		YViewUtlis.measureSize(view);
		setSize(view, Type, view.getMeasuredHeight(), w);
	}

	@Deprecated
	public static void setHeightSize(View view,int Type,int h ){
		YViewUtlis.measureSize(view);
		setSize(view, Type, h, view.getMeasuredWidth());
	}
	
}
