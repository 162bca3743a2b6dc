/*
 * Stand-in for the Tencent IM SDK's page of conversations (com.tencent.imsdk.TIMConversationSucc; the
 * IM service can't be had here): the page and the cursor the next page starts from.
 */
package com.tencent.imsdk;

import java.util.List;

public class TIMConversationSucc {

    private final long nextTs;
    private final List<TIMConversation> conversationList;

    public TIMConversationSucc(long nextTs, List<TIMConversation> conversationList) {
        this.nextTs = nextTs;
        this.conversationList = conversationList;
    }

    public long getNextTs() {
        return nextTs;
    }

    public List<TIMConversation> getConversationList() {
        return conversationList;
    }
}
