// Stand-in for an Easemob chat message (com.hyphenate.chat.EMMessage): text messages kept in memory.
package com.hyphenate.chat;

public class EMMessage {
    private final String from, to;
    private final EMMessageBody body;

    private EMMessage(String from, String to, EMMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, new EMTextMessageBody(content));
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    // Only text messages are made here.
    public enum Type { TXT }

    public Type getType() {
        return Type.TXT;
    }
}
