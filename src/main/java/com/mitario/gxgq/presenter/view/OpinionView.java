/*
 * The caller pulls the entered text through getContent, and no result callback is declared.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;

/**
 * tools:意见反馈
 */
public interface OpinionView extends IBaseView {

    String getContent();//内容


}
