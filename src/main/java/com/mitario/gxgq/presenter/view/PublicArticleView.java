/*
 * Receives a PublicArticleEntity through its one data method.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.PublicArticleEntity;

public interface PublicArticleView extends IBaseView {
    void cbData(PublicArticleEntity entity);
}
