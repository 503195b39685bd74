package com.renvaren.base.ui.popup.input.interfaces;

/**
 * CallBack receives the entered password as a string; ChangeCallBack takes no arguments.
 */
public interface InputNumberPwdPopupCallBack {
    void CallBack(String cardPwd);
    void ChangeCallBack();
}
