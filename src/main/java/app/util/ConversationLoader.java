/*
 * Pages through the IM conversation list into a MessageFragment, then fills in each entry's
 * nickname and avatar from user profiles. It can also delete every conversation. nextTs carries
 * the paging cursor from one successful page to the next load-more call. The fragment's peerIds,
 * messageList, peerCache and totalUnreadCount build up across pages. A page with more than one
 * entry runs in the order sort, then loadUserProfiles, then refresh, with loadState reset to 0 at
 * the end.
 */
package app.util;

import android.text.TextUtils;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationSucc;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.conversation.ConversationManager;
import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.MainActivity;
import com.renrotor.longtone.bean.MessageBean;
import com.renrotor.longtone.fragment.MessageFragment;

import java.util.List;

import app.model.EventMarker;

import app.common.CollectionUtils;
import app.common.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import app.im.MessageUtils;

public class ConversationLoader {

    public static ConversationLoader instance;
    /**
     * This is the cursor returned by the last successful page. It is read only when the fragment
     * is loading more.
     */
    public long nextTs = 0;
    public long startTs = 0;
    public int pageSize = 0;

    public static ConversationLoader getInstance() {
        if (instance == null) {
            instance = new ConversationLoader();
        }
        return instance;
    }

    /**
     * Profiles are requested for every peer id after the first, and messageList is scanned from
     * index 1 too. Each profile is matched to every entry whose t_id equals its identifier, so the
     * work grows as profiles times messages. On error the list is refreshed and loadState is left
     * as it is.
     */
    private void loadUserProfiles(MessageFragment fragment) {
        List<String> userList = fragment.peerIds.subList(1, fragment.peerIds.size());
        TIMFriendshipManager.getInstance().getUsersProfile(userList, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                fragment.refreshList();
            }

            @Override
            public void onSuccess(List<TIMUserProfile> userProfiles) {
                // An empty result shows the list as it is and ends the load.
                if (userProfiles == null || userProfiles.size() <= 0) {
                    fragment.refreshList();
                    fragment.loadState = 0;
                    return;
                }
                for (TIMUserProfile userProfile : userProfiles) {
                    for (int i = 1; i < fragment.messageList.size(); i++) {
                        MessageBean messageBean = fragment.messageList.get(i);
                        if (userProfile.getIdentifier().equals(messageBean.t_id)) {
                            messageBean.nickName = userProfile.getNickName();
                            messageBean.headImg = userProfile.getFaceUrl();
                        }
                    }
                }
                fragment.refreshList();
                // loadState goes back to 0 once the profiles are in.
                fragment.loadState = 0;
            }
        });
    }

    /**
     * Every conversation is deleted first. If the fragment is still attached to an activity, the
     * adapter is emptied, an EventMarker is posted and the bottom tab's unread count is refreshed.
     * Any exception, including a host activity that is not MainActivity, ends in the system_error
     * toast.
     */
    public void clearConversations(MessageFragment fragment) {
        try {
            List<TIMConversation> conversationList = TIMManager.getInstance().getConversationList();
            if (conversationList != null && conversationList.size() > 0) {
                for (TIMConversation conversation : conversationList) {
                    // Each conversation is deleted with its own type, so group ones go too.
                    TIMManager.getInstance().deleteConversation(conversation.getType(), conversation.getPeer());
                }
            }
            MainActivity activity = (MainActivity) fragment.getActivity();
            // A detached fragment returns null here, so the deletions still happen but no UI is
            // touched.
            if (activity != null) {
                if (fragment.adapter != null) {
                    fragment.adapter.setData(null);
                    fragment.adapter.notifyDataSetChanged();
                }
                EventBus.getDefault().post(new EventMarker());
                activity.bottomTab.refreshUnreadCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.system_error);
        }
    }

    /**
     * A fresh load starts from 0 and a load-more starts from the saved nextTs; both ask for 20
     * conversations. Nothing here clears the fragment's lists, so each page appends to what
     * earlier pages added.
     */
    public void loadConversations(MessageFragment fragment) {
        if (!fragment.isLoadMore) {
            startTs = 0;
            pageSize = 20;
        } else {
            startTs = nextTs;
            pageSize = 20;
        }
        ConversationManager.getInstance().getConversationList(startTs, pageSize, new TIMValueCallBack<TIMConversationSucc>() {
            @Override
            public void onError(int code, String desc) {
                // Both indicators are stopped, because the call may come from either a
                // pull-to-refresh or a load-more.
                fragment.hideLoading();
                fragment.binding.refreshLayout.finishRefresh();
                fragment.binding.refreshLayout.finishLoadMore();
            }
            @Override
            public void onSuccess(TIMConversationSucc timConversationSucc) {
                // The cursor is saved before any filtering, so the next page moves on even if
                // nothing from this page is kept.
                nextTs = timConversationSucc.getNextTs();
                List<TIMConversation> conversationList = timConversationSucc.getConversationList();
                if (!CollectionUtils.isEmpty(conversationList)) {
                    for (TIMConversation item : conversationList) {
                        // The peer must be non-empty and all digits, because C2C peers are parsed
                        // to an int key below. For example, "10023" is kept and "abc" is skipped.
                        if (TextUtils.isEmpty(item.getPeer())) {
                            continue;
                        }
                        if (!TextUtils.isDigitsOnly(item.getPeer())) {
                            continue;
                        }
                        if (item.getType() == TIMConversationType.C2C) {
                            int t_id = Integer.parseInt(item.getPeer());
                            // a peer already added is stored as null and skipped, its unread
                            // messages already counted
                            if (fragment.peerCache.get(t_id, "") == null) {
                                continue;
                            }
                            MessageBean messageBean = new MessageBean();
                            TIMMessage lastMsg = item.getLastMsg();
                            // Unread counts and the create time come only from a conversation that
                            // has a last message.
                            if (lastMsg != null) {
                                fragment.totalUnreadCount += item.getUnreadMessageNum();
                                messageBean.unReadCount = item.getUnreadMessageNum();
                                messageBean.lastMessage = MessageUtils.getMessageText(lastMsg);
                                messageBean.t_create_time = lastMsg.timestamp();
                            }
                            messageBean.t_id = item.getPeer();
                            // Only conversations with a positive last-message time are listed and
                            // marked in peerCache. A later page that returns the same peer then
                            // skips it.
                            if (messageBean.t_create_time > 0) {
                                fragment.peerIds.add(item.getPeer());
                                fragment.messageList.add(messageBean);
                                fragment.peerCache.put(t_id, null);
                            }
                        }
                    }
                    // With more than one entry, the list is sorted before profiles are fetched.
                    // Otherwise it is shown as it is and no profile request is made.
                    if (fragment.messageList.size() > 1) {
                        fragment.sortMessages();
                        loadUserProfiles(fragment);
                    } else {
                        fragment.refreshList();
                    }
                } else {
                    fragment.refreshList();
                }
            }
        });
    }
}
