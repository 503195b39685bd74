/*
 * Builds a fresh ShopListType4TabFragment for each ShopClassifyEntity, handing it the entity at
 * that position and the same pid for every page; the page count follows the list size.
 */
package com.mitario.gxgq.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mitario.gxgq.model.ShopClassifyEntity;
import com.mitario.gxgq.ui.fragment.ShopListType4TabFragment;

import java.util.List;

/**
 * One shop-list page per goods type of the category pid.
 */
public class ShopListType4ViewPagerAdapter extends FragmentPagerAdapter {
    private List<ShopClassifyEntity> list;
    private String pid;

    public ShopListType4ViewPagerAdapter(FragmentManager fm, List<ShopClassifyEntity> list, String pid, String title) {
        super(fm);
        this.list = list;
        this.pid = pid;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for this position, so
        // the setters run on new instances only.
        ShopListType4TabFragment fragment = new ShopListType4TabFragment();
        fragment.setShopClassifyEntity(list.get(position));
        fragment.setPid(pid);
        return fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
