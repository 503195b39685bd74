/*
 * Builds one ShopManagerTab1Fragment per ShopClassifyEntity, handing it the entity and its own
 * page index; the page count follows the list size.
 */
package com.mitario.gxgq.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mitario.gxgq.model.ShopClassifyEntity;
import com.mitario.gxgq.ui.fragment.ShopManagerTab1Fragment;

import java.util.List;

/**
 * One goods-manager page per top-level goods type; each page knows its tab index.
 */
public class ShopManagerListViewPagerAdapter extends FragmentPagerAdapter {
    private List<ShopClassifyEntity> list;

    public ShopManagerListViewPagerAdapter(FragmentManager fm, List<ShopClassifyEntity> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for this position.
        ShopManagerTab1Fragment fragment = new ShopManagerTab1Fragment();
        fragment.setShopClassifyEntity(list.get(position));
        // Each page gets its own index, so page 0 receives 0.
        fragment.setPosition(position);
        return fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
