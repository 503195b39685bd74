/*
 * Shows one level of an area picker. The Intent extras pid and name describe the parent being
 * browsed, while pids and names carry the values gathered on earlier levels. All four go to the
 * presenter's init, and the presenter gets the list widget through getRecycleView. With no parent
 * the screen shows the top level. Every registered instance finishes when the area-selection event
 * is posted.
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
import com.mitario.gxgq.presenter.AddAddressSelectAreaPresenter;
import com.mitario.gxgq.presenter.view.AddAddressSelectAreaView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddAddressSelectAreaActivity extends BaseActivity<AddAddressSelectAreaPresenter> implements AddAddressSelectAreaView, View.OnClickListener {
    protected ImageView imgBack;
    protected TextView tvRight;
    protected XRecyclerView recyclerView;
    protected LinearLayout layoutNotData;
    protected TextView tvTitle;

    /**
     * Parent id and name for this level, plus the ids and names picked before it. At top level all
     * four are empty strings.
     */
    private String pid;
    private String pids;
    private String name;
    private String names;

    @Override
    protected AddAddressSelectAreaPresenter createPresenter() {
        return new AddAddressSelectAreaPresenter();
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
        // Any exception here is swallowed and leaves the unread fields null. The emptiness check
        // below then treats the screen as top level.
        try {
            pid = getIntent().getStringExtra("pid");
            name = getIntent().getStringExtra("name");

            pids = getIntent().getStringExtra("pids");
            names = getIntent().getStringExtra("names");
        } catch (Exception e) {

        }

        // A sub-level needs both pid and name. If either is missing, all four values are reset to
        // empty strings, so at top level the presenter gets "" rather than null.
        if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(name)) {
            tvTitle.setText(name);
        } else {
            tvTitle.setText("地区");

            names = "";
            pids = "";
            name = "";
            pid = "";
        }

        mPresenter.init(pid, name,pids, names);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            this.finish();
        }
    }

    @Override
    public XRecyclerView getRecycleView() {
        return recyclerView;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_address_select_area;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        // The screen closes on the event instead of returning a result, so each open picker level
        // finishes at once. AddAddressActivity reads its message from the same event.
        if (entity.getType() == MyEventEntity.CALL_Select_Address_AreaEntity) {
            this.finish();
        }
    }

}
