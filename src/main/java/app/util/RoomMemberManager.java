/*
 * Room moderation for PartyFriendActivity. showUserInfoDialog opens a bottom sheet for one member,
 * and its tabs lead to confirm dialogs for forbid, admin and kick, to the reply input, or to a
 * one-to-one chat. Each confirmed action posts its parameters, encoded by RequestParams into one
 * "param" field, to a server endpoint and reports the server message in a toast; only
 * toggleForbidden also refreshes the member list. Join-request answers, leaving, closing the room
 * and SVGA avatar playback use the same request pattern. The only shared state is the lazily
 * created singleton; every request is asynchronous and leaves the UI unchanged until its callback
 * runs.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.chat.PartyFriendActivity;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.base.BaseResponse;
import com.renrotor.longtone.bean.ChatRoomInfoBean;
import com.renrotor.longtone.im.ChatActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.config.ApiUrls;

import app.http.ResponseCallback;

import app.common.AppLog;
import app.common.DialogUtils;
import app.common.RequestParams;
import app.common.ResourceUtils;
import app.common.ToastUtils;

import okhttp3.Call;

/**
 * 房间成员操作：封禁、踢人、管理员设置等。
 */
public class RoomMemberManager {

    private static RoomMemberManager instance;

    /**
     * Created on the first call and reused after that.
     */
    public static RoomMemberManager getInstance() {
        if (instance == null) {
            instance = new RoomMemberManager();
        }
        return instance;
    }

    public void showAdminDialog(final PartyFriendActivity activity, final ChatRoomInfoBean member) {
        // The value sent is the opposite of the member's current flag. A flag of 1 sends "0" with
        // ktv_msg_8; any other value sends "1" with ktv_msg_9.
        int userAsAdmin = member.getUserAdmin();
        final String adminStatus;
        String msg;
        if (userAsAdmin == 1) {
            adminStatus = "0";
            msg = ResourceUtils.getString(R.string.ktv_msg_8);
        } else {
            adminStatus = "1";
            msg = ResourceUtils.getString(R.string.ktv_msg_9);
        }
        AlertDialog warnDialog = new AlertDialog.Builder(activity).setMessage(msg)
                .setPositiveButton(com.faceunity.nama.R.string.confirm, (dialog, which) -> setAdminStatus(activity, member, adminStatus, dialog, which))
                .setNegativeButton(com.faceunity.nama.R.string.cancel, (dialog, which) -> cancelAdminDialog(dialog, which))
                .create();
        warnDialog.show();
        // Called after show(), once the AlertDialog has created its button views.
        DialogUtils.applyStyle(warnDialog);
    }


