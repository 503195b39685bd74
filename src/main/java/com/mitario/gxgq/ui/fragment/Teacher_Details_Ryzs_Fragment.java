/*
 * Shows a comma-separated string as entries in a NonScrollListView that the presenter fills
 * through setData. setListView splits the string into the shared arrayList and passes it to the
 * presenter if one exists. onResume passes the list again, so data given before the presenter was
 * ready still appears.
 */
package com.mitario.gxgq.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseV4Fragment;
import com.mitario.gxgq.presenter.TeacherDetailsViewpager2Presenter;
import com.mitario.gxgq.presenter.view.TeacherDetailsViewpage2View;
import com.mitario.gxgq.weight.NonScrollListView;

import java.util.ArrayList;

public class Teacher_Details_Ryzs_Fragment extends BaseV4Fragment<TeacherDetailsViewpager2Presenter> implements TeacherDetailsViewpage2View {

    NonScrollListView recycler_view;
    ArrayList<String> arrayList = new ArrayList<>();

    @Override
    protected TeacherDetailsViewpager2Presenter createPresenter() {
        return new TeacherDetailsViewpager2Presenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_teacher_details_pager_lszs;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        recycler_view = view.findViewById(R.id.recycler_view);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Appends rather than replaces, so repeated calls add up; for example, "a,,b," splits into
     * "a", "" and "b", because split drops trailing empty strings.
     */
    public void setListView(String str) {
        String[] url = str.split(",");
        for (int i = 0; i < url.length; i++) {
            arrayList.add(url[i]);
        }
        // The presenter may not exist yet when this is called early; onResume sends the list
        // later.
        if (mPresenter != null) {
            mPresenter.setData(arrayList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.setData(arrayList);
    }

    @Override
    public NonScrollListView getRecycleView() {
        return recycler_view;
    }

}
