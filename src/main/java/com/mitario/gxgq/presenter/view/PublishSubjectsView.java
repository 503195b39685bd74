/*
 * Delivers a SubjectEntity list on success, or an error message string on failure.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.SubjectEntity;

import java.util.List;

public interface PublishSubjectsView extends IBaseView {
    void onSuccess(List<SubjectEntity> list);

    void onError(String msg);
}
