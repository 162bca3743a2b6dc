/*
 * Opens a ChatActivity for a one-to-one chat and tests the chat helper's send rules and profile
 * card. The setup queues the peer's profile reply, sets the local user's id, sex and role, and
 * waits until the fragment holds the loaded target user. Each test then changes the target's sex
 * or role to choose which rule applies. Sends go through the input layout's send button, so they
 * take the same path as a tap.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.ChargeActivity;
import com.renrotor.longtone.activity.PersonInfoActivity;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.bean.ChatUserInfo;
import com.renrotor.longtone.im.ChatActivity;
import com.renrotor.longtone.im.ChatFragment;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.config.ApiUrls;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChatHelperTest {

    private ChatActivity activity;
    private ChatFragment fragment;

    /**
     * I am user 7, sex 1, role 0; the chat is with user 42 (IM id 9001), whose profile the server
     * answers when the chat opens: Amy, sex 0, role 1.
     */
    @Before
    public void openChat() {
        Backend.reset();
        // The label list (one entry) and the album (two paths) in this reply give the item counts
        // of the card's two lists checked later.
        Backend.reply(ApiUrls.GET_PERSON_INFO, "{\"m_istatus\":1,\"m_object\":{\"t_sex\":0,\"t_role\":1,\"nickName\":\"Amy\","
                + "\"t_autograph\":\"hi there\",\"userAlbumInfo\":[\"/none/1.jpg\",\"/none/2.jpg\"],\"lable\":[{\"t_label_name\":\"music\"}]}}");
        ChatUserInfo me = AppManager.getInstance().getUserInfo();
        me.t_id = 7;
        me.t_sex = 1;
        me.t_role = 0;
        ChatInfo chat = new ChatInfo();
        // The IM id names the conversation, while t_id 42 is the backend user id that the profile
        // card later passes to PersonInfoActivity.
        chat.setId("9001");
        chat.setT_id(42);
        Intent intent = new Intent(AppManager.getInstance(), ChatActivity.class).putExtra("chatInfo", chat);
        activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        fragment = (ChatFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Until the profile has loaded, targetUser is null and the tests' sex and role changes
        // would have nothing to act on.
        Backend.await(() -> fragment.targetUser != null);
    }

    private void send(String text) {
        fragment.chatLayout.getInputLayout().getInputText().setText(text);
        fragment.chatLayout.getInputLayout().mSendButton.performClick();
    }

    @Test
    public void onlyTheServersTextIsSentAndItsRefusalsSendNothing() {
        // Three replies are queued in order, one per send: status 1 carrying rewritten text,
        // status 0 carrying a refusal message, and status -1.
        Backend.reply(ApiUrls.SEND_TEXT, "{\"m_istatus\":1,\"m_object\":{\"sendText\":\"hello, checked\"}}");
        Backend.reply(ApiUrls.SEND_TEXT, "{\"m_istatus\":0,\"m_strMessage\":\"blocked\"}");
        Backend.reply(ApiUrls.SEND_TEXT, "{\"m_istatus\":-1,\"m_strMessage\":\"no coins\"}");

        send("hello");
        Backend.await(() -> fragment.chatLayout.getMessages().size() == 1);
        // Both the shown message and the IM conversation's last message carry the server's
        // returned text, not the typed text.
        assertEquals("hello, checked", fragment.chatLayout.getMessages().get(0).getExtra());
        assertEquals("hello, checked", TIMManager.getInstance().getConversation(TIMConversationType.C2C, "9001").getLastMsg().getText());
        // The request body is form-encoded as a single param field.
        assertTrue(Backend.received(ApiUrls.SEND_TEXT).get(0).getBody().readUtf8().matches("param=.+"));

        send("spam");
        // Status 0 shows the server's message as a toast and adds no chat message.
        Backend.await(() -> "blocked".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("blocked", ShadowToast.getTextOfLatestToast());

        send("more");
        // Status -1 opens ChargeActivity instead of sending, so the message count stays at 1.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, fragment.chatLayout.getMessages().size());
    }

    @Test
    public void sameSexOrBothRole0AsksNoServer() {
        // Same sex as the local user (1): the send is refused locally with the
        // sex_can_not_communicate toast.
        fragment.targetUser.t_sex = 1;
        send("hi");
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.sex_can_not_communicate), ShadowToast.getTextOfLatestToast());

        fragment.targetUser.t_sex = 0;
        // Opposite sex, but both users now have role 0, so the can_not_communicate toast is shown
        // instead.
        fragment.targetUser.t_role = 0;
        send("hi");
        Backend.await(() -> activity.getString(R.string.can_not_communicate).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.can_not_communicate), ShadowToast.getTextOfLatestToast());
        // Neither refusal reaches the backend.
        assertEquals(0, Backend.received(ApiUrls.SEND_TEXT).size());
    }

    @Test
    public void loadedProfileShowsItsCardOnceForSex0AndOpensTheProfile() {
        assertTrue(Backend.received(ApiUrls.GET_PERSON_INFO).get(0).getBody().readUtf8().matches("param=.+"));
        // The target has sex 0, so the card is inflated into the header container as its only
        // child.
        ChatHelper.getInstance().showProfileCard(fragment);
        assertEquals(View.VISIBLE, fragment.headerContainer.getVisibility());
        assertEquals(1, fragment.headerContainer.getChildCount());
        View card = fragment.headerContainer.getChildAt(0);
        assertEquals("Amy", ((TextView) card.findViewById(R.id.text_name)).getText().toString());
        assertEquals("hi there", ((TextView) card.findViewById(R.id.text_desc)).getText().toString());
        assertEquals(1, ((RecyclerView) card.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) card.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        // The card's follow label is stored on the fragment.
        assertSame(card.findViewById(R.id.text_follw), fragment.followText);

        // A tap on the card's background opens PersonInfoActivity with the target's backend id,
        // 42.
        card.findViewById(R.id.ll_bg).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(42, opened.getIntExtra("userId", 0));

        // The header is cleared, then a target with sex 1 gets no card.
        fragment.headerContainer.removeAllViews();
        fragment.targetUser.t_sex = 1;
        ChatHelper.getInstance().showProfileCard(fragment);
        assertEquals(0, fragment.headerContainer.getChildCount());
    }
}
