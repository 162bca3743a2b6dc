/*
 * Repeats the member-sheet checks against RoomMemberManager and PartyFriendActivity, reusing
 * PartyMemberMenuTest's shared member, setUp and helpers. click() opens the sheet, clicks a tab
 * and accepts any confirm dialog. Each action is therefore a single call, followed by posted() to
 * wait for the request and the reply's toast. Mic requests, leaving, kicking, admin, forbid and
 * close are all checked against the Backend test server.
 */
package app.util;

import static app.util.PartyMemberMenuTest.answer;
import static app.util.PartyMemberMenuTest.assertVisible;
import static app.util.PartyMemberMenuTest.member;
import static app.util.PartyMemberMenuTest.posted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.chat.PartyFriendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.ApiUrls;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class RoomMemberManagerTest {

    private final RoomMemberManager manager = RoomMemberManager.getInstance();

    @Before
    public void setUp() {
        new PartyMemberMenuTest().setUp();
    }

    private PartyFriendActivity room(boolean owner) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartyFriendActivity.class)
                .putExtra(PartyFriendActivity.EXTRA_ROOM_ID, 5).putExtra(PartyFriendActivity.EXTRA_IS_OWNER, owner);
        return Robolectric.buildActivity(PartyFriendActivity.class, intent).setup().get();
    }

    /** Opens the member sheet, clicks the tab and confirms the dialog it opens, if any. */
    private Dialog click(PartyFriendActivity room, int tabId) {
        manager.showUserInfoDialog(room, member);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(tabId).performClick();
        // getLatestAlertDialog returns the most recent alert shown in this test. Once any confirm
        // has appeared, each later click answers that latest alert.
        if (ShadowAlertDialog.getLatestAlertDialog() != null) {
            answer(AlertDialog.BUTTON_POSITIVE);
        }
        return sheet;
    }

    @Test
    public void ownerSeesAdminToggleAndMemberRepliesOrChats() {
        manager.showUserInfoDialog(room(true), member);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The owner gets tabs 1 and 6 and not the reply and chat tabs.
        assertVisible(sheet, View.GONE, R.id.text_tab3, R.id.text_tab4);
        assertVisible(sheet, View.VISIBLE, R.id.text_tab1, R.id.text_tab6);

        PartyFriendActivity room = room(false);
        // For a non-owner, the reply tab hides the kick and admin tabs and writes "@name " into
        // inputEt.
        assertVisible(click(room, R.id.text_tab3), View.GONE, R.id.text_tab2, R.id.text_tab6);
        assertEquals("@小红 ", room.inputEt.getText().toString());
        click(room, R.id.text_tab4);
        PartyMemberMenuTest.assertChatOpened(shadowOf(room).getNextStartedActivity());
    }

    @Test
    public void micRequestAnswersAndLeavingArePosted() {
        PartyFriendActivity room = room(true);
        // Both answers and leaveRoom(5) post requests. The await holds until all three have
        // arrived.
        manager.showApplyDialog("小红", 7, 3, 5, room);
        answer(AlertDialog.BUTTON_POSITIVE);
        manager.showApplyDialog("小红", 7, 3, 5, room);
        answer(AlertDialog.BUTTON_NEGATIVE);
        manager.leaveRoom(5);
        Backend.await(() -> Backend.received(ApiUrls.APPLY_STATUS).size() == 2
                && Backend.received(ApiUrls.LEAVE_ROOM).size() == 1);
        assertEquals(2, Backend.received(ApiUrls.APPLY_STATUS).size());
        assertEquals(1, Backend.received(ApiUrls.LEAVE_ROOM).size());
    }

    @Test
    public void ownerKicksAndMakesAdmin() {
        // One reply per url is enough because click() confirms each dialog itself. The status-0
        // kick reply still toasts its message.
        Backend.reply(ApiUrls.KICK_USER, "{\"m_istatus\":0,\"m_strMessage\":\"踢出失败\"}");
        Backend.reply(ApiUrls.SET_ADMIN, "{\"m_istatus\":1,\"m_strMessage\":\"已设为管理员\"}");
        PartyFriendActivity room = room(true);
        click(room, R.id.text_tab2);
        posted(ApiUrls.KICK_USER, "踢出失败");
        click(room, R.id.text_tab6);
        posted(ApiUrls.SET_ADMIN, "已设为管理员");
    }

    @Test
    public void forbidReloadsTheUsersOnlyWhenItSucceeds() {
        // A status-0 reply without a message toasts system_error and leaves roomUsersStale false.
        // Only the status-1 reply marks the users for reload.
        Backend.reply(ApiUrls.SET_FORBIDDEN, "{\"m_istatus\":0}");
        Backend.reply(ApiUrls.SET_FORBIDDEN, "{\"m_istatus\":1,\"m_strMessage\":\"已禁麦\"}");
        PartyFriendActivity room = room(true);
        click(room, R.id.text_tab1);
        posted(ApiUrls.SET_FORBIDDEN, room.getString(R.string.system_error));
        assertFalse(room.roomUsersStale);
        click(room, R.id.text_tab1);
        Backend.await(() -> room.roomUsersStale);
        assertEquals("已禁麦", ShadowToast.getTextOfLatestToast());
        member.setUserForbidden(1);
        // The sheet is opened by hand instead of through click(), so the restore confirm stays
        // open for assertOffersRestore to read.
        manager.showUserInfoDialog(room, member);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.text_tab1).performClick();
        PartyMemberMenuTest.assertOffersRestore(sheet);
    }

    @Test
    public void ownerClosesAtOnceAndMemberClosesAfterConfirming() {
        Backend.reply(ApiUrls.OWNER_CLOSE_ROOM, "{\"m_istatus\":1,\"m_strMessage\":\"房间已关闭\"}");
        Backend.reply(ApiUrls.CLOSE_ROOM, "{\"m_istatus\":1,\"m_strMessage\":\"已离开\"}");
        // The owner closes with no dialog via OWNER_CLOSE_ROOM. A member must confirm, and
        // confirming posts CLOSE_ROOM.
        manager.showCloseRoomDialog(room(true));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        posted(ApiUrls.OWNER_CLOSE_ROOM, "房间已关闭");
        manager.showCloseRoomDialog(room(false));
        answer(AlertDialog.BUTTON_POSITIVE);
        posted(ApiUrls.CLOSE_ROOM, "已离开");
    }
}
