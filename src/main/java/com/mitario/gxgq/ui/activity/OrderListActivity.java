/*
 * Order list screen with two pages. A ViewPager holds OrderList1Fragment at page 0 and
 * OrderList2Fragment at page 1. Tapping a title in the OrderListBar switches pages. initData
 * attaches the adapter, keeps both pages alive and opens page 0; initListener turns the bar's
 * title position into a page index.
 */
package com.mitario.gxgq.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.OrderListPresenter;
import com.mitario.gxgq.presenter.view.OrderListView;
import com.mitario.gxgq.ui.fragment.OrderList1Fragment;
import com.mitario.gxgq.ui.fragment.OrderList2Fragment;
import com.mitario.gxgq.weight.LiveArtTitleBar;
import com.mitario.gxgq.weight.MyViewPager;
import com.mitario.gxgq.weight.OrderListBar;

public class OrderListActivity extends BaseActivity<OrderListPresenter> implements OrderListView {
    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activiyt_order_list_layout;
    }

    @Override
    protected void initView() {
        orderTitle = (OrderListBar) findViewById(R.id.order_title);
        viewPager = (MyViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initListener() {
        orderTitle.setTitleBarOnClickListener(new LiveArtTitleBar.OnTitleBarOnClickListener() {
            @Override
            public void onSearchClick() {
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick(int position) {
                // Title positions are one-based and pages are zero-based: title 1 opens page 0 and
                // title 2 opens page 1.
                selectTab(position - 1);
            }
        });
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // A limit of 2 covers both pages, so neither fragment is torn down when the user moves
        // between them.
        viewPager.setOffscreenPageLimit(2);
        selectTab(0);
    }

    private void selectTab(int position) {
        // Passing false switches pages without the scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    protected OrderListBar orderTitle;
    protected MyViewPager viewPager;

    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int po) {
            // Positions other than 0 and 1 fall back to the first fragment; getCount keeps them
            // from being requested.
            Fragment fragment = new OrderList1Fragment();
            switch (po) {
                case 0:
                    fragment = new OrderList1Fragment();
                    break;
                case 1:
                    fragment = new OrderList2Fragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }
        @Override
        public int getCount() {
            // Must match the cases in getItem. Raising it without adding a case makes extra pages
            // repeat the first fragment.
            return 2;
        }
    }
}
