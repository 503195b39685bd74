/*
 * The presenter reads form input through the String getters and getSelectImageView1, and sends
 * results back through cbLiveType, onSuccess and onInfoSuccess.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.LiveTypeEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.weight.SelectImageView;

import java.util.List;

public interface PublishLiveView extends IBaseView {
    void cbLiveType(List<LiveTypeEntity> list, String flag);

    void onSuccess(List<UserWeekEntity> list);

    /**
     * The cid and money values both arrive as strings, not as numbers.
     */
    void onInfoSuccess(String cid, String money);

    String getType();

    String getNote();

    String getTime();

    SelectImageView getSelectImageView1();

    String getName();

    String getFid();
}
