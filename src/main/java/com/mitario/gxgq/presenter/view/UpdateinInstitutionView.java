/*
 * The presenter reads the String fields and two SelectImageView pickers, hands an
 * OrganizationDeailEntity to the screen through cbDate, and calls cbSendInfo with no arguments.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.OrganizationDeailEntity;
import com.mitario.gxgq.weight.SelectImageView;

public interface UpdateinInstitutionView extends IBaseView {

    void cbSendInfo();

    String getJg_cid();

    String getJg_name();

    String getJg_address();

    String getJg_note();

    /**
     * Latitude and longitude come back as Strings, so any numeric use needs parsing first.
     */
    String getLat();

    String getLng();

    SelectImageView getSelectImageView1();

    SelectImageView getSelectImageView2();

    void cbDate(OrganizationDeailEntity entity);
}
