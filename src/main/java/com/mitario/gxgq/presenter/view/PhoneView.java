/*
 * Verification callbacks: onCodeRandSuccess takes a phone String and onCodeSuccess a CodeEntity,
 * plus plain success and error messages.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.CodeEntity;

public interface PhoneView extends IBaseView {

    void onError(String msg);

    void onSuccess(String msg);

    void onCodeRandSuccess(String phone);//倒计时

    void onCodeSuccess(CodeEntity entity);//验证码
}
