/*
 * Builds a tabbed product-management list from categories the presenter returns.
 * cbGoodsTypes(list) creates one custom tab view per category and a ViewPager adapter over the
 * same list, then selects tab 0. selectTab highlights a tab, and for categories whose is_next is
 * "2" it asks the presenter for subcategories, tagged with the tab position. cbGoodsTypes(list,
 * position) accepts a reply only if that tab is still selected: it preselects the first
 * subcategory and opens a popup anchored on the tab. Dismissing the popup with a selection posts
 * the subcategory and the tab index on EventBus.
 */
package com.mitario.gxgq.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvaren.base.utils.EmptyUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.ShopClassifyEntity;
import com.mitario.gxgq.presenter.ShopManagerListPresenter;
import com.mitario.gxgq.presenter.view.ShopManagerListView;
import com.mitario.gxgq.ui.adapter.PopWindShopClassifyAdapter;
import com.mitario.gxgq.ui.adapter.ShopManagerListViewPagerAdapter;
import com.mitario.gxgq.weight.ListPopWind;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopManagerListActivity extends BaseActivity<ShopManagerListPresenter> implements ShopManagerListView, View.OnClickListener {

    protected ImageView imgBack;
    protected TextView tvRight;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_manager_list;
    }

    @Override
    protected ShopManagerListPresenter createPresenter() {
        return new ShopManagerListPresenter();
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Set by a popup click or by preselection of the first subcategory, and never cleared, so
     * every later dismissal of the popup posts the last selection again.
     */
    private ShopClassifyEntity selectEntity;
    /**
     * list holds the top-level categories; list2 is the same instance the popup adapter was built
     * with, so it is refilled in place and never replaced.
     */
    private List<ShopClassifyEntity> list,list2;
    private ListPopWind mPop;
    private PopWindShopClassifyAdapter popWindShopClassifyAdapter;

    @Override
    protected void initData() {
        mPop = new ListPopWind(this);
        // list2 must exist before the adapter, because the adapter keeps this reference for its
        // data.
        list2 = new ArrayList<>();
        popWindShopClassifyAdapter = new PopWindShopClassifyAdapter(this,list2);
        popWindShopClassifyAdapter.setOnViewClickListener(new PopWindShopClassifyAdapter.OnViewClickListener() {
            @Override
            public void onClickView(ShopClassifyEntity entity, View v, int position) {
                selectEntity = entity;
                mPop.dismiss();
            }
        });
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(selectEntity != null){
                    MyEventEntity event = new MyEventEntity(MyEventEntity.CALL_Select_ShopManagerList_ClassifyEntity);
                    event.setData(selectEntity);
                    // The currently selected tab index travels as the request code, so the event
                    // says which tab the subcategory belongs to.
                    event.setRequestCode(tabLayout.getSelectedTabPosition());
                    EventBus.getDefault().post(event);
                }
            }
        });
        mPresenter.getGoodsTypes();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.tv_right) {
            ShopManagerAddActivity.startActivity(mContext, null);
        }
    }

    @Override
    public void cbGoodsTypes(List<ShopClassifyEntity> list) {
        this.list = list;
        // onTabSelected routes every selection, including those caused by page swipes, through
        // selectTab.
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
                // Here list is this callback's parameter, the same list that was just stored in
                // the field.
                ShopClassifyEntity entity0 = list.get(tab.getPosition());
                if("2".equals(entity0.getIs_next())){
                    // Re-tapping a subcategory tab reopens the popup only when some subcategory
                    // list has already been loaded into list2.
                    if(!EmptyUtils.isEmpty(list2)){
                        View customView = tab.getCustomView();
                        mPop.setAdapter(popWindShopClassifyAdapter,customView);
                    }
                }
            }
        });



        for (int i = 0;i < list.size();i ++){
            ShopClassifyEntity entity = list.get(i);
            TabLayout.Tab tab = tabLayout.newTab();
            // Each tab gets its own inflated view with a title and an underline, which selectTab
            // later finds by id.
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_manager_tab_menu_item,null);
            TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
            LinearLayout lineLayout = (LinearLayout) contentView.findViewById(R.id.LinearLayout_line);
            tv_title.setText(entity.getType_name());
            tab.setCustomView(contentView);
            tabLayout.addTab(tab);

        }

        ShopManagerListViewPagerAdapter adapter = new ShopManagerListViewPagerAdapter(getSupportFragmentManager(),list);
        viewPager.setAdapter(adapter);
        // Swiping pages moves the tab selection, which in turn triggers the tab listener.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Keeps up to 20 pages on each side of the current one alive, so switching among that many
        // categories does not recreate their pages.
        viewPager.setOffscreenPageLimit(20);
        selectTab(0);

    }

    /**
     * Turns to page i without animation, then restyles every tab. Only tab i shows its underline
     * and the primary text color. For example, with 3 tabs and i = 1, tabs 0 and 2 hide their
     * underline and use the common text color.
     */
    private void selectTab(int i){


        viewPager.setCurrentItem(i, false);
        for (int j = 0;j < tabLayout.getTabCount();j ++){
            TabLayout.Tab tab = tabLayout.getTabAt(j);
            View customView = tab.getCustomView();
            if (customView != null) {
                LinearLayout mLinearLayout = (LinearLayout) customView.findViewById(R.id.LinearLayout_line);
                TextView tv_title = (TextView) customView.findViewById(R.id.tv_title);
                if (j == i) {
                    mLinearLayout.setVisibility(View.VISIBLE);
                    tv_title.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    // INVISIBLE rather than GONE keeps the underline's space, so tab heights do
                    // not change between states.
                    mLinearLayout.setVisibility(View.INVISIBLE);
                    tv_title.setTextColor(getResources().getColor(R.color.colorCommonText));
                }
            }
        }
        ShopClassifyEntity entity = list.get(i);
        // Only categories marked "2" fetch subcategories; the position is sent along so the reply
        // can be matched to its tab.
        if("2".equals(entity.getIs_next())){
            mPresenter.getGoodsTypes(entity.getKey_id(),i);
        }
    }

    @Override
    public void cbGoodsTypes(List<ShopClassifyEntity> list, int position) {
        // Late replies are dropped: if tab 1 is selected and then tab 2 before tab 1's reply
        // arrives, the reply with position 1 does not match the selected index 2 and is ignored.
        if(position == tabLayout.getSelectedTabPosition()){
            // Expects at least one subcategory; the first one becomes the selection and is marked
            // selected before the popup opens.
            selectEntity = list.get(0);
            selectEntity.setBaseSelect(true);
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            View customView = tab.getCustomView();
            // Refilling list2 in place lets the adapter that already holds this list show the new
            // subcategories.
            this.list2.clear();
            this.list2.addAll(list);
            mPop.setAdapter(popWindShopClassifyAdapter,customView);
        }
    }
}
