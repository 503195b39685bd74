/*
 * Hosts a conversation list fragment and opens ChatActivity for a tapped conversation, passing its
 * id as "userId". The fragment receives this activity's intent extras as its arguments. A static
 * field exposes the running instance; it is set in onCreate and cleared in onDestroy. The back
 * image finishes the activity.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.mitario.gxgq.R;
import com.mitario.gxgq.ui.fragment.MyEaseConversationListFragment;

public class ChatConversationListActivity extends EaseBaseActivity implements View.OnClickListener {

    /**
     * Static reference to the live instance; it is null before onCreate and after onDestroy.
     */
    public static ChatConversationListActivity activityInstance = null;
    protected ImageView imgBack;
    protected TextView tvTitle;
    protected FrameLayout container;
    protected TextView tvRight1;
    protected TextView tvRight2;

    private MyEaseConversationListFragment conversationListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_chat_conversation);
        activityInstance = this;
        //new一个会话列表的fragment

        conversationListFragment = new MyEaseConversationListFragment();
        // Intent extras pass through unchanged, so whatever options the caller set reach the
        // fragment.
        conversationListFragment.setArguments(getIntent().getExtras());
        //设置item点击事件
        conversationListFragment.setConversationListItemClickListener(new MyEaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                        startActivity(new Intent(ChatConversationListActivity.this, ChatActivity.class).putExtra("userId", conversation.conversationId()));

            }
        });
        //添加到activity中
        getSupportFragmentManager().beginTransaction().replace(R.id.container, conversationListFragment).commit();
        // Views are looked up after the fragment transaction; the layout was already inflated by
        // setContentView above.
        initView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field stops it from pointing at a destroyed activity.
        activityInstance = null;
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        container = (FrameLayout) findViewById(R.id.container);
        tvRight1 = (TextView) findViewById(R.id.tv_right_1);
        tvRight2 = (TextView) findViewById(R.id.tv_right_2);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; the title and right-hand text views are looked up but
        // get no listeners here.
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
}
