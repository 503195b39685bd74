/*
 * Moves input focus forward or backward, with wrap-around, among the EditTexts under a root view.
 * The Activity and View overloads for each direction all end in moveFocusEdit. That method finds
 * the focused view, locates it in the depth-first list from YViewUtlis.getAllChildViews and
 * focuses its neighbour.
 */
package com.renvaren.base.utils.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.renvaren.base.utils.ActivityUtils;

import java.util.List;

public class EditTextUtils {
	
	public static void moveFocusNextEdit(Activity activity,boolean neededFocusWhenNoneFocused){
		if(ActivityUtils.isAvailable(activity)){
			moveFocusNextEdit(activity.getWindow().getDecorView(), neededFocusWhenNoneFocused);
		}
	}

	public static void moveFocusNextEdit(View root,boolean neededFocusWhenNoneFocused){
		moveFocusEdit(root,neededFocusWhenNoneFocused,true);
	}
	
	public static void moveFocusUpperEdit(Activity activity,boolean neededFocusWhenNoneFocused){
		if(ActivityUtils.isAvailable(activity)){
			moveFocusUpperEdit(activity.getWindow().getDecorView(), neededFocusWhenNoneFocused);
		}
	}
	
	public static void moveFocusUpperEdit(View root,boolean neededFocusWhenNoneFocused){
		moveFocusEdit(root,neededFocusWhenNoneFocused,false);
	}
	
	
	public static void moveFocusEdit(View root,boolean neededFocusWhenNoneFocused,boolean neededNext){
		if (root==null) {
			return;
		}
		try {
			View now= root.findFocus();
			
			// With nothing focused, this flag decides between doing nothing and focusing the first
			// EditText.
			if(now==null&&!neededFocusWhenNoneFocused){
				return;
			}
			
			List<EditText> list=YViewUtlis.getAllChildViews(root, EditText.class);
			if (list==null||list.size()==0) {
				return;
			}
			
			if(now==null){
				EditText nexteEditText=list.get(0);
				nexteEditText.requestFocus();
			}else{
				// The match is by identity. If focus sits on a view that is not one of the
				// collected EditTexts, the first EditText is focused and not clicked.
				int index=-1;
				for (int i = 0; i < list.size(); i++) {
					if (now==list.get(i)){
						index=i;
						break;
					}
				}
				if(index==-1){
					EditText nexteEditText=list.get(0);
					nexteEditText.requestFocus();
					return;
				}
				// Wraps at both ends: with three EditTexts, next from index 2 gives 0 and previous
				// from 0 gives 2.
				if (neededNext) {
					index++;
					if(index>=list.size()){
						index=0;
					}
				}else{
					index--;
					if(index<0){
						index=list.size()-1;
					}
				}
				
				EditText nexteEditText=list.get(index);
				nexteEditText.requestFocus();
				nexteEditText.performClick();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
