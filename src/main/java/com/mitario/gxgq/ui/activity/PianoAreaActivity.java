/*
 * Piano area screen: it inflates its layout and finds the piano list RecyclerView, but sets no
 * adapter, data or listeners, and initData and initListener are left empty.
 */
package com.mitario.gxgq.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.PianoAreaPresenter;
import com.mitario.gxgq.presenter.view.PianoAreaView;

/**
 * 钢琴区
 */
public class PianoAreaActivity extends BaseActivity<PianoAreaPresenter> implements PianoAreaView{
    /**
     * Found in initView; nothing else here touches it.
     */
    protected RecyclerView rvPianoList;

    @Override
    protected PianoAreaPresenter createPresenter() {
        return new PianoAreaPresenter();
    }

    @Override
    protected void initView() {
        rvPianoList=(RecyclerView)findViewById(R.id.rv_piano_list);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_piano_area_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
