// Stand-in for an Easemob conversation (com.hyphenate.chat.EMConversation).
package com.hyphenate.chat;

public class EMConversation {
    private final String conversationId;

    public EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }
}
