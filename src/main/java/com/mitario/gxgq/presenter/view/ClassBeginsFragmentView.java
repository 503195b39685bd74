/*
 * Adds no methods to IBaseView and serves as a distinct marker type.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface ClassBeginsFragmentView extends IBaseView {

}
