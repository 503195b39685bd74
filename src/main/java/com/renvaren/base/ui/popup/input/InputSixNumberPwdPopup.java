/*
 * Deprecated six-slot password keypad that inflates the same layout as
 * BaseUiInputSixNumberPwdPopup but rebuilds the whole popup on every showInput. Each showing
 * stores the forgot-password listener and callback, inflates the layout, looks up keys and slots
 * by generated id names, clears the slots and shows the window at the bottom. Key taps fill slots
 * in order, storing each digit in the slot's tag; the sixth tap closes the window and hands the
 * joined digits to the callback.
 */
package com.renvaren.base.ui.popup.input;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvaren.base.ui.popup.input.interfaces.InputNumberPwdPopupCallBack;
import com.renvaren.base.utils.RandomUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.support.R;

import java.util.List;

/**
 * 输入6位数字密码弹出窗口
 */
@Deprecated
public class InputSixNumberPwdPopup implements View.OnClickListener {

	private Activity activity;
	protected TextView textViewTitle;
	protected ImageView imageViewClose;
	protected LinearLayout btDel;
	protected TextView btForgetPwd;
	/**
	 * Stored because initView, which runs inside showInput, reads it to wire or hide the button.
	 */
	private View.OnClickListener btForgetPwdListener;
	
	/**
	 * The arrays are allocated once, but each initView refills them with views from the newly
	 * inflated layout.
	 */
	private TextView[] inputS = new TextView[6];
	private TextView[] textS = new TextView[10];
	private LinearLayout[] btS = new LinearLayout[10];
	
	private boolean isShowPwd = false;

	private PopupWindow popwindow;
	private InputNumberPwdPopupCallBack inputNumberPwdPopupCallBack;

	/**
	 * The masking choice is fixed at construction.
	 */
	public InputSixNumberPwdPopup(Activity activity, boolean isShowPwd) {
		this.activity = activity;
		this.isShowPwd = isShowPwd;
	}

	private void initView(View rootView){
		textViewTitle = (TextView) rootView.findViewById(R.id.tv_title);
		imageViewClose = (ImageView) rootView.findViewById(R.id.imageView_close);
		imageViewClose.setOnClickListener(this);
		
		btDel = (LinearLayout) rootView.findViewById(R.id.bt_Del);
		btDel.setOnClickListener(this);
		btForgetPwd = (TextView) rootView.findViewById(R.id.bt_forgetPwd);
		btForgetPwd.setOnClickListener(btForgetPwdListener);
		// A null listener hides the button. No else branch is needed, because every showing
		// inflates a fresh layout.
		if(btForgetPwdListener == null) {
			btForgetPwd.setVisibility(View.GONE);
		}

		// Labels are fetched again on every showing.
		List<String> randomList = RandomUtils.getNumberRandomStringList();
		
		for(int i=0; i < 10; i++) {
			try {  
				// 利用反射，根据name得到对应变量的ID
				int id = activity.getResources().getIdentifier("text_" + i, "id", activity.getPackageName());
				// 获得变量
				textS[i] = (TextView) rootView.findViewById(id);  
				// 给变量赋值 
				textS[i].setText(randomList.get(i));
			} catch (Exception e) {
				YLogUtils.e( e);  
			}
			try {  
				// 利用反射，根据name得到对应变量的ID
				int id = activity.getResources().getIdentifier("bt_" + i, "id", activity.getPackageName());
				// 获得变量
				btS[i] = (LinearLayout) rootView.findViewById(id);  
				// 给变量赋值 
				btS[i].setOnClickListener(this);
			} catch (Exception e) {
				YLogUtils.e( e);  
			}
		}
		
		// editText_1..editText_6 map to inputS[0..5].
		for(int i=1; i <= inputS.length; i++) {
			try {  
				// 利用反射，根据name得到对应变量的ID
				int id = activity.getResources().getIdentifier("editText_" + i, "id", activity.getPackageName());
				// 获得变量
				inputS[i-1] = (TextView) rootView.findViewById(id);  
			} catch (Exception e) {
				YLogUtils.e( e);  
			}
		}
	}
	
	/**
	 * A null title keeps the layout's own title, since the empty check below skips setText.
	 */
	public void showInput(InputNumberPwdPopupCallBack inputNumberPwdPopupCallBack){
		showInput(null, inputNumberPwdPopupCallBack);
	}
	
	public void showInput(View.OnClickListener btForgetPwdListener, InputNumberPwdPopupCallBack inputNumberPwdPopupCallBack){
		showInput(null, btForgetPwdListener, inputNumberPwdPopupCallBack);
	}
	
