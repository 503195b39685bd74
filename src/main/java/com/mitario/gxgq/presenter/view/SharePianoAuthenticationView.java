/*
 * Reports plain success, a SharePianoInfoEntity, an error message, and String results from
 * onUpdateGhSuccess and onUpdateRxSuccess.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.SharePianoInfoEntity;

public interface SharePianoAuthenticationView extends IBaseView {

    void onSuccess();

    void onInfoSuccess(SharePianoInfoEntity entity);

    void onError(String msg);

    void onUpdateGhSuccess(String str);

    void onUpdateRxSuccess(String str);
}
