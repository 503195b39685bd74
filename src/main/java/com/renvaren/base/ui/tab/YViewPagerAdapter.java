/*
 * Pager adapter over a fixed list of ready-made views, one per page. Each view is added to the
 * pager when its page is created, removed when destroyed, and also serves as the page's key
 * object.
 */
package com.renvaren.base.ui.tab;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页卡适配器
 */
public class YViewPagerAdapter extends PagerAdapter {

    //界面列表
    private List<View> pageviews;

    /**
     * The list is kept by reference, not copied; changes to it affect the adapter directly.
     */
    public YViewPagerAdapter(List<View> pageviews) {
        this.pageviews = pageviews;
    }

    // 获得标题
    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the view's tag as text, so every view that may be asked for a title needs a
        // non-null tag.
        return pageviews.get(position).getTag().toString();
    }

    //获得当前界面数
    @Override
    public int getCount() {
        return pageviews.size();
    }

    @Override
    public int getItemPosition(Object object) {

        // Defers to PagerAdapter's default, which reports every page as unchanged, so
        // notifyDataSetChanged does not re-create pages.
        return super.getItemPosition(object);
    }

    //销毁view
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view held at this position, not the passed object; the two are the same
        // since instantiateItem returns the view itself.
        container.removeView(pageviews.get(position));
    }

    //init view
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is added directly, so one view can appear on only one page at a time.
        container.addView(pageviews.get(position));
        return pageviews.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page's own view as its
        // key.
        return arg0 == arg1;
    }
}