	/**
	 * The listener must be stored before initView reads it, and clearEdit must run after initView
	 * so it clears the newly inflated slots.
	 */
	public void showInput(String title, View.OnClickListener btForgetPwdListener, InputNumberPwdPopupCallBack inputNumberPwdPopupCallBack){
		dismissPopupWindow();
		this.btForgetPwdListener = btForgetPwdListener;
		this.inputNumberPwdPopupCallBack = inputNumberPwdPopupCallBack;
		
		View rootView = LayoutInflater.from(activity).inflate(R.layout.msdy_baseui_popup_input_six_pwd, null);
		initView(rootView);
		clearEdit();
		if(!TextUtils.isEmpty(title)) {
			textViewTitle.setText(title);
		}
		
		popwindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popwindow.setBackgroundDrawable(new ColorDrawable(0xa0000000));
		popwindow.setAnimationStyle(R.style.MSDY_Anim_Bottom);//进入退出的动画
		popwindow.setTouchable(true);//触摸屏幕可操作
		popwindow.setOutsideTouchable(false);//非触摸屏幕不可执行 即点击外围 仍然显示窗口。
		popwindow.setFocusable(true);//让其获取焦点
		popwindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Nulling the field lets the next showInput skip dismissing a window that is already gone.
	 */
	private void dismissPopupWindow() {
		if(popwindow != null) {
			popwindow.dismiss();//退出
			popwindow = null;
		}
	}
	
	private void clearEdit(){
		clearEdit(inputS);
	}
	
	private void clearEdit(TextView[] inputS){
		for(TextView et : inputS) {
			et.setText("");
			et.setTag("");
		}
	}
	
	/**
	 * Delete is matched by id first because it is also a LinearLayout. Any other unmatched
	 * LinearLayout returns -1 and is ignored.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.imageView_close) {
			dismissPopupWindow();
		} else if(v.getId() == R.id.bt_Del){
			DelLastText();
			if(inputNumberPwdPopupCallBack!=null){
				inputNumberPwdPopupCallBack.ChangeCallBack();
			}
		} else if(v instanceof LinearLayout) {
			int index = getIndex(v);
			if(index == -1) {
				return;
			}
			
			// ChangeCallBack fires on every tap; completion then closes the window before CallBack
			// runs.
			boolean isHaveP = AddLastText(textS[index].getText().toString());
			if(inputNumberPwdPopupCallBack!=null){
				inputNumberPwdPopupCallBack.ChangeCallBack();
			}
			
			if(isHaveP){
				dismissPopupWindow();
				if(inputNumberPwdPopupCallBack!=null){
					inputNumberPwdPopupCallBack.CallBack(getEditPwd());
				}
			}
		}
		
	}
	
	private int getIndex(View v) {
		int index = -1;
		for(int i=0; i < btS.length; i++) {
			if(btS[i] == v) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	private void DelLastText(){
		DelLastText(inputS);
	}
	
	/**
	 * Clears the slot just before the first empty one. With two slots filled, slot 1 is cleared;
	 * with none or all six filled, nothing changes.
	 */
	private void DelLastText(TextView[] inputS) {
		TextView et = null;
		for(int i =0; i< inputS.length; i++) {
			et = inputS[i] ;
			if(! et.getText().toString().equals("") ){
				continue;
			} else {
				if(i != 0) {
					et = inputS[i-1];
					et.setText("");
					et.setTag("");
				}
				break;
			}
		}
	}
	
	private boolean AddLastText(String text) {
		return AddLastText(text, inputS);
	}
	
	/**
	 * Returns true when the written slot was index 5, or when no slot was empty. Masked slots show
	 * a dot, which still counts as filled.
	 */
	private boolean AddLastText(String text, TextView[] inputS) {
		TextView et = null;
		boolean isHaveP = false;
		for(int i =0; i< inputS.length; i++) {
			et = inputS[i] ;
			if(! et.getText().toString().equals("") ){
				continue;
			} else {
				if(isShowPwd){
					et.setText(text);
				}else {
					et.setText("●");
				}
				et.setTag(text);
				if(i == inputS.length -1) {
					isHaveP = true;
				}
				return isHaveP;
			}
		}
		return true;
	}
	
	/**
	 * Returns null unless all six tags are non-empty; otherwise it returns the six digits in slot
	 * order.
	 */
	public String getEditPwd() {
		String editP = "";
		for(TextView et : inputS) {
			if(et.getTag() == null) {
				return null;
			}
			String feng = et.getTag().toString();
			if(TextUtils.isEmpty(feng)) {
				return null;
			}
			editP += feng;
		}
		return editP;
	}
}
