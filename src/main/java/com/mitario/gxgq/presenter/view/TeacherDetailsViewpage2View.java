/*
 * Exposes a NonScrollListView, not a RecyclerView, even though the getter is named getRecycleView.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.weight.NonScrollListView;

public interface TeacherDetailsViewpage2View extends IBaseView {
    NonScrollListView getRecycleView();
}
