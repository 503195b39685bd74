/*
 * Hosts five tab fragments in one container and switches them from the bottom buttons or from
 * EventBus events; it also starts a one-shot AMap location. initView builds the fragments array,
 * with slot 2 null when live is hidden, and adds every page except Me at startup. changeFragment
 * keeps current in step with the visible page, and setButtom mirrors it on the buttons. A
 * successful location fix is stored in LocationUtils and broadcast as a refresh event, and then
 * locating stops.
 */
package com.mitario.gxgq;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.config.HideModuleConfig;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.ui.activity.LoginOrRegisterActivity;
import com.mitario.gxgq.ui.fragment.ChildrenShopFragment;
import com.mitario.gxgq.ui.fragment.LiveArtFragment;
import com.mitario.gxgq.ui.fragment.MainFragment;
import com.mitario.gxgq.ui.fragment.MeFragment;
import com.mitario.gxgq.ui.fragment.SharePianoFragment;
import com.mitario.gxgq.utils.LocationUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 主界面：底部标签 0 首页、1 共享琴房、2 直播（HideModuleConfig.isHideLive 时不显示）、3 商城、4 我的
 */
public class MainActivity extends BaseActivity implements AMapLocationListener {
    /**
     * Button IDs in tab order; the button at index i selects fragments[i].
     */
    private final int[] buttons = {R.id.tv_home, R.id.tv_piano, R.id.tv_live, R.id.tv_shop, R.id.tv_me};
    /**
     * Indexed like buttons; slot 2 is null when live is hidden, and changeFragment ignores null
     * slots.
     */
    private Fragment[] fragments;
    /**
     * Index of the shown tab; it starts at 0 and only changeFragment updates it.
     */
    private int current;
    private AMapLocationClient locationClient;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        X.setLoginActivity(LoginOrRegisterActivity.class);
        fragments = new Fragment[]{new MainFragment(), new SharePianoFragment(),
                HideModuleConfig.isHideLive ? null : new LiveArtFragment(), new ChildrenShopFragment(), new MeFragment()};
        // Hiding the live button along with its null slot means that slot cannot be chosen by a
        // tap.
        findViewById(R.id.tv_live).setVisibility(HideModuleConfig.isHideLive ? View.GONE : View.VISIBLE);
        //每页在启动时就添加（除首页外隐藏），以免错过启动时发出的定位等事件；
        //我的页首次显示时才添加：它每次恢复都请求资料，未登录时会弹出登录框
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //重建时系统恢复的旧页先移除，由下面新建的页代替
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment old : restored) {
                if (old != null) {
                    transaction.remove(old);
                }
            }
        }
        for (Fragment fragment : fragments) {
            // The comparison is by reference and skips Me here; Me's first visit takes the add
            // branch of changeFragment.
            if (fragment != null && fragment != fragments[4]) {
                transaction.add(R.id.fl_main, fragment);
                if (fragment != fragments[0]) {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commit();
        // Highlights the home button to match the page left visible.
        setButtom(0);
    }

    @Override
    protected void initListener() {
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        //定位，结果存入 LocationUtils，首页等刷新城市
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a fix with error code 0 is stored and stops the client; any other result changes
        // nothing.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            LocationUtils.getInstance().setaMapLocation(aMapLocation);
            LocationUtils.getInstance().setaMapLocation2(aMapLocation);
            // Posted after both setters, so subscribers that handle the refresh read the new
            // location from LocationUtils.
            EventBus.getDefault().post(new MyEventEntity(MyEventEntity.CALL_Refresh_Location));
            locationClient.stopLocation();
        }
    }

    @Override
    public void onClick(View v) {
        // IDs are distinct, so at most one button matches; a click on any other view does nothing.
        for (int i = 0; i < buttons.length; i++) {
            if (v.getId() == buttons[i]) {
                changeFragment(current, i);
                // Runs even when changeFragment returns early; tapping the current tab re-selects
                // the same button.
                setButtom(i);
            }
        }
    }

    /**
     * 隐藏 from 页，显示 to 页（首次显示时添加，我的页离开时卸下、回来时装上）
     */
    public void changeFragment(int from, int to) {
        // Choosing the same tab or a null slot is a no-op, and current stays unchanged.
        if (from == to || fragments[to] == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //离开我的页时卸下而不隐藏：隐藏的页仍随本界面恢复，我的页每次恢复都请求资料（未登录时弹出登录框）
        if (from == 4) {
            transaction.detach(fragments[from]);
        } else {
            transaction.hide(fragments[from]);
        }
        // Three cases: a detached page such as Me after leaving it is re-attached, an added page
        // is shown, and a page never added, such as Me on its first visit, is added.
        if (fragments[to].isDetached()) {
            transaction.attach(fragments[to]);
        } else if (fragments[to].isAdded()) {
            transaction.show(fragments[to]);
        } else {
            transaction.add(R.id.fl_main, fragments[to]);
        }
        transaction.commit();
        // Set after commit, so the next switch hides or detaches this page.
        current = to;
    }

    /**
     * 选中底部第 index 个按钮
     */
    public void setButtom(int index) {
        // Exactly one button is selected for an index from 0 to 4; any other index clears them
        // all.
        for (int i = 0; i < buttons.length; i++) {
            findViewById(buttons[i]).setSelected(i == index);
        }
    }

    /**
     * Runs on the main thread; switching to Me or Home by event takes the same path as a tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        if (entity.getType() == MyEventEntity.CALL_MainActivity_CurrentItem_My) {
            changeFragment(current, 4);
            setButtom(4);
        } else if (entity.getType() == MyEventEntity.CALL_MainActivity_CurrentItem_Home) {
            changeFragment(current, 0);
            setButtom(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription lasts as long as this
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Releases the location client that initData created.
        locationClient.onDestroy();
        super.onDestroy();
    }
}
