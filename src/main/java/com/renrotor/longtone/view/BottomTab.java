package com.renrotor.longtone.view;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;

/**
 * The main screen's bottom tabs: the unread count of the message tab.
 */
public class BottomTab {

    public long unreadCount;

    /** Sums the unread messages of all IM conversations. */
    public void refreshUnreadCount() {
        long count = 0;
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            count += conversation.getUnreadMessageNum();
        }
        unreadCount = count;
    }
}
