// Stand-in for the Easemob chat manager (com.hyphenate.chat.EMChatManager): no chat server here, so no message ever
// arrives; sent messages are kept in memory in their conversation.
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    public int getUnreadMessageCount() {
        return 0;
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation c = conversations.get(id);
        if (c == null && createIfNotExists) conversations.put(id, c = new EMConversation(id));
        return c;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.getTo(), EMConversation.EMConversationType.Chat, true).getAllMessages().add(message);
    }
}
