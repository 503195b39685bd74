/*
 * Two callbacks take the same KojiEntity list type, keeping the onSuccess and onUpdateSuccess
 * paths apart, plus one for error text.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.KojiEntity;

import java.util.List;

public interface KojiView  extends IBaseView {

    void onSuccess(List<KojiEntity> list);
    void onError(String msg);
    void onUpdateSuccess(List<KojiEntity> list);

}
