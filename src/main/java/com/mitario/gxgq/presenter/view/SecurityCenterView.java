/*
 * Hands the screen a String code through onSuccess and through onCodeRandSuccess, a CodeEntity
 * through onCodeSuccess, and a message through onError.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.CodeEntity;

public interface SecurityCenterView extends IBaseView {

    void onSuccess(String code);

    void onError(String msg);

    void onCodeSuccess(CodeEntity entity);

    void onCodeRandSuccess(String code);
}
