/*
 * Repeats the member-sheet checks of PartyMemberMenuTest against RoomAdminActions and
 * PartyRoomActivity. It reuses that class's static member bean, assertion helpers and setUp, so
 * the member starts each test with the same flags. Ownership comes from the "isOwner" intent
 * extra. The tests cover the owner and member sheets, kick and mic-forbid replies, and closing,
 * quitting, joining and answering mic requests.
 */
package app.util;

import static app.util.PartyMemberMenuTest.member;
import static app.util.PartyMemberMenuTest.answer;
import static app.util.PartyMemberMenuTest.assertChatOpened;
import static app.util.PartyMemberMenuTest.assertOffersRestore;
import static app.util.PartyMemberMenuTest.assertVisible;
import static app.util.PartyMemberMenuTest.posted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.chat.PartyRoomActivity;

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
public class RoomAdminActionsTest {

    private final RoomAdminActions actions = RoomAdminActions.getInstance();

    @Before
    public void setUp() {
        // Borrowing the other class's setUp resets Backend, the current user id and the shared
        // member.
        new PartyMemberMenuTest().setUp();
    }

    private PartyRoomActivity room(boolean owner) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartyRoomActivity.class).putExtra("isOwner", owner);
        return Robolectric.buildActivity(PartyRoomActivity.class, intent).setup().get();
    }

    /**
     * Unlike PartyMemberMenuTest.menu, this helper always clicks a view, so callers that only want
     * the sheet click text_name.
     */
    private Dialog sheet(PartyRoomActivity room, int tab) {
        actions.showUserSettingDialog(room, member);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(tab).performClick();
        return sheet;
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void ownerSheetOffersAdminAndMemberSheetRepliesOrChats() {
        // With the admin flag at 1, the owner's tab6 reads as cancel-admin.
        member.setUserAdmin(1);
        Dialog sheet = sheet(room(true), R.id.text_name);
        assertEquals("取消管理员", ((TextView) sheet.findViewById(R.id.text_tab6)).getText().toString());
        assertVisible(sheet, View.VISIBLE, R.id.text_tab1, R.id.text_tab2, R.id.text_tab6);
        assertVisible(sheet, View.GONE, R.id.text_tab3, R.id.text_tab4);

        PartyRoomActivity room = room(false);
        assertVisible(sheet(room, R.id.text_tab3), View.GONE, R.id.text_tab1, R.id.text_tab2, R.id.text_tab6);
        // In this room the @-mention goes into the et_input view.
        assertEquals("@小红 ", ((TextView) room.findViewById(R.id.et_input)).getText().toString());
        // With roomType 1, a non-owner also gets tabs 1 to 3.
        room.roomType = 1;
        assertVisible(sheet(room, R.id.text_tab4), View.VISIBLE, R.id.text_tab1, R.id.text_tab2, R.id.text_tab3);
        assertChatOpened(shadowOf(room).getNextStartedActivity());
    }

    @Test
    public void confirmedKickShowsItsMessageAndForbidRefreshesTheRoomOnSuccess() {
        // Kick replies, in order: an empty body toasts system_error, then status 0 toasts its own
        // message. Forbid replies: status 0 with no message toasts system_error and leaves the
        // room fresh, then status 1 toasts its message and marks roomInfoStale.
        Backend.reply(ApiUrls.KICK_USER, "");
        Backend.reply(ApiUrls.KICK_USER, "{\"m_istatus\":0,\"m_strMessage\":\"对方已离开\"}");
        Backend.reply(ApiUrls.TOGGLE_FORBIDDEN, "{\"m_istatus\":0}");
        Backend.reply(ApiUrls.TOGGLE_FORBIDDEN, "{\"m_istatus\":1,\"m_strMessage\":\"已禁麦\"}");
        PartyRoomActivity room = room(true);
        sheet(room, R.id.text_tab2);
        answer(AlertDialog.BUTTON_POSITIVE);
        posted(ApiUrls.KICK_USER, room.getString(R.string.system_error));
        sheet(room, R.id.text_tab2);
        answer(AlertDialog.BUTTON_POSITIVE);
        posted(ApiUrls.KICK_USER, "对方已离开");

        sheet(room, R.id.text_tab1);
        assertEquals("确定禁止该用户上麦吗？", message());
        answer(AlertDialog.BUTTON_POSITIVE);
        posted(ApiUrls.TOGGLE_FORBIDDEN, room.getString(R.string.system_error));
        assertFalse(room.roomInfoStale);
        sheet(room, R.id.text_tab1);
        answer(AlertDialog.BUTTON_POSITIVE);
        Backend.await(() -> room.roomInfoStale);
        assertEquals("已禁麦", ShadowToast.getTextOfLatestToast());
        member.setUserForbidden(1);
        assertOffersRestore(sheet(room, R.id.text_tab1));
    }

    @Test
    public void joinCloseQuitAndApplyStatusPost() {
        Backend.reply(ApiUrls.CLOSE_ROOM, "{\"m_istatus\":1,\"m_strMessage\":\"房间已关闭\"}");
        Backend.reply(ApiUrls.QUIT_ROOM, "{\"m_istatus\":1,\"m_strMessage\":\"已退出\"}");
        // joinRoom only posts; the final assertion expects exactly one JOIN_ROOM request.
        actions.joinRoom(5);
        // The owner's close posts CLOSE_ROOM without any dialog. A non-owner must confirm, and
        // confirming posts QUIT_ROOM instead.
        actions.showCloseRoomDialog(room(true));
        posted(ApiUrls.CLOSE_ROOM, "房间已关闭");
        PartyRoomActivity room = room(false);
        actions.showCloseRoomDialog(room);
        answer(AlertDialog.BUTTON_POSITIVE);
        posted(ApiUrls.QUIT_ROOM, "已退出");

        actions.showApplyConfirm("小明", 8, 0, 5, room);
        assertEquals("小明申请上麦", message());
        // Each answer, positive or negative, posts one APPLY_STATUS request, hence two in total.
        answer(AlertDialog.BUTTON_POSITIVE);
        actions.showApplyConfirm("小明", 8, 0, 5, room);
        answer(AlertDialog.BUTTON_NEGATIVE);
        Backend.await(() -> Backend.received(ApiUrls.APPLY_STATUS).size() == 2);
        assertEquals(2, Backend.received(ApiUrls.APPLY_STATUS).size());
        assertEquals(1, Backend.received(ApiUrls.JOIN_ROOM).size());
    }
}
