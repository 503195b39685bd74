package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;

/**
 * Adds no members; the screen relies only on what IBaseView declares.
 */
public interface LiveArtView extends IBaseView {

}
