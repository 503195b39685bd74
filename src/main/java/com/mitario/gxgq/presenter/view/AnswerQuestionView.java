/*
 * Adds a single method that gives the screen's XRecyclerView to the caller, instead of taking list
 * data through callbacks.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

public interface AnswerQuestionView extends IBaseView {

    XRecyclerView getRecycleView();//问题
}
