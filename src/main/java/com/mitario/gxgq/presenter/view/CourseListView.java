/*
 * Combines pulled and pushed interaction: the caller takes the XRecyclerView and sets an
 * empty-state view through an int, while course, subject and rank lists and error text come back
 * through separate callbacks.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.model.CourseEntity;
import com.mitario.gxgq.model.RankEntity;
import com.mitario.gxgq.model.SubjectEntity;

import java.util.List;

public interface CourseListView extends IBaseView {

    XRecyclerView getRecyclerView();

    /**
     * The visibility arrives as a bare int, and the interface places no limit on its range.
     */
    void setNoDataTipViewVisibility(int visibility);

    void onCourseSuccess(List<CourseEntity> courseList);

    void onSubjectSuccess(List<SubjectEntity> subjectList);

    void onRankSuccess(List<RankEntity> rankList);

    void onError(String msg);
}
