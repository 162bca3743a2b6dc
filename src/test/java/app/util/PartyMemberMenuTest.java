/*
 * Drives PartyMemberMenu, the menu of actions on a party video room member, against a real
 * PartyVideoActivity and the Backend test server. Each test builds the room as host or not, opens
 * the sheet for the shared member bean and clicks a tab. It then answers the confirm dialog and
 * waits for the posted request and the toast built from the canned reply. The static member and
 * helpers are also used by RoomAdminActionsTest and RoomMemberManagerTest. This setUp therefore
 * resets the state for all three classes.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.chat.PartyVideoActivity;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.bean.ChatRoomInfoBean;
import com.renrotor.longtone.im.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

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
public class PartyMemberMenuTest {

    private final PartyMemberMenu menu = PartyMemberMenu.getInstance();
    /**
     * The member is static and mutable. Tests flip its forbidden and admin flags, so setUp must
     * restore them before every test or one test's state would leak into the next.
     */
    static final ChatRoomInfoBean member = new ChatRoomInfoBean();

    @Before
    public void setUp() {
        Backend.reset();
        // The current user id 1 differs from the member's id 7.
        AppManager.getInstance().getUserInfo().t_id = 1;
        member.setUserId(7);
        // assertChatOpened expects the idcard 7007 as the chat id and the user id 7 as t_id.
        member.setIdcard(7007);
        member.setNickName("小红");
        member.setUserAdmin(0);
        member.setUserForbidden(0);
    }

    private PartyVideoActivity room(boolean host) {
        // The room id 5 and the host flag reach the activity only through these intent extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartyVideoActivity.class)
                .putExtra(PartyVideoActivity.EXTRA_ROOM_ID, 5).putExtra(PartyVideoActivity.EXTRA_IS_HOST, host);
        return Robolectric.buildActivity(PartyVideoActivity.class, intent).setup().get();
    }

    /**
     * A clickedTab of 0 only opens the sheet. Any other value clicks the view with that id on the
     * newest dialog.
     */
    private Dialog menu(PartyVideoActivity room, int clickedTab) {
        menu.showUserMenu(room, member);
        Dialog sheet = ShadowDialog.getLatestDialog();
        if (clickedTab != 0) {
            sheet.findViewById(clickedTab).performClick();
        }
        return sheet;
    }

    static void assertVisible(Dialog sheet, int visibility, int... ids) {
        for (int id : ids) {
            assertEquals(visibility, sheet.findViewById(id).getVisibility());
        }
    }

    /**
     * Clicks a button, such as AlertDialog.BUTTON_POSITIVE, on the most recent AlertDialog, which
     * is the confirm opened by the last tab click.
     */
    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    /** The sheet's mic entry and its confirm text follow the member's forbidden flag. */
    static void assertOffersRestore(Dialog sheet) {
        assertEquals("恢复麦", ((TextView) sheet.findViewById(R.id.text_tab1)).getText().toString());
        // The latest AlertDialog must be the confirm opened by text_tab1, so this helper runs
        // right after that click.
        assertEquals("确定恢复该用户的麦吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Waits for the post to the endpoint and its reply's toast; checks it carried the param field. */
    static void posted(String url, String toast) {
        // Both conditions are awaited together because the request is recorded before its reply's
        // toast appears.
        Backend.await(() -> !Backend.received(url).isEmpty() && toast.equals(ShadowToast.getTextOfLatestToast()));
        // Only the first recorded request to the url is checked. clone() reads a copy, which
        // leaves the recorded body intact for later calls.
        assertTrue(Backend.received(url).get(0).getBody().clone().readUtf8().matches("param=.+"));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static void assertChatOpened(Intent chat) {
        // The chat intent must target ChatActivity and carry a serialized ChatInfo under
        // "chatInfo".
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals("7007", info.getId());
        assertEquals(7, info.getT_id());
    }

    @Test
    public void hostSeesAdminToggleAndMemberSeesReplyAndPrivateChat() {
        // A host viewing a member gets the mic, kick and admin tabs (1, 2, 6) but not the reply
        // and chat tabs (3, 4).
        Dialog sheet = menu(room(true), 0);
        assertEquals("小红", ((TextView) sheet.findViewById(R.id.text_name)).getText().toString());
        assertEquals("设为管理员", ((TextView) sheet.findViewById(R.id.text_tab6)).getText().toString());
        assertVisible(sheet, View.VISIBLE, R.id.text_tab1, R.id.text_tab2, R.id.text_tab6);
        assertVisible(sheet, View.GONE, R.id.text_tab3, R.id.text_tab4);

        PartyVideoActivity room = room(false);
        // For a non-host, text_tab3 writes "@name " into the room's input field and dismisses the
        // sheet.
        sheet = menu(room, R.id.text_tab3);
        assertVisible(sheet, View.GONE, R.id.text_tab1, R.id.text_tab2, R.id.text_tab6);
        assertFalse(sheet.isShowing());
        assertEquals("@小红 ", room.inputEt.getText().toString());
        // Making the current user an admin brings back tabs 1 and 2 even without host rights.
        // text_tab4 then opens the private chat.
        room.userAdmin = 1;
        assertVisible(menu(room, R.id.text_tab4), View.VISIBLE, R.id.text_tab1, R.id.text_tab2);
        assertChatOpened(shadowOf(room).getNextStartedActivity());
    }

    @Test
    public void micRequestIsAgreedOrRejected() {
        PartyVideoActivity room = room(true);
        menu.showApplyDialog("小红", 7, 0, 5, room);
        assertEquals("小红申请上麦", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Both the positive and the negative answer post to REPLY_MIC_APPLY, so the two dialogs
        // produce exactly two posts.
        answer(AlertDialog.BUTTON_POSITIVE);
        menu.showApplyDialog("小红", 7, 0, 5, room);
        answer(AlertDialog.BUTTON_NEGATIVE);
        Backend.await(() -> Backend.received(ApiUrls.REPLY_MIC_APPLY).size() == 2);
        assertEquals(2, Backend.received(ApiUrls.REPLY_MIC_APPLY).size());
    }

    @Test
    public void hostKicksAndMakesAdmin() {
        // Replies are served in order per url. The status-0 reply's message becomes the first
        // toast. The empty second reply falls back to the system_error string.
        Backend.reply(ApiUrls.KICK_ROOM_USER, "{\"m_istatus\":0,\"m_strMessage\":\"踢出失败\"}");
        Backend.reply(ApiUrls.KICK_ROOM_USER, "");
        Backend.reply(ApiUrls.SET_ROOM_ADMIN, "{\"m_istatus\":1,\"m_strMessage\":\"已设为管理员\"}");
        PartyVideoActivity room = room(true);
        // The kick tab dismisses the sheet before its confirm dialog is answered.
        assertFalse(menu(room, R.id.text_tab2).isShowing());
        answer(AlertDialog.BUTTON_POSITIVE);
        posted(ApiUrls.KICK_ROOM_USER, "踢出失败");
        menu(room, R.id.text_tab2);
        answer(AlertDialog.BUTTON_POSITIVE);
        posted(ApiUrls.KICK_ROOM_USER, room.getString(R.string.system_error));
        menu(room, R.id.text_tab6);
        answer(AlertDialog.BUTTON_POSITIVE);
        posted(ApiUrls.SET_ROOM_ADMIN, "已设为管理员");
    }

    @Test
    public void forbidRefreshesTheRoomOnlyWhenItSucceeds() {
        // For forbid, a status-0 reply toasts system_error rather than its message, and it leaves
        // roomInfoStale false. Only a status-1 reply marks the room info as stale.
        Backend.reply(ApiUrls.FORBID_ROOM_USER, "{\"m_istatus\":0,\"m_strMessage\":\"no\"}");
        Backend.reply(ApiUrls.FORBID_ROOM_USER, "{\"m_istatus\":1,\"m_strMessage\":\"已禁麦\"}");
        PartyVideoActivity room = room(true);
        menu(room, R.id.text_tab1);
        answer(AlertDialog.BUTTON_POSITIVE);
        posted(ApiUrls.FORBID_ROOM_USER, room.getString(R.string.system_error));
        assertFalse(room.roomInfoStale);
        menu(room, R.id.text_tab1);
        answer(AlertDialog.BUTTON_POSITIVE);
        Backend.await(() -> room.roomInfoStale);
        assertEquals("已禁麦", ShadowToast.getTextOfLatestToast());
        // Setting the flag on the shared bean makes the next sheet offer restore instead of
        // forbid.
        member.setUserForbidden(1);
        assertOffersRestore(menu(room, R.id.text_tab1));
    }

    @Test
    public void hostQuitsAtOnceAndMemberLeavesAfterConfirming() {
        Backend.reply(ApiUrls.QUIT_ROOM, "{\"m_istatus\":1,\"m_strMessage\":\"房间已关闭\"}");
        Backend.reply(ApiUrls.LEAVE_ROOM, "{\"m_istatus\":1,\"m_strMessage\":\"已离开\"}");
        // The host quits with no confirm dialog. A member gets a confirm, and only confirming
        // posts LEAVE_ROOM.
        menu.quitRoom(room(true));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        posted(ApiUrls.QUIT_ROOM, "房间已关闭");
        menu.quitRoom(room(false));
        answer(AlertDialog.BUTTON_POSITIVE);
        posted(ApiUrls.LEAVE_ROOM, "已离开");
    }

    @Test
    public void svgaFromTheUrlPlays() {
        // The animation file is served by the same test server. The test passes once the download
        // is handled and the view starts animating.
        String url = Backend.SERVER.url("/seat.svga").toString();
        Backend.reply(url, "SVGA");
        SVGAImageView view = new SVGAImageView(RuntimeEnvironment.getApplication());
        menu.playSvgaFromUrl(url, room(true), view);
        Backend.await(view::isAnimating);
        assertTrue(view.isAnimating());
    }
}
