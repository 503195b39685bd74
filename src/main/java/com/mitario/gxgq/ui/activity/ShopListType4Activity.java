/*
 * Shows the goods categories under the parent id passed in the Intent as image tabs over a
 * ViewPager, with one page per category. initData asks the presenter for the categories of that
 * id, and cbGoodsTypes builds the tabs, the pager adapter and the link between them. selectTab
 * keeps the pager position and the underline of the chosen tab in step. The first right header
 * button opens the search screen scoped to the parent and the selected category, and the second
 * posts a chosen sort order on the EventBus. While alive, the activity stays registered on the
 * EventBus and finishes on CALL_FINISH.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvaren.base.ui.popup.menu.MenuPopup;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.ShopClassifyEntity;
import com.mitario.gxgq.presenter.ShopListType4Presenter;
import com.mitario.gxgq.presenter.view.ShopListType4View;
import com.mitario.gxgq.ui.adapter.ShopListType4ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopListType4Activity extends BaseActivity<ShopListType4Presenter> implements ShopListType4View {
    protected ImageView imgBack;
    protected TextView tvTitle;
    protected TextView tvRight1;
    protected TextView tvRight2;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    private String id;
    private String title;
    /**
     * Categories delivered by cbGoodsTypes, in tab order, so position i in this list, the
     * TabLayout and the pager all refer to the same category. It stays null until the presenter
     * calls back.
     */
    private List<ShopClassifyEntity> list;
    private int[] tabBgImgIds = {R.mipmap.bt_jbimg1, R.mipmap.bt_jbimg2, R.mipmap.bt_jbimg3, R.mipmap.bt_jbimg4};

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_list_type4;
    }

    @Override
    protected ShopListType4Presenter createPresenter() {
        return new ShopListType4Presenter();
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight1 = (TextView) findViewById(R.id.tv_right_1);
        tvRight1.setOnClickListener(this);
        tvRight2 = (TextView) findViewById(R.id.tv_right_2);
        tvRight2.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // The id is passed on as read, even when the extra is absent. The tabs only appear once
        // the presenter calls cbGoodsTypes.
        mPresenter.getGoodsTypes(id);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.tv_right_1) {
            // Nothing happens until the categories have loaded. The search screen gets the parent
            // id and the selected tab's key_id joined by a comma, so id "7" and key_id "12" give
            // "7,12". It also gets from "3", which selects that screen's padded, tinted list
            // style.
            if (!EmptyUtils.isEmpty(list)) {
                startActivity(new Intent(mContext, ShopListTypeAllSearchActivity.class)
                        .putExtra("id", id + "," + list.get(tabLayout.getSelectedTabPosition()).getKey_id())
                        .putExtra("from", "3"));
            }

        } else if (view.getId() == R.id.tv_right_2) {

            // Each sort entry gets id i + 1 and data i, so the five labels map to ids 1 to 5 in
            // the order listed.
            MenuPopup menuPopup = new MenuPopup(getResources().getColor(R.color.colorCommonText), Color.WHITE,
                    R.drawable.bg_shop_query_screen_dialog,
                    getResources().getDimensionPixelOffset(R.dimen.padding_default_5dp));
            List<MenuPopup.MenuPopupEntity> data = new ArrayList<>();
            String[] sv = {"销量由高到低", "销量由低到高", "价格由高到低", "价格由低到高", "距离由近到远"};
            for (int i = 0; i < sv.length; i++) {
                MenuPopup.MenuPopupEntity m = new MenuPopup.MenuPopupEntity();
                m.setId(i + 1);
                m.setTitle(sv[i]);
                m.setData(i);
                data.add(m);
            }
            menuPopup.showMenu(this, data, view, new MenuPopup.MenuPopupCallBack() {
                @Override
                public void CallBack(MenuPopup.MenuPopupEntity m) {
                    if (m != null) {
                        MyEventEntity m1 = new MyEventEntity(MyEventEntity.CALL_Refresh_Shop_List_Type_Sort);
                        // Only the 1-based id travels, as text: picking the fourth label posts
                        // "4". This class's own subscriber ignores this type, so it only reaches
                        // other subscribers of CALL_Refresh_Shop_List_Type_Sort.
                        m1.setMsg(m.getId() + "");
                        EventBus.getDefault().post(m1);

                    }
                }
            });
        }
    }

    @Override
    public void cbGoodsTypes(List<ShopClassifyEntity> list) {
        this.list = list;
        // The listener is attached before any tab is added, so every selection change runs
        // selectTab. That includes TabLayout selecting the first tab added to it, which happens
        // before the adapter exists; this is why selectTab(0) is repeated at the end.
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
        float tabBgImgHeight = YScreenUtils.dip2px(mContext, 28);
        double tabBgImgOriginHeight = 68;
        double tabBgImgOriginWidth = 214;
        // The background width comes from the 28dp height and the 214 and 68 values through
        // NumberUtils.getMapWidth, truncated to int. Every tab uses the same size.
        int tabBgImgWidth = (int) NumberUtils.getMapWidth(tabBgImgHeight, tabBgImgOriginWidth, tabBgImgOriginHeight);
        for (int i = 0; i < list.size(); i++) {
            ShopClassifyEntity data = list.get(i);
            TabLayout.Tab tab = tabLayout.newTab();
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_list_type_3_tab_menu_item, null);
            ImageView iv_pic = view.findViewById(R.id.iv_pic);
            TextView tv_title = view.findViewById(R.id.tv_title);
            LinearLayout LinearLayout_line = view.findViewById(R.id.LinearLayout_line);
            // Backgrounds repeat every four tabs: the fifth tab (i = 4) uses the first image and
            // the seventh (i = 6) uses the third.
            iv_pic.setImageResource(tabBgImgIds[i % 4]);
            ViewSizeUtils.setSize(iv_pic, 1, (int) tabBgImgHeight, tabBgImgWidth);
            tv_title.setText(data.getType_name());
            tab.setCustomView(view);
            tabLayout.addTab(tab);

        }
        ShopListType4ViewPagerAdapter adapter = new ShopListType4ViewPagerAdapter(getSupportFragmentManager(), list, id, title);
        viewPager.setAdapter(adapter);
        // Swiping the pager selects the matching tab, which runs selectTab through the listener
        // above, so the underline follows swipes as well as taps.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Keeps neighbouring category pages alive instead of rebuilding them on each swipe.
        viewPager.setOffscreenPageLimit(11);
        // Aligns the pager and the underline with tab 0 now that the adapter is set.
        selectTab(0);
    }

    /**
     * Moves the pager without animation, then shows the LinearLayout_line of the tab at index and
     * hides the others. INVISIBLE keeps their space, so the tab contents do not shift. Tabs
     * without a custom view are skipped.
     */
    private void selectTab(int index) {
        viewPager.setCurrentItem(index, false);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = tab.getCustomView();
            if (view != null) {
                LinearLayout LinearLayout_line = view.findViewById(R.id.LinearLayout_line);
                if (i == index) {
                    LinearLayout_line.setVisibility(View.VISIBLE);
                } else {
                    LinearLayout_line.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a second register call from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        switch (event.getType()) {
            case MyEventEntity.CALL_FINISH:
                finish();
                break;
        }
    }
}
