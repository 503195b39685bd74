/*
 * The message list for one category lets the user switch into edit mode, tick messages and delete
 * them. The presenter fills the list from the type extra and runs the delete, then calls cbDel to
 * leave edit mode. Rows read the static isEdit flag to show tick boxes, so setEdit redraws the
 * whole list whenever the flag flips. Tick changes arrive as EventBus events, and each one
 * recounts the ticked rows to label the delete button.
 */
package com.mitario.gxgq.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.MyMsgEntity;
import com.mitario.gxgq.presenter.MessageContentPresenter;
import com.mitario.gxgq.presenter.view.MessageContentView;
import com.mitario.gxgq.weight.TitlebarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一类消息的列表（extra type、title）；“编辑”后可勾选消息删除
 */
public class MessageContentActivity extends BaseActivity<MessageContentPresenter> implements MessageContentView {
    /** 编辑状态，列表行据此显示勾选框 */
    public static boolean isEdit = false;
    protected TitlebarView tbaTitle;
    protected XRecyclerView recyclerView;
    protected TextView tvDel;

    @Override
    protected MessageContentPresenter createPresenter() {
        return new MessageContentPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_message_content_layout;
    }

    @Override
    protected void initView() {
        tbaTitle = (TitlebarView) findViewById(R.id.tba_title);
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        tvDel = (TextView) findViewById(R.id.tv_del);
        // The title extra comes from MessageActivity's TITLES entry for the chosen row.
        tbaTitle.setTitle(getIntent().getStringExtra("title"));
        tbaTitle.setRightText("编辑");
    }

    @Override
    protected void initListener() {
        tbaTitle.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                setEdit(!isEdit);
            }
        });
        tvDel.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // isEdit is static, so it outlives any one screen; it is reset here so a new list never
        // opens in edit mode.
        isEdit = false;
        mPresenter.init(getIntent().getStringExtra("type"));
    }

    /**
     * Switching mode always puts the delete button back to plain "删除", dropping any count. The
     * full notifyDataSetChanged makes every row redraw and show or hide its tick box.
     */
    private void setEdit(boolean edit) {
        isEdit = edit;
        tbaTitle.setRightText(edit ? "完成" : "编辑");
        tvDel.setText("删除");
        tvDel.setVisibility(edit ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_del) {
            // The presenter runs the deletion; cbDel, its view callback, then leaves edit mode.
            mPresenter.del();
        }
    }

    @Override
    public void cbDel() {
        setEdit(false);
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the subscriber below receives
        // events only while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cleared again on destroy so the shared static flag does not linger after the screen is
        // closed.
        isEdit = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        // 220：勾选变化，删除按钮显示已选条数
        if (event.getType() == MyEventEntity.CALL_Refresh_Message_ContentList_Static) {
            // Every item in the adapter's data list 0 is cast to MyMsgEntity and counted if
            // selected, so ticking three rows labels the button "删除(3)".
            int n = 0;
            for (Object o : recyclerView.getAdapter().getData(0)) {
                if (((MyMsgEntity) o).isBaseSelect()) n++;
            }
            tvDel.setText("删除(" + n + ")");
        }
    }
}
