/*
 * Empty view contract: it declares no methods beyond IBaseView.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface UserProtocolView extends IBaseView{


}
