/*
 * Reports a follow success, a TeacherPublishInfoEntity, or an error message, each through its own
 * method.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.TeacherPublishInfoEntity;

public interface TeacherDetailsView extends IBaseView {
    void onFollowSuccess();

    void onInfoSuccess(TeacherPublishInfoEntity entity);

    void onError(String msg);
}
