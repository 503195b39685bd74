/*
 * Lets a presenter read the screen's content as a String.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface ReturnBackView extends IBaseView {
    String getContent();
}
