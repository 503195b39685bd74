/*
 * Callbacks for the forgot-password screen, arriving in order: the random string, then the code
 * being sent, then the completed reset.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.CodeEntity;

public interface ForgetView extends IBaseView {

    void onSuccess();//密码重置成功

    void onCodeSuccess(CodeEntity entity);//验证码

    void onCodeRandSuccess(String rand);//随机串，用于签名获取验证码
}
