/*
 * Exercises VideoChatGiftHelper on a real VideoChatActivity. showGift updates the call screen's
 * gift banner: its count, its "xN" label, its description prefix and its icon. The combo test
 * advances the main looper to show the banner hiding and the count clearing after the display
 * time. The second test checks that the low-balance dialog leads to ChargeActivity.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.ChargeActivity;
import com.renrotor.longtone.activity.VideoChatActivity;
import com.renrotor.longtone.bean.CustomMessageBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoChatGiftHelperTest {

    private VideoChatActivity activity;
    private final VideoChatGiftHelper helper = VideoChatGiftHelper.getInstance();

    @Before
    public void callScreen() {
        activity = Robolectric.buildActivity(VideoChatActivity.class).setup().get();
    }

    private static CustomMessageBean gift(String name, int gold) {
        CustomMessageBean bean = new CustomMessageBean();
        bean.gift_name = name;
        bean.gold_number = gold;
        return bean;
    }

    private String number() {
        return activity.binding.giftNumberTv.getText().toString();
    }

    @Test
    public void comboCountsRepeatsGoldenGiftsStartOverAndTheBannerHidesAfterThreeSeconds() {
        // Three identical gifts with flags (true, false) count up to 3, shown as "x3" after the
        // send_to prefix.
        for (int i = 0; i < 3; i++) {
            helper.showGift(activity, gift("玫瑰", 0), true, false);
        }
        assertEquals(3, activity.mSingleTimeSendGiftCount);
        assertEquals("x3", number());
        assertEquals(activity.getString(R.string.send_to) + "玫瑰", activity.binding.giftDesTv.getText().toString());

        // With the flags (false, true), a gold gift resets the count to 1. It shows its gold
        // amount (520) as the number, the send_you prefix and the gold icon.
        helper.showGift(activity, gift("金币", 520), false, true);
        assertEquals(1, activity.mSingleTimeSendGiftCount);
        assertEquals("x520", number());
        assertEquals(activity.getString(R.string.send_you) + "金币", activity.binding.giftDesTv.getText().toString());
        assertEquals(R.drawable.ic_gold, shadowOf(activity.binding.giftIv.getDrawable()).getCreatedFromResId());
        // A gift different from the previous one restarts the combo at 1 rather than adding to it.
        helper.showGift(activity, gift("玫瑰", 0), true, false); // another gift starts over
        assertEquals(1, activity.mSingleTimeSendGiftCount);

        // 2.9 s after the last gift the banner is still visible. One more second, past three
        // seconds, hides it and clears the count to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, activity.binding.giftLl.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, activity.mSingleTimeSendGiftCount);
        assertEquals(View.GONE, activity.binding.giftLl.getVisibility());
    }

    @Test
    public void lowBalanceDialogOpensTheChargeScreen() {
        helper.showMoneyNotEnoughDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking charge starts ChargeActivity and also dismisses the dialog.
        dialog.findViewById(R.id.charge_tv).performClick();
        assertEquals(ChargeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }
}
