// Stand-in for an Easemob conversation (com.hyphenate.chat.EMConversation): its messages, in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    /**
     * Only Chat is defined here; the Easemob enum also has GroupChat and ChatRoom.
     */
    public enum EMConversationType { Chat }

    private final String conversationId;
    private final List<EMMessage> messages = new ArrayList<>();

    public EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
