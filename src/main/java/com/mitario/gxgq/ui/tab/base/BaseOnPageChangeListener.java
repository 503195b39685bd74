/*
 * Relays page selection from a ViewPager to the tab list: when a page is selected, the tab at the
 * same index gets UpdateView and a garbage collection is requested. The list must be in page
 * order. Scroll callbacks do nothing.
 */
package com.mitario.gxgq.ui.tab.base;

import android.support.v4.view.ViewPager;

import java.util.List;

public class BaseOnPageChangeListener implements ViewPager.OnPageChangeListener {
    private List<BaseTab> baseTabs = null;

    public BaseOnPageChangeListener(List<BaseTab> baseTabs){
        this.baseTabs = baseTabs;
    }

    @Override
    public void onPageSelected(int position) {
        int size = baseTabs.size();
        // Only the tab whose index equals position is updated; a position at or past the list size
        // updates none.
        for (int index = 0; index < size; index++){
            if (index == position){
                baseTabs.get(index).UpdateView();
            }
        }
        //释放内存资源
        System.gc();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
