/*
 * View callbacks that report success, or failure with a message, without data.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface WriteCommenView extends IBaseView {

	void onSuccess();

	void onError(String msg);
}
