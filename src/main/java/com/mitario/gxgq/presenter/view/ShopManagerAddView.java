/*
 * The presenter reads six String fields and three SelectImageView pickers from the screen.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.weight.SelectImageView;

public interface ShopManagerAddView extends IBaseView {
    /**
     * Takes no arguments, so the screen learns only that the call was made.
     */
    void cbSendInfo();

    String getTid();

    String getMoney();

    String getOld_money();

    String getContent();

    String getGoods_name();

    String getGoods_spec();

    SelectImageView getSelectImageView1();

    SelectImageView getSelectImageView2();

    SelectImageView getSelectImageView3();
}
