/*
 * Drives MansionInviteDialog, opened with 3, against replies queued on Backend. Setup serves a
 * first page of ten users, waits until all ten are bound, and then resets Backend so each test's
 * own queued replies are the only ones left. The tests check the online-state label and colour of
 * each row, paging by load-more, search by id with its empty text, and the invite button after a
 * refused and an accepted invite. Rows are read through row(), which forces a layout so that view
 * holders exist.
 */
package com.renrotor.longtone.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrotor.longtone.R;
import com.renrotor.longtone.base.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.config.ApiUrls;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class MansionInviteDialogTest {

    /** The header and footer a refresh layout's gestures need. */
    private MansionInviteDialog dialog;
    private RecyclerView list;

    private static String page(String users) {
        // Wraps a comma-separated run of user objects in a success reply; page("") gives an empty
        // m_object array.
        return "{\"m_istatus\":1,\"m_object\":[" + users + "]}";
    }

    @Before
    public void openWithAFullFirstPage() {
        Backend.reset();
        AppManager.getInstance().getUserInfo().t_id = 1;
        StringBuilder users = new StringBuilder("{\"t_id\":7,\"t_nickName\":\"小红\"},{\"t_id\":8,\"t_onLine\":2}");
        // Ids 10 to 17 pad the page to ten users: 7 and 8, then eight more.
        for (int id = 10; id < 18; id++) users.append(",{\"t_id\":").append(id).append("}");
        Backend.reply(ApiUrls.MANSION_INVITE_LIST, page(users.toString()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new MansionInviteDialog(activity, 3);
        dialog.show();
        list = dialog.findViewById(R.id.content_rv);
        settleUntil(10);
        // Clears the first-page reply, so the replies a test queues are consumed in the order it
        // queues them.
        Backend.reset();
    }

    /** Waits for the list to hold count rows, then lets the refresh layout's animation end. */
    private void settleUntil(int count) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.await(() -> list.getAdapter().getItemCount() == count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private TextView row(int position, int id) {
        // Measuring and laying out at 720x1280 makes the RecyclerView create and bind holders;
        // without it findViewHolderForAdapterPosition finds nothing for rows that were never laid
        // out.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void search(String id) {
        EditText search = dialog.findViewById(R.id.search_et);
        search.setText(id);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void pagesOfUsersWithOnlineStateSearchByIdAndEmptyText() {
        assertEquals("小红", row(0, R.id.nick_name).getText().toString());
        // User 7 has no t_onLine and shows as 空闲 on a green badge, user 8 with t_onLine 2 shows
        // 离线, and t_onLine 1 later reads 忙碌.
        assertEquals("空闲", row(0, R.id.online_tv).getText().toString());
        assertEquals(R.drawable.corner_solid_green, shadowOf(row(0, R.id.online_tv).getBackground()).getCreatedFromResId());
        assertEquals("离线", row(1, R.id.online_tv).getText().toString());

        // The three replies are used in order: the load-more page adds user 9 as row 10, the
        // search for 8 returns 小明, and the search for 9 gets the empty page.
        Backend.reply(ApiUrls.MANSION_INVITE_LIST, page("{\"t_id\":9,\"t_onLine\":1}"));
        Backend.reply(ApiUrls.MANSION_INVITE_LIST, page("{\"t_id\":8,\"t_nickName\":\"小明\"}"));
        Backend.reply(ApiUrls.MANSION_INVITE_LIST, page(""));
        // autoLoadMore fires the refresh layout's load-more path, so the next page is requested
        // and appended after the ten rows.
        dialog.refreshLayout.autoLoadMore();
        settleUntil(11);
        assertEquals("忙碌", row(10, R.id.online_tv).getText().toString());

        // A search replaces the list instead of appending to it, so the count drops from 11 to 1.
        search("8");
        settleUntil(1);
        assertEquals("小明", row(0, R.id.nick_name).getText().toString());
        search("9");
        settleUntil(0);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.empty_tv).getVisibility());
    }

    @Test
    public void inviteMarksItsRowInvitedOnceTheServerAccepts() {
        // The first invite is refused with m_istatus 0, so its m_strMessage is toasted and the
        // button keeps its label; the second is accepted.
        Backend.reply(ApiUrls.INVITE_TO_MANSION, "{\"m_istatus\":0,\"m_strMessage\":\"对方不在线\"}");
        Backend.reply(ApiUrls.INVITE_TO_MANSION, "{\"m_istatus\":1}");
        row(1, R.id.invite_btn).performClick();
        Backend.await(() -> "对方不在线".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("邀请", row(1, R.id.invite_btn).getText().toString());

        row(1, R.id.invite_btn).performClick();
        Backend.await(() -> "邀请已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已邀请", row(1, R.id.invite_btn).getText().toString());
        // Only the invited row changes to 已邀请 and row 0 keeps 邀请, so the mark is kept per row.
        assertEquals("邀请", row(0, R.id.invite_btn).getText().toString());

        // A third tap on an already invited row sends nothing: once the looper idles, the server
        // has still seen only the two earlier invites.
        row(1, R.id.invite_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Backend.received(ApiUrls.INVITE_TO_MANSION).size());
    }
}
