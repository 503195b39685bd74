/*
 * Receives three kinds of loaded data, each through its own method: a UserWeekEntity list, a
 * PianoDeatilEntity and a page of PianoCommentEntity items.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.PianoCommentEntity;
import com.mitario.gxgq.model.PianoDeatilEntity;
import com.mitario.gxgq.model.UserWeekEntity;

import java.util.List;

public interface PianoDetailView extends IBaseView {
    void onTimeSuccess(List<UserWeekEntity> list);

    void cbInfo(PianoDeatilEntity entity);

    /**
     * The page number travels with sublist, so the screen can tell which page the items belong to.
     */
    void cbPianoComment(List<PianoCommentEntity> sublist, int page);
}
