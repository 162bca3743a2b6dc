/*
 * Opens ProtectListDialog with 42, the value later sent as coverConsumeUserId, over
 * DelistingActivity. A balance of 88 and a two-gift guard list are queued first, and setup waits
 * until both are shown. The tests cover picking a gift from the grid and sending it, a reward tap
 * doing nothing before the list loads, the charge button and an m_istatus -1 reply each opening
 * ChargeActivity, and any other failed reply closing the dialog with only its message. Because the
 * send request is encrypted, its parameters are checked through ApiClient.params.
 */
package com.renrotor.longtone.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.renrotor.longtone.activity.ChargeActivity;
import com.renrotor.longtone.activity.wisdom.DelistingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.config.ApiUrls;
import app.config.GiftApi;
import app.util.ApiClient;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class ProtectListDialogTest {

    private DelistingActivity activity;
    private ProtectListDialog dialog;

    @Before
    public void setUp() {
        Backend.reset();
        Backend.reply(ApiUrls.GET_BALANCE, "{\"m_istatus\":1,\"m_object\":{\"amount\":88}}");
        Backend.reply(GiftApi.GET_GUARD_GIFT_LIST, "{\"m_istatus\":1,\"m_object\":["
                + "{\"t_gift_id\":5,\"t_gift_name\":\"守护之心\",\"t_gift_gold\":99},"
                + "{\"t_gift_id\":7,\"t_gift_name\":\"守护之翼\",\"t_gift_gold\":520}]}");
        activity = Robolectric.buildActivity(DelistingActivity.class).setup().get();
        dialog = new ProtectListDialog(activity, 42);
        dialog.show();
        // The balance and gift requests finish independently, so setup waits for both the grid
        // adapter and the balance text.
        Backend.await(() -> dialog.binding.giftRv.getAdapter() != null
                && dialog.binding.goldTv.getText().length() > 0);
    }

    @Test
    public void opensWithBalanceAndGridThenSendsTheTappedGiftAndCloses() {
        assertEquals("可用金币：88", dialog.binding.goldTv.getText().toString());
        assertEquals(2, dialog.binding.giftRv.getAdapter().getItemCount());
        // The first gift, id 5, is selected before any tap.
        assertEquals(5, dialog.selectedGift.t_gift_id);

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame lays the grid out
        dialog.binding.giftRv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(7, dialog.selectedGift.t_gift_id);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The selected state is drawn on a later frame, hence the second idle before isSelected is
        // checked.
        assertTrue(dialog.binding.giftRv.findViewHolderForAdapterPosition(1).itemView.isSelected());

        Backend.reply(ApiUrls.SEND_GIFT, "{\"m_istatus\":1,\"m_strMessage\":\"ok\"}");
        dialog.binding.rewardTv.performClick();
        // The reward view turns unclickable as soon as it is tapped, before the reply comes back.
        assertFalse(dialog.binding.rewardTv.isClickable());
        Backend.await(() -> !dialog.isShowing());

        assertFalse(dialog.isShowing());
        assertEquals("守护成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Backend.received(ApiUrls.SEND_GIFT).size());
        // the encrypted form can't be read back; the map ApiClient encoded can
        assertEquals("7", ApiClient.params.get("giftId"));
        assertEquals("1", ApiClient.params.get("isGuard"));
        assertEquals("42", ApiClient.params.get("coverConsumeUserId"));
    }

    @Test
    public void rewardBeforeTheListHasLoadedSendsNothing() {
        // Tapped straight after show, before its own list has loaded.
        ProtectListDialog early = new ProtectListDialog(activity, 42);
        early.show();
        early.binding.rewardTv.performClick();
        assertTrue(Backend.received(ApiUrls.SEND_GIFT).isEmpty());
    }

    @Test
    public void chargeButtonAndMinusOneReplyOpenTheChargeScreen() {
        ShadowActivity shadow = shadowOf(activity);
        dialog.binding.chargeTv.performClick();
        assertEquals(ChargeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The charge button opens ChargeActivity and leaves the dialog open.
        assertTrue(dialog.isShowing());

        Backend.reply(ApiUrls.SEND_GIFT, "{\"m_istatus\":-1,\"m_strMessage\":\"余额不足\"}");
        dialog.binding.rewardTv.performClick();
        // With m_istatus -1 the dialog closes, the message is toasted and ChargeActivity is
        // started.
        Backend.await(() -> !dialog.isShowing());

        assertEquals(ChargeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherFailedSendClosesWithTheMessageOnly() {
        Backend.reply(ApiUrls.SEND_GIFT, "{\"m_istatus\":0,\"m_strMessage\":\"守护失败\"}");
        dialog.binding.rewardTv.performClick();
        Backend.await(() -> !dialog.isShowing());

        assertFalse(dialog.isShowing());
        assertEquals("守护失败", ShadowToast.getTextOfLatestToast());
        // With m_istatus 0, no screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
