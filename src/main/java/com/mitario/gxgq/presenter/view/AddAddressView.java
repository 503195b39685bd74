/*
 * Declares String getters alone, so a caller pulls each address form field from the implementing
 * screen when it needs it rather than being handed the values through a callback.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface AddAddressView extends IBaseView {

    String getName();//姓名

    String getMobile();//手机

    String getArea_id();//区域id

    String getAddress();//详细地址

    String getMember_address();//省市区
}
