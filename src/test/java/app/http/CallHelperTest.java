package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.AudioChatActivity;
import com.renrotor.longtone.activity.MainActivity;
import com.renrotor.longtone.activity.VideoChatActivity;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.bean.AVChatBean;
import com.renrotor.longtone.dialog.RechargeDialog;
import com.renrotor.longtone.dialog.VipDialog;
import com.renrotor.longtone.socket.ConnectHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.ApiUrls;
import app.util.LoadingDialogHelper;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class CallHelperTest {

    private MainActivity activity;

    @BeforeClass
    public static void backend() {
        Backend.reset();
    }

    @Before
    public void connectedUser() {
        Backend.reset();
        AppManager.getInstance().getUserInfo().t_id = 1;
        AppManager.getInstance().getUserInfo().t_role = 0;
        ConnectHelper.get().setConnected(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.reply(ApiUrls.callRequestUrl, "{\"m_istatus\":1,\"m_object\":{\"roomId\":77,\"coverRole\":1}}");
        Backend.reply(ApiUrls.rtcTokenUrl, "{\"m_istatus\":1,\"m_object\":{\"rtcToken\":\"tok\"}}");
    }

    private Intent awaitStarted() {
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void chosenCallTypeReachesItsScreenWithTheServersBeanAndToken() {
        Backend.reply(ApiUrls.callUrl, "{\"m_istatus\":1}");
        Backend.reply(ApiUrls.coverCallUrl, "{\"m_istatus\":1}");
        new CallHelper(activity, false, 9, 99).chooseCallType();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        Intent video = awaitStarted();
        assertEquals(VideoChatActivity.class.getName(), video.getComponent().getClassName());
        AVChatBean bean = (AVChatBean) video.getSerializableExtra(VideoChatActivity.EXTRA_CHAT_BEAN);
        assertEquals(1, bean.chatType);
        assertEquals(77, bean.roomId);
        assertEquals("tok", bean.sign);
        assertEquals(9, bean.otherId);
        assertEquals(99, bean.t_idcard);
        assertTrue(bean.isRequest);
        assertTrue(bean.countdown); // the caller is no anchor
        assertTrue(Backend.received(ApiUrls.callUrl).get(0).getBody().readUtf8().matches("param=.+"));

        new CallHelper(activity, true, 9, 99).startVoiceCall();
        Intent voice = awaitStarted();
        assertEquals(AudioChatActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals(2, ((AVChatBean) voice.getSerializableExtra(AudioChatActivity.EXTRA_CHAT_BEAN)).chatType);
        assertEquals(1, Backend.received(ApiUrls.coverCallUrl).size());
    }

    @Test
    public void refusedCallsShowTheirDialogOrMessage() {
        Backend.reply(ApiUrls.callUrl, "{\"m_istatus\":-4}");
        Backend.reply(ApiUrls.callUrl, "{\"m_istatus\":-7,\"m_strMessage\":\"开通VIP才能通话\"}");
        Backend.reply(ApiUrls.callUrl, "{\"m_istatus\":-2}");
        CallHelper helper = new CallHelper(activity, false, 9, 99);

        helper.startVideoCall();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        helper.startVideoCall();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof VipDialog);
        assertEquals("开通VIP才能通话", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());

        helper.startVideoCall();
        String busy = activity.getString(R.string.busy_actor);
        Backend.await(() -> busy.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(busy, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedTokenEndsTheLoading() {
        Backend.reset();
        Backend.reply(ApiUrls.callRequestUrl, "{\"m_istatus\":1,\"m_object\":{\"roomId\":77,\"coverRole\":1}}");
        Backend.reply(ApiUrls.rtcTokenUrl, "{\"m_istatus\":0}");
        // the loading dialog shows over the app's BaseActivity screens, such as a call screen
        new CallHelper(Robolectric.buildActivity(VideoChatActivity.class).setup().get(), false, 9, 99).startVideoCall();
        Backend.await(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoadingDialogHelper.getInstance().dialog.isShowing());
    }

    @Test
    public void aReplyForACollectedScreenIsDropped() {
        // a null activity is what the weak reference gives once the screen is collected
        new CallHelper(null, false, 9, 99).startVideoCall();
        Backend.await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertEquals(1, Backend.received(ApiUrls.callRequestUrl).size());
    }

    @Test
    public void selfCallsAndBrokenSocketsSendNothing() {
        Dialog before = ShadowDialog.getLatestDialog();
        new CallHelper(activity, false, 1, 0).startVideoCall();
        new CallHelper(activity, false, 1, 0).chooseCallType();
        assertEquals(before, ShadowDialog.getLatestDialog());

        ConnectHelper.get().setConnected(false);
        new CallHelper(activity, false, 9, 99).startVoiceCall();
        AlertDialog reconnect = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前连接已断开，正在为您重连中", shadowOf(reconnect).getMessage());
        reconnect.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(ConnectHelper.get().isConnected());

        assertEquals(0, OkHttpUtils.getInstance().getOkHttpClient().dispatcher().queuedCallsCount()
                + OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount());
    }
}
