/*
 * Adds no methods beyond those of IBaseView.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface TeacherDetailsViewpage1View extends IBaseView {
}
