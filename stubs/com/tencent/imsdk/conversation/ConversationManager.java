/*
 * Stand-in for the Tencent IM SDK's paged conversation list (com.tencent.imsdk.conversation
 * .ConversationManager; the IM service can't be had here): pages over TIMManager's conversations, the
 * newest message first. The cursor is the number of conversations already handed out (0 starts at the
 * top). Results arrive on the main thread.
 */
package com.tencent.imsdk.conversation;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationSucc;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ConversationManager {

    private static final ConversationManager INSTANCE = new ConversationManager();

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    public void getConversationList(long nextTs, int count, TIMValueCallBack<TIMConversationSucc> callBack) {
        List<TIMConversation> all = TIMManager.getInstance().getConversationList();
        all.sort(Comparator.comparingLong((TIMConversation c) -> c.getLastMsg() == null ? 0 : c.getLastMsg().timestamp()).reversed());
        int from = (int) Math.min(nextTs, all.size());
        int to = Math.min(from + count, all.size());
        TIMConversationSucc page = new TIMConversationSucc(to, new ArrayList<>(all.subList(from, to)));
        new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess(page));
    }
}
