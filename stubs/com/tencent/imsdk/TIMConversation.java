/*
 * Stand-in for the Tencent IM SDK's conversation (com.tencent.imsdk.TIMConversation; the IM service
 * can't be had here): held in memory by TIMManager, with its newest message and unread count.
 */
package com.tencent.imsdk;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;
    private TIMMessage lastMsg;
    private long unread;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public TIMMessage getLastMsg() {
        return lastMsg;
    }

    public long getUnreadMessageNum() {
        return unread;
    }

    /** A message from the peer: it becomes the newest and counts as unread. */
    public void receive(TIMMessage message) {
        lastMsg = message;
        unread++;
    }

    /** A message to the peer: it becomes the newest. */
    public void send(TIMMessage message) {
        lastMsg = message;
    }
}
