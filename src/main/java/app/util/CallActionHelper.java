/*
 * Drives the group call screens by working directly on the audio and video activities' public
 * fields. It plays an SVGA animation from a URL in the video screen, binds users to seats, and
 * toggles the local microphone or a remote user's sound through the activity's rtcEngine. It also
 * confirms and broadcasts a host's removal as a room message, and handles a user leaving. Seat
 * state lives in the activity's roleList and roleAdapter; the helper itself holds only its lazily
 * created single instance.
 */
package app.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.ImCustomMessage;
import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.MultipleAudioActivity;
import com.renrotor.longtone.activity.MultipleVideoActivity;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.bean.MansionUserInfoBean;
import com.renrotor.longtone.bean.Role;

import java.net.MalformedURLException;
import java.net.URL;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.common.DialogUtils;

public class CallActionHelper {

    public static CallActionHelper instance;
    /**
     * The instance is created on the first call and the same object is returned afterwards.
     */
    public static CallActionHelper getInstance() {
        if(instance==null) {
            instance = new CallActionHelper();
        }
        return instance;
    }

    /**
     * A null or empty URL returns at once, and a malformed URL is caught and printed, so in both
     * cases no animation appears. Decoding runs asynchronously, and only its completion callback
     * touches mGifSv; a failed parse leaves the view unchanged.
     */
    public void loadGif(String imageUrl, MultipleVideoActivity activity) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        SVGAParser parser = new SVGAParser(activity);
        try {
            parser.decodeFromURL(new URL(imageUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // The parse can finish after the screen started closing, so the view is left
                    // alone in that case.
                    if (activity.isFinishing()) {
                        return;
                    }
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    activity.mGifSv.setImageDrawable(drawable);
                    activity.mGifSv.startAnimation();
                }
                @Override
                public void onError() {}
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The seat role is claimed by uid unless another joined seat already holds that uid. For
     * example, with uid 7 joined in seat 2, binding uid 7 to seat 4 returns without changing
     * anything. A null role is ignored.
     */
    public void bindUser(int uid, Role role, MansionUserInfoBean bean, MultipleVideoActivity activity) {
        if (role == null) {
            return;
        }
        // do nothing if the user already sits in another joined seat
        for (Role item: activity.roleList) {
            // While the local user is in the room, the local seat is left out of the check, so
            // matching it does not block the bind.
            if (item==activity.localRole&&activity.localRole.isJoinRoom) {
                continue;
            }
            if (item.uid==uid&&item.isJoinRoom) {
                return;
            }
        }
        role.bind(uid);
        role.setUserInfo(bean);
        // The row refresh is posted to the UI thread and targets the position of this role in
        // roleList.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.roleAdapter.notifyItemChanged(activity.roleList.indexOf(role));
            }
        });
    }

    /**
     * The new mute value is stored on the role first and then read back for the engine call and
     * the icon. For example, muted false becomes true, so the local stream is muted and the
     * selected icon is shown.
     */
    public void toggleAudioMute(Role role, ImageView imageView, MultipleAudioActivity activity) {
        boolean muted = !role.muted;
        role.setMuted(muted);
        activity.rtcEngine.muteLocalAudioStream(role.muted);
        imageView.setImageResource(role.muted ? R.drawable.multiple_chat_mute_selected : R.drawable.multiple_chat_mute_unselected);
    }

    public void toggleMute(Role role, ImageView imageView, MultipleVideoActivity activity) {
        boolean muted = !role.muted;
        role.setMuted(muted);
        activity.rtcEngine.muteLocalAudioStream(role.muted);
        imageView.setImageResource(role.muted ? R.drawable.multiple_chat_mute_selected : R.drawable.multiple_chat_mute_unselected);
    }

    /**
     * Cancel does nothing. Confirm refreshes the seat's row, broadcasts a kickUser room message
     * carrying the sender's own t_id and the removed host's uid and nickname, and then resets the
     * role. The reset comes last so the message still reads the host's uid and nickname.
     */
    public void showRemoveAudioHostDialog(MultipleAudioActivity activity, Role role) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("确定移除该主播吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.roleAdapter.notifyItemChanged(activity.roleList.indexOf(role));
                        TIMCustomElem customElem = ImCustomMessage.buildRoomMessage("kickUser", AppManager.getInstance().getUserInfo().t_id, role.uid, role.getNickName());
                        activity.sendRoomMessage(customElem, null);
                        role.reset();
                    }
                })
                .create();
        dialog.show();
        // The style is applied after show(), once the dialog's views have been created.
        DialogUtils.applyStyle(dialog);
    }

    public void handleUserExit(int uid, int row, MultipleVideoActivity activity) {
        // The host leaving ends the whole call screen; any other user is only taken off their
        // seat.
        if (uid==activity.hostRole.uid) {
            activity.finish();
        } else {
            activity.removeUser(uid);
        }
    }

    /**
     * This is the same confirm, broadcast and reset sequence as the audio version, but for the
     * video screen.
     */
    public void showRemoveVideoHostDialog(MultipleVideoActivity activity, Role role) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("确定移除该主播吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.roleAdapter.notifyItemChanged(activity.roleList.indexOf(role));
                        TIMCustomElem customElem = ImCustomMessage.buildRoomMessage("kickUser", AppManager.getInstance().getUserInfo().t_id, role.uid, role.getNickName());
                        activity.sendRoomMessage(customElem, null);
                        role.reset();
                    }
                })
                .create();
        dialog.show();
        DialogUtils.applyStyle(dialog);
    }

    /**
     * Unlike toggleMute, this flips mutedAudio and silences or restores only this role's remote
     * stream on this device, leaving the local microphone as it is.
     */
    public void toggleSpeakerMute(Role role, ImageView imageView, MultipleVideoActivity activity) {
        boolean muted = !role.mutedAudio;
        role.setMutedAudio(muted);
        activity.rtcEngine.muteRemoteAudioStream(role.uid, role.mutedAudio);
        imageView.setImageResource(role.mutedAudio ? R.drawable.multiple_chat_speaker_selected : R.drawable.multiple_chat_speaker_unselected);
    }
}
