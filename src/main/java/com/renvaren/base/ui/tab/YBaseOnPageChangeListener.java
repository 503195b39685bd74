/*
 * Keeps a list of tabs in step with the visible ViewPager page. On each page selection the
 * matching tab is told to refresh and every other tab is told it is hidden.
 */
package com.renvaren.base.ui.tab;

import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * 切换监听器
 */
public class YBaseOnPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Tab order must match page order: index i here is treated as page i.
     */
    private List<YBaseTab> YBaseTabs = null;

    public YBaseOnPageChangeListener(List<YBaseTab> YBaseTabs) {
        this.YBaseTabs = YBaseTabs;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Example with three tabs and page 1 selected: tab 1 gets UpdateView, tabs 0 and 2 get
        // onHideView.
        for (int i = 0, size = YBaseTabs.size(); i < size; i++) {
            if (i == arg0) {
                YBaseTabs.get(i).UpdateView();
            } else {
                YBaseTabs.get(i).onHideView();
            }
        }
        // Requests a garbage collection after each page switch; the runtime may ignore it.
        System.gc();
    }

}
