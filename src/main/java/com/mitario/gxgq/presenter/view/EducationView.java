/*
 * Delivers either an EduEntity list or an error message, through two separate callbacks.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.EduEntity;

import java.util.List;

public interface EducationView extends IBaseView {

    void onSuccess(List<EduEntity> liset);
    void onError(String msg);
}
