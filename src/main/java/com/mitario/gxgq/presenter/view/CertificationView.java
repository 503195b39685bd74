/*
 * One callback, cbDate, delivers two Strings in front-then-reverse order.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;

/**
 * tools:实名认证
 */
public interface CertificationView extends IBaseView {

    void cbDate(String front,String reverse);//回调获取信息
}
