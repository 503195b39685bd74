/*
 * Shows one product's comments in three swipeable tabs, one per label in tabs. initData reads the
 * product id, builds a custom view for each tab, and attaches a pager whose adapter creates a
 * ShopDeailCommentListTabFragment for each position, giving it that id and the position as its
 * type. Tab taps reach selectTab through the tab listener, which moves the pager and restyles
 * every tab. Swipes reach the TabLayout through TabLayoutOnPageChangeListener, which selects the
 * matching tab and so also ends in selectTab.
 */
package com.mitario.gxgq.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.ShopDeailCommentListPresenter;
import com.mitario.gxgq.presenter.view.ShopDeailCommentListView;
import com.mitario.gxgq.ui.fragment.ShopDeailCommentListTabFragment;

/**
 * 功能：商品评论tab
 */
public class ShopDeailCommentListActivity extends BaseActivity<ShopDeailCommentListPresenter> implements ShopDeailCommentListView, View.OnClickListener {

    protected ImageView imgBack;
    protected TextView tvTitle;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    /**
     * The order of these labels sets each fragment's type: index 0 becomes type 0, index 1 type 1
     * and index 2 type 2. getCount and getPageTitle read the same array.
     */
    protected String[] tabs = {"好评", "中评", "差评"};
    private String id;

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_deail_comment_list;
    }

    @Override
    protected ShopDeailCommentListPresenter createPresenter() {
        return new ShopDeailCommentListPresenter();
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        // With no id the method returns after the toast, so no tabs, adapter or fragments are
        // created and the activity stays open but empty.
        if (TextUtils.isEmpty(id)) {
            XToastUtil.showToast("商品不存在");
            return;
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tabLayout.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Each tab gets an inflated custom view with a title and an underline; selectTab later
        // finds these by id, so the item layout must keep the ids tv_title and LinearLayout_line.
        for (int i = 0; i < tabs.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View tabView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_deail_comment_list_tab_menu_item, null);
            TextView tv_title = (TextView) tabView.findViewById(R.id.tv_title);
            LinearLayout LinearLayout_line = (LinearLayout) tabView.findViewById(R.id.LinearLayout_line);
            tv_title.setText(tabs[i]);
            tab.setCustomView(tabView);
            tabLayout.addTab(tab);
        }

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // A limit of 3 covers both neighbours of any of the three pages, so all three fragments
        // are created and kept alive rather than rebuilt when the user moves between tabs.
        viewPager.setOffscreenPageLimit(3);

        // Called after the adapter is set, so the pager has pages to move to and all three custom
        // views exist to be styled.
        selectTab(0);
    }

    /**
     * Highlights only the tab at position. For example, position 1 shows tab 1's underline and
     * primary-coloured title, while tabs 0 and 2 get INVISIBLE underlines and the common text
     * colour; INVISIBLE keeps their space, so the titles do not shift.
     */
    private void selectTab(int position) {
        viewPager.setCurrentItem(position, false);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View customView = tab.getCustomView();
            if (customView != null) {
                LinearLayout LinearLayout_line = (LinearLayout) customView.findViewById(R.id.LinearLayout_line);
                TextView tv_title = (TextView) customView.findViewById(R.id.tv_title);
                if (i == position) {
                    LinearLayout_line.setVisibility(View.VISIBLE);
                    tv_title.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    LinearLayout_line.setVisibility(View.INVISIBLE);
                    tv_title.setTextColor(getResources().getColor(R.color.colorCommonText));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
            // position, so id and type are set once per page; id is the field read in initData.
            ShopDeailCommentListTabFragment fragment = new ShopDeailCommentListTabFragment();
            fragment.setId(id);
            fragment.setType(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];
        }
    }
}
