// Stand-in for the Easemob chat manager (com.hyphenate.chat.EMChatManager): no chat server here, so no message ever arrives.
package com.hyphenate.chat;

public class EMChatManager {
    public int getUnreadMessageCount() {
        return 0;
    }
}
