/*
 * Shows two tabbed lists held in two XRecyclerViews, which the presenter reaches through
 * getRecyclerView and getRecyclerView2. Tapping ll_owner or ll_go resets both tab headers and
 * highlights the tapped one. It then swaps which list is visible and asks the presenter to load:
 * the owner tab shows recycler_view2 and calls ownerPiano, and the go tab shows recyclerView and
 * calls init. initData makes the same init call once at start. Between onCreate and onDestroy the
 * activity is subscribed to the default EventBus, and it forwards piano-delete events to the
 * presenter's del.
 */
package com.mitario.gxgq.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.OwnerPianoEntity;
import com.mitario.gxgq.presenter.PianoOwnerPresenter;
import com.mitario.gxgq.presenter.view.PianoOwnerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的上钢琴
 */
public class PianoOwnerActivity extends BaseActivity<PianoOwnerPresenter> implements PianoOwnerView {

    protected LinearLayout layoutNotData;
    /**
     * List for the ll_go tab; after any tab tap exactly one of this and recycler_view2 is visible.
     */
    protected XRecyclerView recyclerView;
    /**
     * List for the ll_owner tab, handed to the presenter through getRecyclerView2.
     */
    protected XRecyclerView recycler_view2;
    private LinearLayout ll_owner;
    private TextView tv_owner;
    private View v_owner;
    private LinearLayout ll_go;
    private TextView tv_go;
    private View v_go;

    @Override
    protected PianoOwnerPresenter createPresenter() {
        return new PianoOwnerPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_piano_owner_layout;
    }

    @Override
    protected void initView() {
        tv_owner = (TextView) findViewById(R.id.tv_owner);
        v_owner = findViewById(R.id.v_owner);
        ll_owner = (LinearLayout) findViewById(R.id.ll_owner);
        tv_go = (TextView) findViewById(R.id.tv_go);
        v_go = findViewById(R.id.v_go);
        ll_go = (LinearLayout) findViewById(R.id.ll_go);
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        recycler_view2 = (XRecyclerView) findViewById(R.id.recycler_view2);
        layoutNotData = (LinearLayout) findViewById(R.id.layout_not_data);
    }

    @Override
    protected void initListener() {
        // The activity itself is the listener, so both taps arrive in onClick and are told apart
        // by view id.
        ll_owner.setOnClickListener(this);
        ll_go.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Base-class click handling runs first; the switch below only adds the tab behaviour for
        // the two tab ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_owner:
                // clearView runs before setViewStyle so the previously selected tab loses its
                // colour and underline, leaving only the tapped tab highlighted.
                clearView();
                setViewStyle(tv_owner, v_owner);
                mPresenter.ownerPiano();
                recyclerView.setVisibility(View.GONE);
                recycler_view2.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_go:
                clearView();
                setViewStyle(tv_go, v_go);
                recyclerView.setVisibility(View.VISIBLE);
                recycler_view2.setVisibility(View.GONE);
                mPresenter.init();
                break;
        }
    }

    /**
     * 设置样式
     *
     * @param textView
     * @param view
     */
    private void setViewStyle(TextView textView, View view) {
        // A selected tab shows colorPrimary text plus a visible underline view; clearView restores
        // main_normal text and hides the underline.
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 清空
     */
    private void clearView() {
        tv_owner.setTextColor(ContextCompat.getColor(this, R.color.main_normal));
        v_owner.setVisibility(View.GONE);
        tv_go.setTextColor(ContextCompat.getColor(this, R.color.main_normal));
        v_go.setVisibility(View.GONE);
    }


    @Override
    protected void initData() {
        // The first load uses init, the same call the ll_go tab makes.
        mPresenter.init();
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public XRecyclerView getRecyclerView2() {
        return recycler_view2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the presenter call below may touch
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity data) {
        // Only CALL_Piano_Delete events whose payload is a non-null OwnerPianoEntity reach del;
        // any other type or payload is ignored.
        if (data.getType() == MyEventEntity.CALL_Piano_Delete) {
            if (data.getData() != null) {
                if (data.getData() instanceof OwnerPianoEntity) {
                    mPresenter.del((OwnerPianoEntity) data.getData());
                }
            }
        }
    }
}
