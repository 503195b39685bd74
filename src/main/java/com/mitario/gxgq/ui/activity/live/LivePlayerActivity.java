/*
 * Live room screen for a viewer: it fills the title, host name, viewer count, coin total and
 * avatar from intent extras, then fetches the viewer list from the server. The gift button opens a
 * gift dialog whose callback updates the coin label, and close finishes. LivePublisherActivity
 * reuses this screen and overrides initView and onClick.
 */
package com.mitario.gxgq.ui.activity.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.rtmp.TCSimpleUserInfo;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.live.GiftEntity;
import com.mitario.gxgq.ui.popup.GiftButtomDialog;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

import java.util.LinkedList;

/**
 * 看直播：没有视频，显示直播标题、主播和在看的人，可送礼物，离开即关闭
 */
public class LivePlayerActivity extends BaseActivity {
    TextView tv_title, tv_nickname, tv_look_num, tv_show_coin, tv_people;
    ImageView iv_head;
    /**
     * Live room id from the "LIVE_PALY_cid" extra; it keys the viewer-list request and the gift
     * dialog, and LivePublisherActivity sends it to end the live.
     */
    String cid;

    @Override
    protected XBasePresenter createPresenter() {
        // No presenter: requests go straight through X and BaseApi.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_live_room_layout;
    }

    @Override
    protected void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_look_num = findViewById(R.id.tv_look_num);
        tv_show_coin = findViewById(R.id.tv_show_coin);
        tv_people = findViewById(R.id.tv_people);
        iv_head = findViewById(R.id.iv_head);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_gift).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        cid = getIntent().getStringExtra("LIVE_PALY_cid");
        // String.valueOf accepts an extra of any type, so the title need not be a String; a
        // missing key shows "null".
        tv_title.setText(String.valueOf(getIntent().getExtras().get("LIVE_TITLE")));
        tv_nickname.setText(getIntent().getStringExtra("LIVE_nickname"));
        // The count from the intent, or 0, is shown only until the viewer-list reply replaces it.
        tv_look_num.setText("观看 " + getIntent().getIntExtra("look_num", 0));
        tv_show_coin.setText("秀币 " + getIntent().getStringExtra("LIVE_SHOW_COIN"));
        X.image().loadCircleImage(this, getIntent().getStringExtra("LIVE_head_img"), iv_head);
        BaseApi.request(BaseApi.createApi(Api.class).lookUserList(cid), new BaseApi.IResponseListener<Common<LinkedList<TCSimpleUserInfo>>>() {
            @Override
            public void onSuccess(Common<LinkedList<TCSimpleUserInfo>> data) {
                // Only a successful reply with a list changes the labels; a failed reply or onFail
                // leaves the values from the intent.
                if (data.isSuccess() && data.getData() != null) {
                    StringBuilder sb = new StringBuilder();
                    // One nickname per line, so three viewers fill three lines and set the count
                    // to "观看 3".
                    for (TCSimpleUserInfo u : data.getData()) sb.append(u.getNickname()).append('\n');
                    tv_look_num.setText("观看 " + data.getData().size());
                    tv_people.setText(sb);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_gift) {
            // The dialog gets the host's id from "LIVE_PUSHER_ID" and the room id; its callback
            // returns a money string that replaces the coin label.
            GiftButtomDialog dialog = new GiftButtomDialog(this, getIntent().getStringExtra("LIVE_PUSHER_ID"), cid);
            dialog.setOnItemClick(new GiftButtomDialog.OnItemClick() {
                @Override
                public void onItemClick(GiftEntity entity, String money) {
                    tv_show_coin.setText("秀币 " + money);
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.btn_close) {
            finish();
        } else {
            // Views other than gift and close fall through to the base handler.
            super.onClick(v);
        }
    }
}
