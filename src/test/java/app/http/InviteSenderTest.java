package app.http;

import static org.junit.Assert.assertEquals;

import com.renrotor.longtone.R;
import com.renrotor.longtone.base.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.config.ApiUrls;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class InviteSenderTest {

    @Before
    public void backend() {
        Backend.reset();
    }

    private static String awaitToast(String text) {
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void invitesGoToTheirUrlAndTheResultIsShown() {
        Backend.reply(ApiUrls.inviteUrl, "{\"m_istatus\":1,\"m_strMessage\":\"邀请成功\"}");
        new InviteSender().sendInvite(5, false);
        assertEquals("邀请成功", awaitToast("邀请成功"));

        Backend.reply(ApiUrls.coverInviteUrl, "{\"m_istatus\":1}");
        new InviteSender().sendInvite(5, true);
        String sent = AppManager.getInstance().getString(R.string.invite_sent);
        assertEquals(sent, awaitToast(sent));

        Backend.reset();
        Backend.reply(ApiUrls.inviteUrl, "{\"m_istatus\":-1,\"m_strMessage\":\"对方已拒绝邀请\"}");
        new InviteSender().sendInvite(5, false);
        assertEquals("对方已拒绝邀请", awaitToast("对方已拒绝邀请"));
        assertEquals(1, Backend.received(ApiUrls.inviteUrl).size());

        Backend.reset();
        Backend.reply(ApiUrls.inviteUrl, "");
        new InviteSender().sendInvite(5, false);
        String error = AppManager.getInstance().getString(R.string.system_error);
        assertEquals(error, awaitToast(error));
    }
}
