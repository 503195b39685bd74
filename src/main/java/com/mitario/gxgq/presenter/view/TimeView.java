/*
 * Delivers a UserWeekEntity list and lets the presenter read the time list back as a single
 * String.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.UserWeekEntity;

import java.util.List;

public interface TimeView extends IBaseView {
    void onSuccess(List<UserWeekEntity> list);

    String getTime_list();
}
