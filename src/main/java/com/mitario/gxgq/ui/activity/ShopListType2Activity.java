/*
 * Shows a list screen for one category that the user can search or reorder. initData reads the id
 * and title from the launching intent, shows the title, and starts ShopListType2Presenter with the
 * id; the presenter fills the list through getRecyclerView. The right-hand actions open
 * ShopListTypeAllSearchActivity with from "2", or open a menu of five sort orders whose chosen
 * 1-based id goes to the presenter's update. Between onCreate and onDestroy the activity listens
 * on the default EventBus and finishes when it gets a CALL_FINISH event.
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
import com.mitario.gxgq.presenter.ShopListType2Presenter;
import com.mitario.gxgq.presenter.view.ShopListType2View;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopListType2Activity extends BaseActivity<ShopListType2Presenter> implements ShopListType2View, View.OnClickListener {
    protected LinearLayout layoutNotData;
    protected ImageView imgBack;
    protected TextView tvTitle;
    protected TextView tvRight1;
    protected XRecyclerView recyclerView;
    protected TextView tvRight2;
    /**
     * Category id taken from the intent; it is sent to the presenter once and again with every
     * search launch.
     */
    private String  id;
    private String title;

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_list_type2;
    }

    @Override
    protected ShopListType2Presenter createPresenter() {
        return new ShopListType2Presenter();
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
        layoutNotData = findViewById(R.id.layout_not_data);
    }

    @Override
    protected void initData() {
        // A missing extra gives null here, and that null is passed on unchanged.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // tvTitle must already be bound by initView; this single init call is all that starts the
        // list loading.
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
            // from "2" marks this list type for the search screen, which also receives the
            // category id unchanged.
            startActivity(new Intent(mContext,ShopListTypeAllSearchActivity.class).putExtra("id",id).putExtra("from","2"));
        }else if (v.getId()==R.id.tv_right_2){
            MenuPopup menuPopup = new MenuPopup(getResources().getColor(R.color.colorCommonText),
                    Color.WHITE,
                    R.drawable.bg_shop_query_screen_dialog,
                    getResources().getDimensionPixelOffset(R.dimen.padding_default_5dp));
            // The five sort options are sales high to low, sales low to high, price high to low,
            // price low to high and distance near to far.
            String[] titles = new String[]{"销量由高到低","销量由低到高","价格由高到低","价格由低到高","距离由近到远"};
            List<MenuPopup.MenuPopupEntity> entityList = new ArrayList<>();
            for (int i=0;i<titles.length;i++){
                MenuPopup.MenuPopupEntity entity = new MenuPopup.MenuPopupEntity();
                // The entity id is i + 1 (1 to 5), and the entity data is the 0-based index i.
                entity.setId(i+1);
                entity.setTitle(titles[i]);
                entity.setData(i);
                entityList.add(entity);
            }
            menuPopup.showMenu(this, entityList, v, new MenuPopup.MenuPopupCallBack() {
                @Override
                public void CallBack(MenuPopup.MenuPopupEntity menuPopupEntity) {
                    if (menuPopupEntity!=null){
                        // The presenter gets the id as text, so the last option, distance near to
                        // far (i = 4), arrives as "5". A null entity triggers no update.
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
        // EventBus rejects a second registration of the same object, so registration only happens
        // when the activity is not yet registered.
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
        // Only CALL_FINISH closes the screen; any other event type is ignored.
        if (myEventEntity.getType()==MyEventEntity.CALL_FINISH_BY_PayShopOrder){
        }else if (myEventEntity.getType()==MyEventEntity.CALL_FINISH){
            finish();
        }
    }
}
