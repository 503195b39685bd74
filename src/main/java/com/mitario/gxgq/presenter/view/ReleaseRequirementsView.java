/*
 * Reports plain success or an error message, and separately delivers a UserWeekEntity list through
 * onTimeSuccess.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.UserWeekEntity;

import java.util.List;

public interface ReleaseRequirementsView extends IBaseView {

    void onSuccess();

    void onError(String msg);

    void onTimeSuccess(List<UserWeekEntity> list);
}
