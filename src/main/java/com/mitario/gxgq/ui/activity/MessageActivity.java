/*
 * The message hub shows four category rows, each with an unread badge, and opens the message list
 * for the tapped category. Unread counts are fetched again on each onResume, so badges update
 * after returning from a list. Row ids, titles and badge views are parallel arrays that share one
 * index.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.MsgCountEntity;
import com.mitario.gxgq.net.BaseUrl;

/**
 * 消息中心：系统、抢单、订单、课程四类消息及各自的未读数，点开进入该类消息列表
 */
public class MessageActivity extends BaseActivity<XBasePresenter> {
    /**
     * Parallel to TITLES and nums: index i is the category sent as type i+1, so the order of all
     * three arrays must match.
     */
    private static final int[] ROWS = {R.id.ll_xt_msg, R.id.ll_qd_msg, R.id.ll_order_msg, R.id.ll_class_msg};
    private static final String[] TITLES = {"系统消息", "抢单消息", "订单消息", "课程消息"};
    private final TextView[] nums = new TextView[4];

    @Override
    protected XBasePresenter createPresenter() {
        // No presenter is used; the count request is made directly in onResume.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_message_layout;
    }

    @Override
    protected void initView() {
        nums[0] = (TextView) findViewById(R.id.tv_xt_msg);
        nums[1] = (TextView) findViewById(R.id.tv_qd_msg);
        nums[2] = (TextView) findViewById(R.id.tv_order_msg);
        nums[3] = (TextView) findViewById(R.id.tv_class_msg);
    }

    @Override
    protected void initListener() {
        for (int id : ROWS) findViewById(id).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < ROWS.length; i++) {
            if (v.getId() == ROWS[i]) {
                // The type extra is a one-based string, so the third row (index 2) opens type "3"
                // titled "订单消息".
                startActivity(new Intent(this, MessageContentActivity.class).putExtra("type", "" + (i + 1)).putExtra("title", TITLES[i]));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are refreshed on every resume, not in initData, so badges drop after messages are
        // read in MessageContentActivity.
        X.http().post(mContext, new ParamsMap(), BaseUrl.COUNT_MSG, new XCallback.XCallbackEntity<MsgCountEntity>() {
            @Override
            public void onSuccess(int code, String msg, MsgCountEntity data) {
                // Any code other than 200, or a null body, leaves the badges as they were; onFail
                // and onFinished do nothing either.
                if (code == 200 && data != null) {
                    int[] counts = {data.getXt_msg(), data.getQd_msg(), data.getOrder_msg(), data.getClass_msg()};
                    for (int i = 0; i < counts.length; i++) {
                        // Counts above 99 are shown as "99", so 150 shows "99". A count of 0 or
                        // less hides the badge.
                        nums[i].setText(counts[i] > 99 ? "99" : "" + counts[i]);
                        nums[i].setVisibility(counts[i] > 0 ? View.VISIBLE : View.GONE);
                    }
                }
            }

            @Override
            public Class getTClass() {
                return MsgCountEntity.class;
            }

            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
