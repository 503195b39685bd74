/*
 * Shows a category-picking screen whose title is the category name passed in the launching intent,
 * or a fixed default title when no id or name arrived. The four intent values are handed to the
 * presenter, which works with the list through getRecycleView. The activity registers on the
 * default EventBus in onCreate and unregisters in onDestroy. While it is registered, posting an
 * event of type CALL_Select_ShopClassifyEntity finishes each open instance of this screen.
 */
package com.mitario.gxgq.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.presenter.ShopManagerAddSelectTypePresenter;
import com.mitario.gxgq.presenter.view.ShopManagerAddSelectTypeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopManagerAddSelectTypeActivity extends BaseActivity<ShopManagerAddSelectTypePresenter> implements ShopManagerAddSelectTypeView, View.OnClickListener {

    protected ImageView imgBack;
    protected TextView tvTitle;
    protected TextView tvRight;
    protected XRecyclerView recyclerView;
    protected LinearLayout layoutNotData;

    /**
     * pid and name decide the title and whether the values are kept; pids and names are passed on
     * unchanged or reset together with them.
     */
    private String pid,name,pids,names;
    @Override
    protected int getLayout() {
        return R.layout.activity_shop_manager_add_select_type;
    }

    @Override
    protected ShopManagerAddSelectTypePresenter createPresenter() {
        return new ShopManagerAddSelectTypePresenter();
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvRight = (TextView) findViewById(R.id.tv_right);
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        layoutNotData = (LinearLayout) findViewById(R.id.layout_not_data);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        // Any exception while reading the extras is swallowed and leaves the fields null, which
        // the emptiness check below then treats like missing values.
        try {pid = getIntent().getStringExtra("pid");
            name = getIntent().getStringExtra("name");
            pids = getIntent().getStringExtra("pids");
            names = getIntent().getStringExtra("names");} catch (Exception ex){}
        // If either pid or name is null or empty, all four values become empty strings, even pids
        // and names that were present, so the presenter never receives null.
        if(TextUtils.isEmpty(pid) || TextUtils.isEmpty(name)){
            tvTitle.setText("分类");
            pid = name = pids = names = "";
        }else{
            tvTitle.setText(name);
        }

        mPresenter.init(pid,name,pids,names);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public XRecyclerView getRecycleView() {
        return recyclerView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard matters because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so finish() runs there whatever thread
     * posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        if(event.getType() == MyEventEntity.CALL_Select_ShopClassifyEntity){
            finish();
        }
    }

}
