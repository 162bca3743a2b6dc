/*
 * Fills the IM SDK with conversations and checks how the message tab loads them. Only one-to-one
 * conversations whose peer is numeric are listed, newest first, named from the friendship
 * profiles, and read in pages from a cursor. A system-message row leads the list, and unread
 * counts are summed over the listed rows only. A second test clears every conversation and checks
 * the unread badge and the list.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.MainActivity;
import com.renrotor.longtone.fragment.MessageFragment;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class ConversationLoaderTest {

    private MainActivity activity;
    private MessageFragment fragment;

    /** Peers 101..121 (101 with two unread), newest first 121; a non-numeric peer and a group newer still. */
    @Before
    public void fillImAndOpenMessageTab() {
        TIMManager im = TIMManager.getInstance();
        // The IM singleton outlives each test, so conversations left over from another test are
        // deleted first.
        for (TIMConversation c : im.getConversationList()) {
            im.deleteConversation(c.getType(), c.getPeer());
        }
        for (int i = 101; i <= 121; i++) {
            // Timestamps 1000+i make 121 the newest numeric peer; each conversation gets one
            // unread message.
            im.getConversation(TIMConversationType.C2C, String.valueOf(i)).receive(new TIMMessage("hi " + i, 1000 + i));
        }
        // At 1101 this is still older than peer 102's message (1102), so 101 stays last while its
        // last text becomes "again" and its unread count becomes 2.
        im.getConversation(TIMConversationType.C2C, "101").receive(new TIMMessage("again", 1101));
        // These two are newer than every numeric peer, so they fill the first page, yet neither is
        // listed.
        im.getConversation(TIMConversationType.C2C, "abc").receive(new TIMMessage("x", 5000));
        im.getConversation(TIMConversationType.Group, "200").receive(new TIMMessage("g", 4000));
        // Only 121 and 101 have profiles, giving their nicknames and avatars.
        TIMFriendshipManager.getInstance().setProfile(new TIMUserProfile("121", "Amy", "http://a/121.png"));
        TIMFriendshipManager.getInstance().setProfile(new TIMUserProfile("101", "Bob", "http://a/101.png"));

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (MessageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // A loadState of 0 is the idle state after a page has been applied.
        Backend.await(() -> fragment.loadState == 0);
    }

    @Test
    public void pageOfNumericC2cPeersNamedSortedCountedThenMoreFromTheCursor() {
        // page 1 holds 20 conversations: "abc" and the group are left out, 121..104 listed
        assertEquals(19, fragment.messageList.size());
        assertEquals(activity.getString(R.string.system_message), fragment.messageList.get(0).nickName);
        assertEquals("121", fragment.messageList.get(1).t_id);
        assertEquals("Amy", fragment.messageList.get(1).nickName);
        assertEquals("http://a/121.png", fragment.messageList.get(1).headImg);
        assertEquals("hi 121", fragment.messageList.get(1).lastMessage);
        assertEquals("104", fragment.messageList.get(18).t_id);
        // One unread each for 121..104 gives 18; the unlisted conversations add nothing.
        assertEquals(18, fragment.totalUnreadCount);
        assertEquals(19, fragment.adapter.getItemCount());

        // Reads the next page from the cursor and appends 103, 102 and 101: 22 rows, and 18 + 1 +
        // 1 + 2 = 22 unread.
        fragment.load(true);
        Backend.await(() -> fragment.loadState == 0);
        assertEquals(22, fragment.messageList.size());
        assertEquals("101", fragment.messageList.get(21).t_id);
        assertEquals("Bob", fragment.messageList.get(21).nickName);
        assertEquals("again", fragment.messageList.get(21).lastMessage);
        assertEquals(2, fragment.messageList.get(21).unReadCount);
        assertEquals(22, fragment.totalUnreadCount);
    }

    @Test
    public void clearDeletesEveryConversationAndRefreshesTheUnreadCount() {
        // Deletes every IM conversation, then refreshes the bottom tab's unread count and the
        // adapter.
        ConversationLoader.getInstance().clearConversations(fragment);

        // the group conversation goes too, with its one unread message
        assertTrue(TIMManager.getInstance().getConversationList().isEmpty());
        assertEquals(0, activity.bottomTab.unreadCount);
        assertEquals(0, fragment.adapter.getItemCount());
    }
}
