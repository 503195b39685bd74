/*
 * Reports a follow success, a TeacherInfoFollowEntity, an error message, and a page of
 * TeacherCommEntity items with its page number.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.TeacherCommEntity;
import com.mitario.gxgq.model.TeacherInfoFollowEntity;

import java.util.List;

public interface TeacherFowllowView extends IBaseView {
    void onFollowSuccess();

    void onInfoSuccess(TeacherInfoFollowEntity entity);

    void onError(String msg);

    void onTeacherCommSuccess(List<TeacherCommEntity> sublist,int page);
}
