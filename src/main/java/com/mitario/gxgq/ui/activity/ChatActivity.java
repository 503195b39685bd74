/*
 * Shows a one-to-one text chat through the Hyphenate client with the user named by the userId
 * extra. onCreate first shows the passed name and head, opens the conversation and renders it,
 * then fetches the peer's base info. On success it caches that info through HXUtils.saveUser and
 * redraws the title, the head and the messages. showMessages rebuilds the whole list each time and
 * labels peer lines with userName, so showUser must run before it. Sending clears the input and
 * redraws; the list is rebuilt only on create, after the profile loads and after a send.
 */
package com.mitario.gxgq.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.UserBaseInfoEntity;
import com.mitario.gxgq.utils.HXUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

/**
 * 单聊：extras userId（对方 uid），可带 userName、userHead；对方名字和头像再从 user_zl 取并缓存
 */
public class ChatActivity extends EaseBaseActivity implements View.OnClickListener {
    protected ImageView ivHead;
    protected TextView tvTitle;
    protected ListView listView;
    protected EditText etContent;
    private String userId;
    private String userName;
    private EMConversation conversation;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.list_view);
        etContent = (EditText) findViewById(R.id.et_content);
        userId = getIntent().getStringExtra("userId");
        showUser(getIntent().getStringExtra("userName"), getIntent().getStringExtra("userHead"));
        // The final true asks the client to create the conversation if none exists yet, so
        // showMessages has one to read.
        conversation = EMClient.getInstance().chatManager().getConversation(userId, EMConversation.EMConversationType.Chat, true);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        showMessages();
        ParamsMap params = new ParamsMap();
        params.put("key_id", userId);
        // Sends the peer's id as key_id to fetch the name and head image that replace the intent
        // values.
        BaseApi.request(BaseApi.createApi(Api.class).getUserBaseInfo(params), new BaseApi.IResponseListener<Common<UserBaseInfoEntity>>() {
            @Override
            public void onSuccess(Common<UserBaseInfoEntity> data) {
                // Failed or empty replies are ignored, and so are replies that arrive after the
                // screen has started finishing, when its views are going away.
                if (data.isSuccess() && data.getData() != null && !isFinishing()) {
                    HXUtils.saveUser(userId, data.getData().getHead_img(), data.getData().getUsername());
                    showUser(data.getData().getUsername(), data.getData().getHead_img());
                    // The messages are redrawn because each peer line carries userName, which
                    // showUser has just changed.
                    showMessages();
                }
            }

            // On failure the title keeps the intent name, or the id when no name was given.
            @Override
            public void onFail() {
            }
        });
    }

    private void showUser(String name, String head) {
        // An empty or missing name falls back to the raw userId; with no userName extra, the id
        // shows as the title until the profile loads.
        userName = TextUtils.isEmpty(name) ? userId : name;
        tvTitle.setText(userName);
        X.image().loadCircleImage(this, head, ivHead);
    }

    private void showMessages() {
        // Clearing first means each call shows the full conversation once instead of appending
        // duplicates.
        adapter.clear();
        for (EMMessage m : conversation.getAllMessages()) {
            // Only text bodies are listed, and any other body type is skipped.
            if (!(m.getBody() instanceof EMTextMessageBody)) {
                continue;
            }
            // Lines sent by the current account are labelled 我, and every other line gets the
            // peer's name.
            String who = TextUtils.equals(m.getFrom(), EMClient.getInstance().getCurrentUser()) ? "我" : userName;
            adapter.add(who + "：" + ((EMTextMessageBody) m.getBody()).getMessage());
        }
        // Scrolls to the newest line, the last index in the adapter.
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.tv_send) {
            String content = etContent.getText().toString().trim();
            // Empty or whitespace-only input is not sent; the redraw after sending relies on the
            // sent message already being in the conversation.
            if (!TextUtils.isEmpty(content)) {
                EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, userId));
                etContent.setText("");
                showMessages();
            }
        }
    }
}
