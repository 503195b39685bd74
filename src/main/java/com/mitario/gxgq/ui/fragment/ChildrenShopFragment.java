/*
 * The shop tab screen wires three header controls to navigation, shows a cart count from its
 * presenter and keeps a type list the presenter delivers. Views are bound in initViews, then
 * initData calls mPresenter.init(); the presenter answers through cbMeun, whose list is stored in
 * the field, and cbCarNum, whose value fills the badge. The search tap and the integral-store
 * event both read that stored list, so neither opens a screen before a non-empty list has arrived.
 * EventBus registration is guarded in onCreate and onResume and released in onDestroy, and each
 * onResume asks for a fresh cart count.
 */
package com.mitario.gxgq.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.NumberUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseV4Fragment;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.ChildrenShopListEntity;
import com.mitario.gxgq.presenter.ChildrenShopFragmentPresenter;
import com.mitario.gxgq.presenter.view.ChildrenShopFragmentView;
import com.mitario.gxgq.ui.activity.MyShopCarActivity;
import com.mitario.gxgq.ui.activity.ShopIntegralStoreActivity;
import com.mitario.gxgq.ui.activity.ShopListTypeAllSearchActivity;
import com.mitario.gxgq.utils.HXUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildrenShopFragment extends BaseV4Fragment<ChildrenShopFragmentPresenter> implements ChildrenShopFragmentView, View.OnClickListener {
    protected RelativeLayout rlSearch;
    protected ImageView ivMessage;
    protected RelativeLayout rlCar;
    protected TextView tvMsgNum;
    protected XRecyclerView recyclerView;
    protected LinearLayout layoutNotData;
    /**
     * Holds the last non-empty list passed to cbMeun and stays null until then; an empty or null
     * callback never clears it.
     */
    private List<ChildrenShopListEntity> list;

    @Override
    protected int getLayout() {
        return R.layout.fragment_children_shop_layout;
    }

    @Override
    protected ChildrenShopFragmentPresenter createPresenter() {
        return new ChildrenShopFragmentPresenter();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        rlSearch = (RelativeLayout) view.findViewById(R.id.rl_search);
        rlSearch.setOnClickListener(this);
        ivMessage = (ImageView) view.findViewById(R.id.iv_message);
        ivMessage.setOnClickListener(this);
        rlCar = (RelativeLayout) view.findViewById(R.id.rl_car);
        rlCar.setOnClickListener(this);
        tvMsgNum = (TextView) view.findViewById(R.id.tv_msgNum);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        layoutNotData = (LinearLayout) view.findViewById(R.id.layout_not_data);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mPresenter.init();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_search) {
            // The search screen opens only after the type list has loaded; "id" "-1" and "from"
            // "1" are sent as strings.
            if (!EmptyUtils.isEmpty(list)) {
                startActivity(new Intent(mContext, ShopListTypeAllSearchActivity.class)
                        .putExtra("id", "-1").putExtra("from", "1"));
            }
        } else if (view.getId() == R.id.rl_car) {//我的购物车
            // When isOutLogin returns true the cart screen is not opened; the message branch below
            // uses the same check.
            if (!ComElement.getInstance().isOutLogin(mContext)) {
                startActivity(new Intent(mContext, MyShopCarActivity.class));
            }
        } else if (view.getId() == R.id.iv_message) {//消息
            if (!ComElement.getInstance().isOutLogin(mContext)) {
                HXUtils.startChatConversationListActivity(mContext);
            }
        }
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void cbMeun(List<ChildrenShopListEntity> list) {
        // Empty or null results are skipped, so a list that loaded earlier stays in place.
        if (!EmptyUtils.isEmpty(list)) {
            this.list = list;
        }
    }

    @Override
    public void cbCarNum(int carNum) {
        // For example, carNum 3 shows "3" and makes the badge visible, while 0 or a negative value
        // hides it with INVISIBLE, which keeps its layout space.
        tvMsgNum.setText(carNum + "");
        if (carNum > 0) {
            tvMsgNum.setVisibility(View.VISIBLE);
        } else {
            tvMsgNum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard is needed because onResume also registers, and EventBus rejects a subscriber
        // that is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The count is fetched on every resume, so changes made on other screens appear when the
        // user returns.
        mPresenter.getCarNum();
    }

    /**
     * 按事件类型刷新数据或跳转积分商城
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        // The location refresh and city selection events both trigger the same presenter refresh.
        if (entity.getType() == MyEventEntity.CALL_Refresh_Location) {
            mPresenter.refresh();
        } else if (entity.getType() == MyEventEntity.CALL_PerformClick_ChildrenShopFragment_IntegralStore) {
            //跳转积分商城
            try {
                // If list is still null the loop throws, the empty catch swallows the error and
                // the event does nothing. Every entry whose key_id equals 5 starts the store, so
                // two matching entries would start it twice.
                for (ChildrenShopListEntity entity1 : list) {
                    if (NumberUtils.getIntFromString(entity1.getKey_id(), 1) == 5) {
                        mContext.startActivity(new Intent(mContext, ShopIntegralStoreActivity.class)
                                .putExtra("id", entity1.getKey_id())
                                .putExtra("title", entity1.getType_name()));
                    }
                }
            } catch (Exception e) {
            }
        } else if (entity.getType() == MyEventEntity.CALL_Select_City_Location) {
            mPresenter.refresh();
        }
    }

}
