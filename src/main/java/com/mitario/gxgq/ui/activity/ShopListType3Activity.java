/*
 * Shows a category as tabs, with one ViewPager page per subcategory, and offers search and sort
 * for whichever tab is selected. initData asks ShopListType3Presenter for the subcategories of the
 * intent's id, and the presenter answers through cbGoodsTypes. That callback stores the list,
 * builds an image tab for each entry, and attaches a ShopListType3ViewPagerAdapter. selectTab
 * keeps the pager page and the tab underlines in step. Search combines the category id with the
 * selected tab's key, and a chosen sort order is broadcast on EventBus as a
 * CALL_Refresh_Shop_List_Type_Sort event rather than sent to the presenter. The activity also
 * finishes when it receives a CALL_FINISH event.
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
import com.mitario.gxgq.presenter.ShopListType3Presenter;
import com.mitario.gxgq.presenter.view.ShopListType3View;
import com.mitario.gxgq.ui.adapter.ShopListType3ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopListType3Activity extends BaseActivity<ShopListType3Presenter> implements ShopListType3View, View.OnClickListener {
    protected ImageView imgBack;
    protected TextView tvTitle;
    protected TextView tvRight1;
    protected TextView tvRight2;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    private String  id;
    private String title;

    /**
     * Tab background images, used in turn; with four entries, the fifth tab (i = 4) takes the
     * first image again.
     */
    private int[] tabBgImgIds = new int[]{
            R.mipmap.bt_jbimg1,
            R.mipmap.bt_jbimg2,
            R.mipmap.bt_jbimg3,
            R.mipmap.bt_jbimg4,
    };
    /**
     * Subcategory list from cbGoodsTypes; it stays null until that callback runs, and the search
     * action checks it before use.
     */
    private List<ShopClassifyEntity> list;
    @Override
    protected int getLayout() {
        return R.layout.activity_shop_list_type3;
    }

    @Override
    protected ShopListType3Presenter createPresenter() {
        return new ShopListType3Presenter();
    }

    @Override
    protected void initView() {
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvRight1 = findViewById(R.id.tv_right_1);
        tvRight1.setOnClickListener(this);
        tvRight2 = findViewById(R.id.tv_right_2);
        tvRight2.setOnClickListener(this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // Only the subcategory request starts here; building the tabs and pages waits for
        // cbGoodsTypes.
        mPresenter.getGoodsTypes(id);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.img_back){
            finish();
        }else if (v.getId()==R.id.tv_right_1){
            // Search does nothing until the subcategories have arrived and the list is not empty.
            if (!EmptyUtils.isEmpty(list)){
                // The id sent to search joins the category id and the selected tab's key with a
                // comma: category "7" with tab key "12" gives "7,12".
                startActivity(new Intent(mContext,ShopListTypeAllSearchActivity.class).putExtra("id",id+","+list.get(tabLayout.getSelectedTabPosition()).getKey_id()).putExtra("from","3"));
            }
        }else if (v.getId()==R.id.tv_right_2){
            MenuPopup menuPopup = new MenuPopup(getResources().getColor(R.color.colorCommonText),
                    Color.WHITE,
                    R.drawable.bg_shop_query_screen_dialog,
                    getResources().getDimensionPixelOffset(R.dimen.padding_default_5dp));
            String[] titles = new String[]{"销量由高到低","销量由低到高","价格由高到低","价格由低到高","距离由近到远"};
            List<MenuPopup.MenuPopupEntity> entityList = new ArrayList<>();
            for (int i=0;i<titles.length;i++){
                MenuPopup.MenuPopupEntity entity = new MenuPopup.MenuPopupEntity();
                entity.setId(i+1);
                entity.setTitle(titles[i]);
                entity.setData(i);
                entityList.add(entity);
            }
            menuPopup.showMenu(this, entityList, v, new MenuPopup.MenuPopupCallBack() {
                @Override
                public void CallBack(MenuPopup.MenuPopupEntity menuPopupEntity) {
                    if (menuPopupEntity!=null){
                        // The sort choice goes out as an event whose message is the 1-based id, so
                        // price low to high (i = 3) posts "4" to any subscriber of this event
                        // type.
                        MyEventEntity myEventEntity = new MyEventEntity(MyEventEntity.CALL_Refresh_Shop_List_Type_Sort);
                        myEventEntity.setMsg(menuPopupEntity.getId()+"");
                        EventBus.getDefault().post(myEventEntity);
                    }
                }
            });
        }
    }

    @Override
    public void cbGoodsTypes(List<ShopClassifyEntity> list) {
        // Kept so the search action can read the key of the selected tab.
        this.list=list;
        // 设置TabLayout点击监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps go through selectTab, so the pager moves and the underlines update
                // together.
                selectTab(tabLayout.getSelectedTabPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Tab image height is 28dp converted to pixels, and NumberUtils.getMapWidth computes the
        // matching width from it.
        float imageHeight = YScreenUtils.dip2px(mContext, 28);
        int  imageWidth = (int) NumberUtils.getMapWidth(imageHeight, 214f, 68f);
        for (int i = 0; i < list.size(); i++) {
            ShopClassifyEntity entity = list.get(i);
            TabLayout.Tab tabAt = tabLayout.newTab();

            // Each tab is inflated without a parent; it is sized and placed once it is set as the
            // tab's custom view.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_shop_list_type_3_tab_menu_item, null);
            ImageView ivPic = inflate.findViewById(R.id.iv_pic);
            TextView tvTitle = inflate.findViewById(R.id.tv_title);
            LinearLayout lineLayout = inflate.findViewById(R.id.LinearLayout_line);

            // Images repeat every four tabs, and every image gets the same computed height and
            // width.
            ivPic.setImageResource(tabBgImgIds[i%4]);
            ViewSizeUtils.setSize(ivPic,1, (int) imageHeight,imageWidth);
            tvTitle.setText(entity.getType_name());

            tabAt.setCustomView(inflate);
            tabLayout.addTab(tabAt);
        }
        // 创建ViewPager的adapter
        ShopListType3ViewPagerAdapter adapter = new ShopListType3ViewPagerAdapter(getSupportFragmentManager(),list, id,title);
        // 设置adapter
        viewPager.setAdapter(adapter);
        // Swipes select the matching tab through this listener, and that tab selection then calls
        // selectTab. The offscreen limit below keeps up to 11 pages on each side alive, so
        // switching between them does not rebuild their fragments.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // 设置离屏缓存的页面数，多次切换不会呗重新创建
        viewPager.setOffscreenPageLimit(11);
        // 默认选中第一个Tab
        selectTab(0);
    }

    // 选择Tab，需要对Tab选中状态作修改
    private void selectTab(int position) {
        // Jumps to the page without animation, so a tap changes the page at once.
        viewPager.setCurrentItem(position, false);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Tabs without a custom view are skipped.
            View view1 = tab.getCustomView();
            if (view1 != null) {
                LinearLayout lineLayout = view1.findViewById(R.id.LinearLayout_line);
                if (i == position) {
                    lineLayout.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the underline's space, so the tab height
                    // stays the same whichever tab is selected.
                    lineLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is checked first because EventBus throws if the same object registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消订阅此类，即卸下邮筒
        EventBus.getDefault().unregister(this);
    }

    //接收并且处理发送来的消息并根据type值进行相应的操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity myEventEntity) {
        // Only CALL_FINISH leads to finish(); this screen takes no other action for other event
        // types.
        if (myEventEntity.getType()==MyEventEntity.CALL_FINISH_BY_PayShopOrder){
        }else if (myEventEntity.getType()==MyEventEntity.CALL_FINISH){
            finish();
        }

    }
}
