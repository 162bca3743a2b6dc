/*
 * Drives the call-room helper against a MultipleVideoActivity built by Robolectric. The setup
 * fixes the local user as id 1 and the room's host as id 3. Each test seats users through
 * bindUser, then reads the activity's roles, RTC engine and sent room messages to check seating,
 * mute toggles, kick messages, exit handling and SVGA playback.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.MultipleVideoActivity;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.bean.MansionUserInfoBean;
import com.renrotor.longtone.bean.Role;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;

import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class CallActionHelperTest {

    /**
     * Rebuilt before every test, so seats and sent messages from one test never reach the next.
     */
    private MultipleVideoActivity room;
    private final CallActionHelper helper = CallActionHelper.getInstance();

    @Before
    public void roomHostedBy3() {
        Backend.reset();
        // Set before the activity is built; the kick message later carries this id as fromId (1).
        AppManager.getInstance().getUserInfo().t_id = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultipleVideoActivity.class)
                .putExtra(MultipleVideoActivity.EXTRA_HOST_ID, 3);
        room = Robolectric.buildActivity(MultipleVideoActivity.class, intent).setup().get();
    }

    private Role seat(int uid, String nickName) {
        MansionUserInfoBean bean = new MansionUserInfoBean();
        bean.t_nickName = nickName;
        // Always takes the role at index 2, so two seat() calls use the same seat; the second test
        // relies on the kick having freed it.
        Role role = room.roleList.get(2);
        helper.bindUser(uid, role, bean, room);
        return role;
    }

    private static int icon(ImageView view) {
        // Compares the resource id the drawable was created from, so this only works for drawables
        // set from a resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void userIsSeatedOnceAndMuted() {
        Role role = seat(7, "小红");
        assertTrue(role.isJoinRoom);
        assertEquals("小红", role.getNickName());
        // Binding uid 7 again to another seat is refused and seat 4 stays empty, so a user is
        // seated at most once.
        helper.bindUser(7, room.roleList.get(4), new MansionUserInfoBean(), room);
        assertFalse(room.roleList.get(4).isJoinRoom);

        ImageView icon = new ImageView(room);
        // On the local role the toggle flips local audio mute and swaps the icon; a second call
        // restores the unmuted state and icon.
        helper.toggleMute(room.localRole, icon, room);
        assertTrue(room.rtcEngine.isLocalAudioMuted());
        assertEquals(R.drawable.multiple_chat_mute_selected, icon(icon));
        helper.toggleMute(room.localRole, icon, room);
        assertFalse(room.rtcEngine.isLocalAudioMuted());
        assertEquals(R.drawable.multiple_chat_mute_unselected, icon(icon));

        // On a remote role the toggle mutes that uid's incoming audio (7) and leaves the local
        // microphone unmuted.
        helper.toggleSpeakerMute(role, icon, room);
        assertTrue(room.rtcEngine.isRemoteAudioMuted(7));
        assertFalse(room.rtcEngine.isLocalAudioMuted());
        assertEquals(R.drawable.multiple_chat_speaker_selected, icon(icon));
    }

    @Test
    public void removedHostIsKickedAndTheRoomClosesWhenItsHostLeaves() {
        Role role = seat(7, "小红");
        helper.showRemoveVideoHostDialog(room, role);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog posts work to the main looper; idling it lets the kick be sent
        // before the message list is read.
        shadowOf(room.getMainLooper()).idle();
        JSONObject kick = JSON.parseObject(new String(room.roomMessages.get(0).getData(), StandardCharsets.UTF_8));
        assertEquals("kickUser", kick.getString("type"));
        assertEquals(1, kick.getIntValue("fromId"));
        assertEquals(7, kick.getIntValue("toId"));
        assertEquals("小红", kick.getString("nickName"));
        assertFalse(role.isJoinRoom);

        seat(8, "小明");
        // A seated non-host leaving clears its seat's join flag and nickname but keeps the room
        // open; only the exit of uid 3, the host, finishes the activity.
        helper.handleUserExit(8, 0, room);
        assertFalse(room.roleList.get(2).isJoinRoom);
        assertNull(room.roleList.get(2).getNickName());
        assertFalse(room.isFinishing());
        helper.handleUserExit(3, 0, room);
        assertTrue(room.isFinishing());
    }

    @Test
    public void svgaFromTheUrlPlaysOnTheRoomView() {
        String url = Backend.SERVER.url("/gift.svga").toString();
        Backend.reply(url, "SVGA");
        helper.loadGif(url, room);
        // Waits on the main looper until the downloaded SVGA starts animating on the room's view.
        Backend.await(() -> room.mGifSv.isAnimating());
        assertTrue(room.mGifSv.isAnimating());
    }
}
