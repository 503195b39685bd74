/*
 * Supplies two String inputs on request and declares no result callbacks of its own.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface ApplyInterventionView extends IBaseView {

    String getContent();//描述
    String getMobile();//手机号

}
