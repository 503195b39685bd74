/*
 * Reports code, registration and tx results to the screen, and all failures share one onError.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.CodeEntity;
import com.mitario.gxgq.model.UserEntity;

public interface ReigsterView extends IBaseView {

    void onCodeSuccess(CodeEntity entity);

    void onRegisterSuccess(UserEntity entity);

    void onError(String msg);

    /**
     * Carries the code as a plain String, while onCodeSuccess carries a CodeEntity.
     */
    void onCodeRandSuccess(String code);

    void onTxRegisterSuccess();//tx注册成功

    void onTxLoginSuccess();//tx登录成功
}
