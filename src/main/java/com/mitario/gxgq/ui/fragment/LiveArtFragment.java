/*
 * This parent fragment holds two pages, built as plain Views by LiveArtTab1 and LiveArtTab2 and
 * shown in a ViewPager under a custom title bar. initListener wires the title bar and builds the
 * tabs and the adapter, and initData then selects page 0; selectTab moves the pager without
 * animation and asks that tab to update. Search reads a static liveTypeEntity from the tab class
 * for the current page, and FollowEvent messages from EventBus go to the visible tab. baseTabs is
 * indexed by pager position, so its order must match mDataViews.
 */
package com.mitario.gxgq.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseV4Fragment;
import com.mitario.gxgq.event.FollowEvent;
import com.mitario.gxgq.presenter.LiveArtPresenter;
import com.mitario.gxgq.presenter.view.LiveArtView;
import com.mitario.gxgq.ui.activity.LiveArtSearchActivity;
import com.mitario.gxgq.ui.activity.PublishLiveActivity;
import com.mitario.gxgq.ui.tab.base.BaseTab;
import com.mitario.gxgq.ui.tab.base.ViewPagerAdapter;
import com.mitario.gxgq.ui.tab.liveart.LiveArtTab1;
import com.mitario.gxgq.ui.tab.liveart.LiveArtTab2;
import com.mitario.gxgq.weight.LiveArtTitleBar;
import com.mitario.gxgq.weight.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播、艺术秀场的父fragment
 */
public class LiveArtFragment extends BaseV4Fragment<LiveArtPresenter> implements LiveArtView {
    protected LiveArtTitleBar latbTitle;
    protected MyViewPager viewPager;
    /**
     * Page titles, also set as each page view's tag; index i here matches index i in baseTabs and
     * mDataViews.
     */
    private List<String> titles = null;
    private List<View> mDataViews = null;
    private ViewPagerAdapter mAdapter;
    private List<BaseTab> baseTabs = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered without a guard, once per onCreate, and paired with the unregister at the end
        // of onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_art_layout;
    }

    @Override
    protected LiveArtPresenter createPresenter() {
        return new LiveArtPresenter();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        latbTitle = (LiveArtTitleBar) view.findViewById(R.id.latb_title);
        viewPager = (MyViewPager) view.findViewById(R.id.viewPager);
    }

    @Override
    protected void initListener() {
        latbTitle.setTitleBarOnClickListener(new LiveArtTitleBar.OnTitleBarOnClickListener() {
            //直播艺术秀场搜索
            @Override
            public void onSearchClick() {
                String cid = "";
                String fid = "";
                // Page 0 sends from "1" and the other page sends "2", and fid comes from the
                // static entity of the matching tab class.
                if (viewPager.getCurrentItem() == 0) {
                    cid = "1";
                    // A null entity means that tab has no type loaded yet, so a loading toast is
                    // shown and search does not open.
                    if (LiveArtTab1.liveTypeEntity == null) {
                        XToastUtil.showToast("数据加载中...");
                        return;
                    }
                    fid = LiveArtTab1.liveTypeEntity.getKey_id();
                } else {
                    cid = "2";
                    if (LiveArtTab2.liveTypeEntity == null) {
                        XToastUtil.showToast("数据加载中...");
                        return;
                    }
                    fid = LiveArtTab2.liveTypeEntity.getKey_id();
                }

                startActivity(new Intent(getActivity(), LiveArtSearchActivity.class)
                        .putExtra("from", cid)
                        .putExtra("fid", fid));
            }

            @Override
            public void onTitleClick(int from) {
                // A from value of 1 selects page 0, and any other value selects page 1.
                if (from == 1) {
                    selectTab(0);
                } else {
                    selectTab(1);
                }
            }

            @Override
            public void onRightClick() {
                //直播发布
                if (!ComElement.getInstance().isOutLogin(mContext)) {
                    startActivity(new Intent(mContext, PublishLiveActivity.class));
                }
            }
        });
        titles = new ArrayList<>();
        mDataViews = new ArrayList<>();
        baseTabs = new ArrayList<>();
        titles.add("直播课程");
        titles.add("艺术秀场");
        // The loop index is also the pager position, so tab i, its view and title i stay aligned.
        for (int i = 0; i < titles.size(); i++) {
            View view = null;
            switch (i) {
                case 0:
                    baseTabs.add(0, new LiveArtTab1(mContext));
                    view = baseTabs.get(0).getView();
                    break;

                case 1:
                    baseTabs.add(1, new LiveArtTab2(mContext));
                    view = baseTabs.get(1).getView();
                    break;
            }
            if (view != null) {
                view.setTag(titles.get(i));
                mDataViews.add(i, view);
            }
        }
        mAdapter = new ViewPagerAdapter(mDataViews);
        viewPager.setAdapter(mAdapter);
        // With two pages, a limit of 2 keeps both pages attached while the other is shown.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected void initData() {
        // selectTab reads baseTabs, which initListener fills, so the tabs must exist before this
        // call.
        selectTab(0);
    }

    private void selectTab(int position) {
        viewPager.setCurrentItem(position, false);
        // UpdateView runs on every selection, including a title click on the page already shown.
        baseTabs.get(position).UpdateView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowEvent event) {
        // Only the visible tab receives the follow update; the other tab is not told.
        baseTabs.get(viewPager.getCurrentItem()).updataFollow(event);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The catch lets unregister still run if a tab's onDestroy throws or baseTabs was never
        // built.
        try {
            int size = baseTabs.size();
            for (int i = 0; i < size; i++) {
                baseTabs.get(i).onDestroy();
            }
        } catch (Exception e) {
        }
        EventBus.getDefault().unregister(this);
    }
}
