/*
 * Receives an OrganizationDeailEntity, a page of TeacherCommEntity items and a follow-success
 * signal, and exposes a support RecyclerView.
 */
package com.mitario.gxgq.presenter.view;

import android.support.v7.widget.RecyclerView;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.OrganizationDeailEntity;
import com.mitario.gxgq.model.TeacherCommEntity;

import java.util.List;

public interface ShopMechanismDetailView extends IBaseView {
    void cbInfo(OrganizationDeailEntity entity);

    /**
     * The page number travels with sublist, so the screen knows which page the items belong to.
     */
    void onCommSuccess(List<TeacherCommEntity> sublist, int page);

    RecyclerView getRecyclerView();

    void onFollowSuccess();
}
