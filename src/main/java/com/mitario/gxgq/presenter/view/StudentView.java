/*
 * Reports plain success or an error message, a StudentEntity, and path strings from
 * onUpdateGhSuccess and onUpdateRxSuccess.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.StudentEntity;

public interface StudentView extends IBaseView {

    void onSuccess();

    void onError(String msg);

    void onStudentInfoSuccess(StudentEntity entity);

    void onUpdateGhSuccess(String path);

    void onUpdateRxSuccess(String path);
}
