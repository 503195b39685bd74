/*
 * Callbacks for teacher details: an info entity, a comment list paired with an int count, a
 * payload-free follow confirmation and an error message.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.TeacherCommEntity;
import com.mitario.gxgq.model.TeacherInfo2Entity;

import java.util.List;

public interface LiveTeacherInfoView extends IBaseView {

    void onError(String msg);
    void onInfoSuccess(TeacherInfo2Entity entity);
    /**
     * The count is a separate int, so nothing here ties it to the size of the list.
     */
    void onTeacherCommSuccess(List<TeacherCommEntity> list, int count);

    void onFollowSuccess();
}
