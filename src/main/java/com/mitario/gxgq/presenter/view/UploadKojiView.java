/*
 * Lets a presenter read a SelectImageView plus the name and type strings from the screen.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.weight.SelectImageView;

public interface UploadKojiView extends IBaseView {
    SelectImageView getSelectImageView();

    String getName();

    String getType();
}
