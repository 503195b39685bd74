/*
 * Takes a list of GDCityCodeInfoEntity through its one callback, backEntity, rather than exposing
 * any widget.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.GDCityCodeInfoEntity;

import java.util.List;

public interface AreaView extends IBaseView {

    void backEntity(List<GDCityCodeInfoEntity> entity);//返回

}
