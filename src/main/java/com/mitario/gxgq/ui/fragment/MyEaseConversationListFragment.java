/*
 * Rebuilds a plain text list of conversations from the chat SDK each time the fragment resumes.
 * There is one row for each conversation that has a last message, showing the peer's nickname and
 * that message. conversations and adapter are filled side by side, so a row's position is also the
 * index of its conversation when a click is forwarded to the listener.
 */
package com.mitario.gxgq.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.mitario.gxgq.utils.HXUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天会话列表：每个会话一行（对方昵称取 HXUtils 的缓存、最后一条消息），点击交给 EaseConversationListItemClickListener
 */
public class MyEaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private EaseConversationListItemClickListener listener;
    private final List<EMConversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // Clicks are ignored until setConversationListItemClickListener has been called.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onListItemClicked(conversations.get(position));
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are cleared together so their indexes stay aligned. Rows keep the map's
        // iteration order, with no sorting.
        conversations.clear();
        adapter.clear();
        for (EMConversation c : EMClient.getInstance().chatManager().getAllConversations().values()) {
            EMMessage last = c.getLastMessage();
            if (last != null) {
                conversations.add(c);
                // Text messages show their content; any other body shows its message type name in
                // brackets.
                String text = last.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) last.getBody()).getMessage()
                        : "[" + last.getType() + "]";
                adapter.add(HXUtils.getUser(c.conversationId()).getNickname() + "：" + text);
            }
        }
    }
}