    public void showCloseRoomDialog(final PartyFriendActivity activity) {
        // A non-owner is asked to confirm and then goes through closeRoom to CLOSE_ROOM. The owner
        // posts to OWNER_CLOSE_ROOM at once, with no dialog. Both send getUserIdString() and
        // activity.roomId.
        if (!activity.isOwner) {
            String msg = ResourceUtils.getString(R.string.ktv_msg_7);
            AlertDialog warnDialog = new AlertDialog.Builder(activity).setMessage(msg)
                    .setPositiveButton(com.faceunity.nama.R.string.confirm, (dialog, which) -> closeRoom(activity, dialog, which))
                    .setNegativeButton(com.faceunity.nama.R.string.cancel, (dialog, which) -> cancelCloseDialog(dialog, which))
                    .create();
            warnDialog.show();
            DialogUtils.applyStyle(warnDialog);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userId", activity.getUserIdString());
            params.put("roomId", activity.roomId + "");
            OkHttpUtils.post().url(ApiUrls.OWNER_CLOSE_ROOM)
                    .addParams("param", RequestParams.encode(params))
                    .build().execute(new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, int id) {
                    // Only success is reported; a failed or null reply shows nothing.
                    if (response != null && response.m_istatus == 1) {
                        ToastUtils.show(response.m_strMessage);
                    }
                }
            });
        }
    }

    public void showForbiddenDialog(final PartyFriendActivity activity, final ChatRoomInfoBean member) {
        // Showing a dialog on a finishing activity would attach it to a window that is going away,
        // so nothing is shown.
        if (activity.isFinishing()) {
            return;
        }
        String msg;
        // The prompt text follows the target's own flag, as the value toggleForbidden sends does.
        if (member.getUserForbidden() != 1) {
            msg = ResourceUtils.getString(R.string.ktv_msg_15);
        } else {
            msg = ResourceUtils.getString(R.string.ktv_msg_16);
        }
        AlertDialog warnDialog = new AlertDialog.Builder(activity).setMessage(msg)
                .setPositiveButton(com.faceunity.nama.R.string.confirm, (dialog, which) -> toggleForbidden(activity, member, dialog, which))
                .setNegativeButton(com.faceunity.nama.R.string.cancel, (dialog, which) -> cancelForbidDialog(dialog, which))
                .create();
        warnDialog.show();
        DialogUtils.applyStyle(warnDialog);
    }


    /**
     * The applicant goes as roomUserId, and userId is the signed-in user's t_id. showApplyDialog
     * sends status 1 to approve and 0 to reject. The reply is ignored, so the caller gets no sign
     * of failure.
     */
    public void sendApplyStatus(int userId, int roomOwnerId, int roomId, int status) {
        Map<String, String> params = new HashMap<>();
        params.put("roomUserId", userId + "");
        params.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        params.put("roomId", roomId + "");
        params.put("applystatus", status + "");
        OkHttpUtils.post().url(ApiUrls.APPLY_STATUS)
                .addParams("param", RequestParams.encode(params))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
            }
        });
    }


    public void showKickDialog(final PartyFriendActivity activity, final ChatRoomInfoBean member) {
        if (activity.isFinishing()) {
            return;
        }
        // Confirming calls kickUser; cancelling only dismisses.
        String msg = ResourceUtils.getString(R.string.ktv_msg_14);
        AlertDialog warnDialog = new AlertDialog.Builder(activity).setMessage(msg)
                .setPositiveButton(com.faceunity.nama.R.string.confirm, (dialog, which) -> kickUser(activity, member, dialog, which))
                .setNegativeButton(com.faceunity.nama.R.string.cancel, (dialog, which) -> cancelKickDialog(dialog, which))
                .create();
        warnDialog.show();
        DialogUtils.applyStyle(warnDialog);
    }


    public void showUserInfoDialog(final PartyFriendActivity activity, final ChatRoomInfoBean bean) {
        // Returns before any inflation if the activity is no longer usable.
        if (!ResourceUtils.isActivityAlive(activity)) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.DialogStyle_Dark_Background);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // With a null root, the layout's own root size is dropped; the window attributes set below
        // decide the size instead.
        View view = inflater.inflate(R.layout.dialog_setting, null);
        TextView tab1 = view.findViewById(R.id.text_tab1);
        TextView tab2 = view.findViewById(R.id.text_tab2);
        TextView tab3 = view.findViewById(R.id.text_tab3);
        CircleImageView avatar = view.findViewById(R.id.iv_head);
        TextView name = view.findViewById(R.id.text_name);
        TextView tab6 = view.findViewById(R.id.text_tab6);
        TextView tab4 = view.findViewById(R.id.text_tab4);
        ImageLoader.loadWithGlideAndTransform(bean.getHandImg(), avatar);
        name.setText(bean.getNickName());
        // An owner sees the admin toggle (tab6) but not reply (tab3) or chat (tab4); tab1 and tab2
        // keep their layout visibility. Other users get reply and no admin toggle, and see forbid
        // and kick only when their own userAdmin is 1; tab4 keeps its layout visibility.
        if (activity.isOwner) {
            tab3.setVisibility(View.GONE);
            tab6.setVisibility(View.VISIBLE);
            tab4.setVisibility(View.GONE);
        } else {
            if (activity.userAdmin == 1) {
                tab1.setVisibility(View.VISIBLE);
                tab2.setVisibility(View.VISIBLE);
            } else {
                tab1.setVisibility(View.GONE);
                tab2.setVisibility(View.GONE);
            }
            tab6.setVisibility(View.GONE);
            tab3.setVisibility(View.VISIBLE);
        }
        // The tab labels follow the target's admin and forbidden flags, which are the same flags
        // showAdminDialog and toggleForbidden use to choose the value they send.
        if (bean.getUserAdmin() == 1) {
            tab6.setText(ResourceUtils.getString(R.string.ktv_msg_10));
        } else {
            tab6.setText(ResourceUtils.getString(R.string.ktv_msg_11));
        }
        if (bean.getUserForbidden() != 1) {
            tab1.setText(ResourceUtils.getString(R.string.ktv_msg_12));
        } else {
            tab1.setText(ResourceUtils.getString(R.string.ktv_msg_13));
        }
        // Each tab dismisses the sheet before opening the next dialog, so only one is on screen at
        // a time.
        tab1.setOnClickListener(v -> {
            dialog.dismiss();
            showForbiddenDialog(activity, bean);
        });
        tab6.setOnClickListener(v -> {
            dialog.dismiss();
            showAdminDialog(activity, bean);
        });
        tab2.setOnClickListener(v -> {
            dialog.dismiss();
            showKickDialog(activity, bean);
        });
        tab3.setOnClickListener(v -> {
            dialog.dismiss();
            // The nickname is stored on the activity before showReplyInput is called.
            activity.targetNickName = bean.getNickName();
            activity.showReplyInput();
        });
        tab4.setOnClickListener(v -> {
            dialog.dismiss();
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(TIMConversationType.C2C);
            // The conversation id is the target's idcard as a string, while T_id carries the
            // numeric user id.
            chatInfo.setId(String.valueOf(bean.getIdcard()));
            chatInfo.setT_id(bean.getUserId());
            chatInfo.setChatName(bean.getNickName());
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("chatInfo", chatInfo);
            activity.startActivity(intent);
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width and a height fitted to the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Anchors the sheet to the bottom edge; touching outside it cancels it.
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The leave request is fire-and-forget: the reply is ignored and the local room state is not
     * touched.
     */
    public void leaveRoom(int roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        params.put("roomId", roomId + "");
        OkHttpUtils.post().url(ApiUrls.LEAVE_ROOM)
                .addParams("param", RequestParams.encode(params))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
            }
        });
    }

    public void loadSvgaAvatar(String avatarUrl, final Activity activity, final SVGAImageView svgaImageView) {
        // An empty URL does nothing, and a malformed one is only printed. Decoding is
        // asynchronous, and onError leaves the view as it was.
        if (!TextUtils.isEmpty(avatarUrl)) {
            final SVGAParser parser = new SVGAParser(activity);
            try {
                parser.decodeFromURL(new URL(avatarUrl), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        // The callback can arrive after the activity has started finishing, so the
                        // view is left alone in that case.
                        if (activity.isFinishing()) {
                            return;
                        }
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svgaImageView.setImageDrawable(drawable);
                        svgaImageView.startAnimation();
                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * name is placed in front of the prompt text. Both buttons call sendApplyStatus: agree
     * sends 1 and cancel sends 0. Cancelling is therefore a rejection, not just a close.
     */
    public void showApplyDialog(String name, final int userId, final int roomOwnerId, final int roomId, final PartyFriendActivity activity) {
        String msg = name + ResourceUtils.getString(R.string.ktv_msg_6);
        AlertDialog warnDialog = new AlertDialog.Builder(activity).setMessage(msg)
                .setPositiveButton(R.string.agree, (dialog, which) -> approveApply(userId, roomOwnerId, roomId, dialog, which))
                .setNegativeButton(com.faceunity.nama.R.string.cancel, (dialog, which) -> rejectApply(userId, roomOwnerId, roomId, dialog, which))
                .create();
        warnDialog.show();
        DialogUtils.applyStyle(warnDialog);
    }

    private void setAdminStatus(PartyFriendActivity activity, ChatRoomInfoBean member, String adminStatus, DialogInterface dialog, int which) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserIdString());
        // roomId is read from roomInfo here, whereas the close-room requests use activity.roomId.
        params.put("roomId", activity.roomInfo.getRoomId() + "");
        params.put("roomUserId", member.getUserId() + "");
        params.put("adminStatus", adminStatus);
        OkHttpUtils.post().url(ApiUrls.SET_ADMIN)
                .addParams("param", RequestParams.encode(params))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // On success this only shows a toast; the member list is not refreshed.
                if (response != null && response.m_istatus == 1) {
                    ToastUtils.show(response.m_strMessage);
                }
            }
        });
    }

    private void closeRoom(PartyFriendActivity activity, DialogInterface dialog, int which) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserIdString());
        params.put("roomId", activity.roomId + "");
        OkHttpUtils.post().url(ApiUrls.CLOSE_ROOM)
                .addParams("param", RequestParams.encode(params))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response != null && response.m_istatus == 1) {
                    ToastUtils.show(response.m_strMessage);
                }
            }
        });
    }

    /**
     * The value sent is the opposite of the member's current flag: 1 sends "0", and any other
     * value sends "1".
     */
    private void toggleForbidden(PartyFriendActivity activity, ChatRoomInfoBean member, DialogInterface dialog, int which) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserIdString());
        params.put("roomId", activity.roomInfo.getRoomId() + "");
        params.put("roomUserId", member.getUserId() + "");
        if (member.getUserForbidden() == 1) {
            params.put("forbiddenStatus", "0");
        } else {
            params.put("forbiddenStatus", "1");
        }
        OkHttpUtils.post().url(ApiUrls.SET_FORBIDDEN)
                .addParams("param", RequestParams.encode(params))
                .build().execute(new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The base handling runs first, and then the generic error toast is shown.
                super.onError(call, e, id);
                ToastUtils.show(R.string.system_error);
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                // Only success logs the message, shows it and reloads the member list. A failure
                // or null reply shows the generic system_error text.
                if (response != null && response.m_istatus == 1) {
                    AppLog.log(response.m_strMessage);
                    ToastUtils.show(response.m_strMessage);
                    activity.refreshRoomUsers();
                } else {
                    ToastUtils.show(R.string.system_error);
                }
            }
        });
    }

    private void kickUser(PartyFriendActivity activity, ChatRoomInfoBean member, DialogInterface dialog, int which) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserIdString());
        params.put("roomId", activity.roomInfo.getRoomId() + "");
        params.put("roomUserId", member.getUserId() + "");
        OkHttpUtils.post().url(ApiUrls.KICK_USER)
                .addParams("param", RequestParams.encode(params))
                .build().execute(new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtils.show(R.string.system_error);
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                // A non-null reply shows the server message whether or not it succeeded; a null
                // reply shows nothing.
                if (response != null && response.m_istatus == 1) {
                    ToastUtils.show(response.m_strMessage);
                } else if (response != null) {
                    ToastUtils.show(response.m_strMessage);
                }
            }
        });
    }

    /**
     * The cancel handlers only dismiss; no request is sent.
     */
    private static void cancelAdminDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void cancelCloseDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void cancelForbidDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void cancelKickDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The dialog is not dismissed here; the AlertDialog closes itself when one of its buttons is
     * pressed.
     */
    private void approveApply(int userId, int roomOwnerId, int roomId, DialogInterface dialog, int which) {
        sendApplyStatus(userId, roomOwnerId, roomId, 1);
    }

    private void rejectApply(int userId, int roomOwnerId, int roomId, DialogInterface dialog, int which) {
        // Dismisses first, then sends status 0, so cancelling rejects the request.
        dialog.dismiss();
        sendApplyStatus(userId, roomOwnerId, roomId, 0);
    }
}
