/*
 * Callbacks for live-room actions: one delivers an ArtLiveEntity, two pass back a single String
 * each, and onSuccess carries no data at all.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.ArtLiveEntity;

public interface ArtLiveView  extends IBaseView {

    void onArtLiveSuccess(ArtLiveEntity entity);//返回直播间

    void onUpdateGhSuccess(String ename);

    void onUpdateRxSuccess(String room_id);

    /**
     * With no payload, this call alone does not tell the implementer which action finished.
     */
    void onSuccess();
}
