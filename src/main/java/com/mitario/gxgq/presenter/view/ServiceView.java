/*
 * Receives an AboutEntity through its one data method.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.AboutEntity;

public interface ServiceView extends IBaseView {
    void cbData(AboutEntity entity);
}
