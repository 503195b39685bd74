/*
 * Three callbacks for a binding flow: a phone String, a CodeEntity result, and a payload-free bind
 * confirmation.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.CodeEntity;

public interface BindingAlipayView extends IBaseView {

    void onCodeRandSuccess(String phone);//倒计时

    void cbCodeSuccess(CodeEntity entity);//验证码

    void cbBind();//绑定成功
}
