/*
 * Reports plain success, or an error message string on failure.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface TeacherPlanView extends IBaseView {
    void onSuccess();

    void onError(String msg);
}
