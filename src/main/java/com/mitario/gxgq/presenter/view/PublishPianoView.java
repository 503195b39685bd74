/*
 * Delivers a UserWeekEntity list through onTimeSuccess, and reports an outcome through onSuccess,
 * or through onError with a message.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.UserWeekEntity;

import java.util.List;

public interface PublishPianoView extends IBaseView {
    void onTimeSuccess(List<UserWeekEntity> list);

    void onSuccess();

    void onError(String msg);
}
