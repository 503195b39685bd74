/*
 * Pager adapter over a list of views that already exist, working like the gift popup adapter: each
 * page is added to and removed from the container by index and matched by identity. Page titles
 * come from each view's tag, so every view must carry a non-null tag before a title is requested.
 */
package com.mitario.gxgq.ui.tab.base;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> pageviews;

    public ViewPagerAdapter(List<View> views) {
        pageviews = views;
    }

    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageviews.get(position));
    }

    public CharSequence getPageTitle(int position){
        return pageviews.get(position).getTag().toString();
    }

    @Override
    public int getCount() {
        // The list must be non-null; the count is its current size.
        return pageviews.size();
    }

    /**
     * The View-based update hooks are overridden with empty bodies, so nothing runs at the start
     * or end of a batch of page changes.
     */
    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageviews.get(position));
        return pageviews.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public void startUpdate(View container) {
    }
}
