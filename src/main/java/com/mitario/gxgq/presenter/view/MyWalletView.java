/*
 * One callback, cbUserEntity, pushes a UserEntity to the implementing screen.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.UserEntity;

/**
 * tools:钱包
 */
public interface MyWalletView extends IBaseView {

    void cbUserEntity(UserEntity userEntity);

}
