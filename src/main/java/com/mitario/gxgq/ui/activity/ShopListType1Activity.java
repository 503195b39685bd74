/*
 * Shows a list screen for one category and lets the user search within it or change its sort
 * order. The category id and screen title come from the launching intent, and initData hands the
 * id to ShopListType1Presenter, which reaches the list through getRecyclerView. The top bar has
 * three actions: go back, open ShopListTypeAllSearchActivity tagged with from "1", or pick one of
 * five sort orders, which is passed to the presenter as a 1-based id. The screen is also an
 * EventBus subscriber for as long as it exists, so a CALL_FINISH event posted elsewhere closes it.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.ui.popup.menu.MenuPopup;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.presenter.ShopListType1Presenter;
import com.mitario.gxgq.presenter.view.ShopListType1View;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopListType1Activity extends BaseActivity<ShopListType1Presenter> implements ShopListType1View, View.OnClickListener {
    protected LinearLayout layoutNotData;
    protected ImageView imgBack;
    protected TextView tvTitle;
    protected TextView tvRight1;
    protected XRecyclerView recyclerView;
    protected TextView tvRight2;
    protected ImageView ivNotData;
    /**
     * Category id read from the intent in initData; the same value starts the presenter and is
     * forwarded unchanged to the search screen.
     */
    private String  id;
    private String title;

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_list_type1;
    }

    @Override
    protected ShopListType1Presenter createPresenter() {
        return new ShopListType1Presenter();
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
        recyclerView = findViewById(R.id.recycler_view);
        ivNotData = findViewById(R.id.iv_not_data);
        layoutNotData = findViewById(R.id.layout_not_data);
    }

    @Override
    protected void initData() {
        // If either extra is missing, getStringExtra returns null, and that null is passed on as
        // is to the presenter and the title view.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // Needs initView to have bound tvTitle already; the presenter receives the id here and
        // nowhere else in this class.
        mPresenter.init(id);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.img_back){
            finish();
        }else if (v.getId()==R.id.tv_right_1){
            // The "from" extra of "1" tells the search screen which list type opened it, and the
            // category id goes along unchanged.
            startActivity(new Intent(mContext,ShopListTypeAllSearchActivity.class).putExtra("id",id).putExtra("from","1"));
        }else if (v.getId()==R.id.tv_right_2){
            MenuPopup menuPopup = new MenuPopup(getResources().getColor(R.color.colorCommonText),
                    Color.WHITE,
                    R.drawable.bg_shop_query_screen_dialog,
                    getResources().getDimensionPixelOffset(R.dimen.padding_default_5dp));
            // Sort labels in menu order: sales high to low, sales low to high, price high to low,
            // price low to high, distance near to far.
            String[] titles = new String[]{"销量由高到低","销量由低到高","价格由高到低","价格由低到高","距离由近到远"};
            List<MenuPopup.MenuPopupEntity> entityList = new ArrayList<>();
            for (int i=0;i<titles.length;i++){
                MenuPopup.MenuPopupEntity entity = new MenuPopup.MenuPopupEntity();
                // The menu id is the position plus one, so ids run from 1 to 5, while setData
                // keeps the 0-based position.
                entity.setId(i+1);
                entity.setTitle(titles[i]);
                entity.setData(i);
                entityList.add(entity);
            }
            menuPopup.showMenu(this, entityList, v, new MenuPopup.MenuPopupCallBack() {
                @Override
                public void CallBack(MenuPopup.MenuPopupEntity menuPopupEntity) {
                    if (menuPopupEntity!=null){
                        // Only the 1-based id reaches the presenter, as a string; choosing price
                        // high to low (i = 2) sends "3". When no entity comes back, nothing is
                        // sent.
                        mPresenter.update(menuPopupEntity.getId()+"");
                    }
                }
            });
        }
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, which is why registration is
        // checked first.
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
        // Only a CALL_FINISH event closes this screen; events of any other type leave it open.
        if (myEventEntity.getType()==MyEventEntity.CALL_FINISH_BY_PayShopOrder){
        }else if (myEventEntity.getType()==MyEventEntity.CALL_FINISH){
            finish();
        }

    }
}
