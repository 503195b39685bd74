/*
 * View callbacks that deliver a WorkTimeEntity list, or an error message instead.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.WorkTimeEntity;

import java.util.List;

public interface WorkTimeView extends IBaseView {
	void onSuccess(List<WorkTimeEntity> list);

	void onError(String msg);
}
