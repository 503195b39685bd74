/*
 * Delivers a RankEntity list on success, or an error message string on failure.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.RankEntity;

import java.util.List;

public interface RankView extends IBaseView {

    void onSuccess(List<RankEntity> list);

    void onError(String msg);
}
