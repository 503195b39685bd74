/*
 * Reports a page of TeacherCommEntity items, a UserWeekEntity list, a TeacherInfoEntity, a follow
 * success, or an error message.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.TeacherCommEntity;
import com.mitario.gxgq.model.TeacherInfoEntity;
import com.mitario.gxgq.model.UserWeekEntity;

import java.util.List;

public interface TeacherInfoView extends IBaseView {
    /**
     * The page number travels with sublist, so the screen knows which page the items belong to.
     */
    void onTeacherCommSuccess(List<TeacherCommEntity> sublist, int page);

    void onSuccess(List<UserWeekEntity> list);

    void onInfoSuccess(TeacherInfoEntity entity);
    void onFollowSuccess();

    void onError(String msg);
}
