/*
 * A live-listing tab with two dropdown filters, a category and a sort order, above a recycler
 * list. initData asks the presenter for categories, and the callback cbLiveType prepends an "全部"
 * entry with an empty key. It then selects that entry and the first of six fixed sort options,
 * builds one shared popup with an adapter per filter, and calls the presenter's init with both
 * keys. Tapping a filter bar shows that filter's adapter in the popup. Picking an item dismisses
 * the popup, updates the label and calls the presenter's update with the current category key and
 * sort id.
 */
package com.mitario.gxgq.ui.tab.liveart;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.event.FollowEvent;
import com.mitario.gxgq.model.LiveTypeEntity;
import com.mitario.gxgq.model.SortEntity;
import com.mitario.gxgq.presenter.LiveArtTab1Presenter;
import com.mitario.gxgq.presenter.view.LiveArtTab1View;
import com.mitario.gxgq.ui.adapter.PopWindLiveTypeAdapter;
import com.mitario.gxgq.ui.adapter.PopWindSortAdapter;
import com.mitario.gxgq.ui.tab.base.BaseTab;
import com.mitario.gxgq.weight.ListPopWind;

import java.util.ArrayList;
import java.util.List;

public class LiveArtTab1 extends BaseTab<LiveArtTab1Presenter> implements LiveArtTab1View,View.OnClickListener{

    protected TextView tvXxkm;
    protected ImageView ivXxkm;
    protected LinearLayout llXxkm;
    protected TextView tvXxcd;
    protected ImageView ivXxcd;
    protected LinearLayout llXxcd;
    protected LinearLayout llSelect;
    protected XRecyclerView recyclerView;
    protected LinearLayout layoutNotData;

    private ListPopWind mPop;
    private PopWindLiveTypeAdapter mTypeAdapter;
    private PopWindSortAdapter mSortAdatpter;
    private List<LiveTypeEntity> mType;
    private List<SortEntity> mListSort;
    /**
     * Static, so the selected category is shared by every LiveArtTab1 instance; cbLiveType and
     * each category pick overwrite it.
     */
    public static LiveTypeEntity liveTypeEntity;
    /**
     * Assigned in cbLiveType before that method returns, and read by the category handler to send
     * the sort alongside the new category.
     */
    private SortEntity sortEntity;

    public LiveArtTab1(Activity context) {
        super(context);
    }

    @Override
    protected LiveArtTab1Presenter createPresenter() {
        return new LiveArtTab1Presenter();
    }

    @Override
    public int getLayout() {
        return R.layout.tab_live_art_1;
    }

    @Override
    public void initView(View view) {
        tvXxkm =  view.findViewById(R.id.tv_xxkm);
        ivXxkm =  view.findViewById(R.id.iv_xxkm);
        llXxkm =  view.findViewById(R.id.ll_xxkm);
        llXxkm.setOnClickListener(this);
        tvXxcd =  view.findViewById(R.id.tv_xxcd);
        ivXxcd =  view.findViewById(R.id.iv_xxcd);
        llXxcd =  view.findViewById(R.id.ll_xxcd);
        llXxcd.setOnClickListener(this);
        llSelect =  view.findViewById(R.id.ll_select);
        recyclerView =  view.findViewById(R.id.recycler_view);
        layoutNotData =  view.findViewById(R.id.layout_not_data);
    }

    @Override
    public void initData() {
        mPresenter.getLiveType();
    }

    @Override
    public void UpdateView() {
        // TODO: 根据自己具体业务需求，是否在界面刷新这里刷新()
    }

    @Override
    public void updataFollow(FollowEvent followEvent) {

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.ll_xxkm){
            // mPop stays null until cbLiveType has run, so taps before categories arrive do
            // nothing.
            if(mPop!=null){
                // The one popup is reused for both filters by swapping its adapter; llSelect is
                // the filter bar passed along with it.
                mPop.setAdapter(mTypeAdapter, llSelect);
            }

        }else if(v.getId()==R.id.ll_xxcd){
            if(mPop!=null){
                mPop.setAdapter(mSortAdatpter,llSelect );
            }
        }
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void cbLiveType(List<LiveTypeEntity> data) {
        mPop=new ListPopWind(mContext);
        // The "全部" entry has an empty key_id and tid "1", where LiveArtTab2 uses "2". It is
        // inserted at index 0 so it becomes the default.
        LiveTypeEntity typeEntity=new LiveTypeEntity();
        typeEntity.setName("全部");
        typeEntity.setKey_id("");
        typeEntity.setTid("1");
        // The insert changes the caller's list in place, so that list also gains the entry.
        data.add(0,typeEntity);

        liveTypeEntity=data.get(0);
        liveTypeEntity.setCheck(true);
        tvXxkm.setText(liveTypeEntity.getName());
        // mType is a separate list holding the same entries, so later inserts into the caller's
        // list do not reach the adapter.
        mType = new ArrayList<>();
        mType.clear();
        mType.addAll(data);
        mTypeAdapter = new PopWindLiveTypeAdapter(mContext, mType);
        mTypeAdapter.setOnViewClickListener(new PopWindLiveTypeAdapter.OnViewClickListener() {
            @Override
            public void onClickView(LiveTypeEntity data, View v, int position) {
                mPop.dismiss();
                liveTypeEntity=data;
                tvXxkm.setText(liveTypeEntity.getName());
                // Each handler reads the other filter's current value, so every update sends both.
                // For example, picking sort "3" while 全部 is selected sends key "" and sort id "3".
                mPresenter.update(liveTypeEntity.getKey_id(),sortEntity.getSortId());
            }
        });


        // Six fixed sort options with ids "1" to "6"; only the labels differ from LiveArtTab2.
        mListSort = new ArrayList<>();
        SortEntity sortEntity1=new SortEntity("1","开播时间最近");
        SortEntity sortEntity2=new SortEntity("2","开播时间最远");
        SortEntity sortEntity3=new SortEntity("3","注册时间由先到后");
        SortEntity sortEntity4=new SortEntity("4","注册时间由后到先");
        SortEntity sortEntity5=new SortEntity("5","课时销量由多到少");
        SortEntity sortEntity6=new SortEntity("6","课时销量由少到多");
        mListSort.add(sortEntity1);
        mListSort.add(sortEntity2);
        mListSort.add(sortEntity3);
        mListSort.add(sortEntity4);
        mListSort.add(sortEntity5);
        mListSort.add(sortEntity6);

        // The first option starts checked and labelled, matching the id sent by init below.
        sortEntity=sortEntity1;
        sortEntity.setCheck(true);
        tvXxcd.setText(sortEntity.getSortName());
        mSortAdatpter = new PopWindSortAdapter(mContext, mListSort);
        mSortAdatpter.setOnViewClickListener(new PopWindSortAdapter.OnViewClickListener() {
            @Override
            public void onClickView(SortEntity data, View v, int position) {
                mPop.dismiss();
                sortEntity=data;
                tvXxcd.setText(sortEntity.getSortName());
                mPresenter.update(liveTypeEntity.getKey_id(),sortEntity.getSortId());
            }
        });

        // The first load uses the defaults, key "" and sort id "1"; every later filter change goes
        // through update instead.
        mPresenter.init(liveTypeEntity.getKey_id(),sortEntity.getSortId());

    }

    @Override
    public LinearLayout getlayoutNotData() {
        return layoutNotData;
    }
}
