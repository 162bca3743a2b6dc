/*
 * Stand-in for the Tencent IM SDK's manager (com.tencent.imsdk.TIMManager; the IM service can't be had
 * here): the conversations, held in memory for the life of the process.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMConversation> conversations = new ArrayList<>();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** The conversation of this type with the peer, made on first use. */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        for (TIMConversation conversation : conversations) {
            if (conversation.getType() == type && conversation.getPeer().equals(peer)) {
                return conversation;
            }
        }
        TIMConversation conversation = new TIMConversation(type, peer);
        conversations.add(conversation);
        return conversation;
    }

    public synchronized List<TIMConversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    /** Deletes the conversation of this type with the peer; false when there is none. */
    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        return conversations.removeIf(c -> c.getType() == type && c.getPeer().equals(peer));
    }
}
