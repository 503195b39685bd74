/*
 * Feeds a ViewPager from a list of views that already exist: instantiateItem adds the view at a
 * position to the container and returns that same view as the page key, isViewFromObject matches
 * by identity, and destroyItem removes the view again. The views are reused rather than rebuilt,
 * and a null list counts as zero pages.
 */
package com.mitario.gxgq.ui.popup.gift;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList;

    private Context mContext;

    public ViewPagerAdapter(List<View> mViewList, Context mContext) {
        this.mViewList = mViewList;
        this.mContext = mContext;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by index rather than through object; this works because instantiateItem returned
        // the view at that same index.
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
