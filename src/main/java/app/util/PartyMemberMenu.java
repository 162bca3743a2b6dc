/*
 * Builds the member-action popups for a party video room and sends the room-management requests
 * they lead to. `showUserMenu` opens a bottom sheet for one selected member, shaped by whether the
 * current user is host or admin. Each sheet entry dismisses the sheet and then opens either a
 * confirmation dialog, the mention input or a one-to-one chat. Each confirmed action builds a
 * string map, packs it with `RequestParams.encode` into one `param` field, POSTs it to a room
 * endpoint and mostly just toasts the server message. The class keeps no state of its own beyond a
 * lazily created shared instance; everything else is read from the `PartyVideoActivity` and the
 * `ChatRoomInfoBean` passed in.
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
import com.renrotor.longtone.activity.chat.PartyVideoActivity;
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

import app.common.ResourceUtils;
import app.common.AppLog;
import app.common.ToastUtils;
import app.common.DialogUtils;
import app.common.RequestParams;

import okhttp3.Call;

/**
 * Stateless helper: every method takes the activity and member it needs as arguments, so the one
 * shared instance can serve any room screen.
 */
public class PartyMemberMenu {
    /**
     * Set on the first `getInstance` call and returned from then on; it holds no per-room data.
     */
    public static PartyMemberMenu instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PartyMemberMenu getInstance() {
        if (null == instance) {
            instance = new PartyMemberMenu();
        }
        return instance;
    }

    /**
     * Decodes an SVGA animation downloaded from `svgUrl` and plays it in `iv_gift` once parsing
     * finishes; a null or empty URL does nothing.
     */
    public void playSvgaFromUrl(String svgUrl, Activity activity, SVGAImageView iv_gift) {
        if (!TextUtils.isEmpty(svgUrl)) {
            SVGAParser parser = new SVGAParser(activity);
            try {
                // Decoding runs asynchronously, so the completion callback may arrive after the
                // user has left the screen.
                parser.decodeFromURL(new URL(svgUrl), new SVGAParser.ParseCompletion() {
                    @Override public void onComplete(SVGAVideoEntity videoItem) {
                        // The check stops the callback from touching the view of an activity that
                        // is already closing.
                        if (activity.isFinishing()) {
                            return;
                        }
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        iv_gift.setImageDrawable(drawable);
                        iv_gift.startAnimation();
                    }

                    @Override public void onError() {

                    }
                });
            } catch (MalformedURLException e) {
                // A malformed URL is only logged to the stack trace; nothing is shown and no
                // animation starts.
                e.printStackTrace();
            }
        }
    }


    /**
     * 显示房间成员的菜单
     */
    public void showUserMenu(PartyVideoActivity activity, ChatRoomInfoBean selectedMember) {
        // If the activity is no longer alive, no dialog is built, because a dialog needs a live
        // window to attach to.
        if (!ResourceUtils.isActivityAlive(activity)) {
            return;
        }

        // One layout serves every role; the role checks below decide which entries stay visible.
        Dialog bottomMenu = new Dialog(activity, R.style.DialogStyle_Dark_Background);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_setting, null);
        TextView text_tab1 = inflate.findViewById(R.id.text_tab1);
        TextView text_tab2 = inflate.findViewById(R.id.text_tab2);
        TextView text_tab3 = inflate.findViewById(R.id.text_tab3);
        CircleImageView iv_head = inflate.findViewById(R.id.iv_head);
        TextView text_name = inflate.findViewById(R.id.text_name);
        TextView text_tab6 = inflate.findViewById(R.id.text_tab6);
        TextView text_tab4 = inflate.findViewById(R.id.text_tab4);


        // The header shows the selected member's avatar and nickname whatever the viewer's role.
        ImageLoader.loadWithGlideAndTransform(selectedMember.getHandImg(),
                iv_head);
        text_name.setText(selectedMember.getNickName());

        // Host: entry 3 is hidden, entry 6 is shown and entry 4 is hidden. Entries 1 and 2 keep
        // whatever visibility the layout gives them.
        if (activity.isHost) {
            inflate.findViewById(R.id.text_tab3)
                    .setVisibility(View.GONE);
            text_tab6.setVisibility(View.VISIBLE);
            text_tab4.setVisibility(View.GONE);
        } else {
            // A non-host sees entries 1 and 2 only when `activity.userAdmin` is 1, so ordinary
            // members never reach the forbid or kick dialogs from here. Entry 4's visibility is
            // left to the layout.
            if (activity.userAdmin == 1) {
                text_tab1.setVisibility(View.VISIBLE);
                text_tab2.setVisibility(View.VISIBLE);
            } else {
                text_tab1.setVisibility(View.GONE);
                text_tab2.setVisibility(View.GONE);
            }

            // Entry 6 opens the admin toggle, so it is hidden for everyone but the host.
            text_tab6.setVisibility(View.GONE);

            text_tab3.setVisibility(View.VISIBLE);

        }

        // The label follows the member's current admin flag, matching what `showAdminToggleDialog`
        // will offer. For example, a flag of 1 shows `ktv_msg_10`, and confirming then sends
        // adminStatus "0".
        if (selectedMember.getUserAdmin() == 1) {
            text_tab6.setText(ResourceUtils.getString(R.string.ktv_msg_10));
        } else {
            text_tab6.setText(ResourceUtils.getString(R.string.ktv_msg_11));
        }

        // This label follows the member's forbidden flag, as the value toggleForbidden sends does.
        if (selectedMember.getUserForbidden() != 1) {
            text_tab1.setText(ResourceUtils.getString(R.string.ktv_msg_12));
        } else {
            text_tab1.setText(ResourceUtils.getString(R.string.ktv_msg_13));
        }

        // Each listener dismisses the sheet before opening the next dialog, so two dialogs never
        // stack.
        text_tab1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                bottomMenu.dismiss();
                showForbidDialog(activity, selectedMember);
            }
        });
        text_tab6.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                bottomMenu.dismiss();
                showAdminToggleDialog(activity, selectedMember);
            }
        });
        text_tab2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                bottomMenu.dismiss();
                showKickDialog(activity, selectedMember);
            }
        });
        text_tab3.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                bottomMenu.dismiss();
                // The nickname must be stored on the activity before `showAtInput` runs, because
                // that call reads `atNickName` from the activity.
                activity.atNickName = selectedMember.getNickName();
                activity.showAtInput();
            }
        });
        text_tab4.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                bottomMenu.dismiss();
                // Builds a one-to-one (C2C) conversation. The chat id comes from `getIdcard`,
                // while `t_id` is the member's user id.
                ChatInfo chat = new ChatInfo();
                chat.setType(TIMConversationType.C2C);
                chat.setId(String.valueOf(selectedMember.getIdcard()));
                chat.setT_id(selectedMember.getUserId());
                chat.setChatName(selectedMember.getNickName());

                Intent intent = new Intent(activity, ChatActivity.class);
                // `NEW_TASK` is added to the intent before it is started from the room activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("chatInfo", chat);
                activity.startActivity(intent);
            }
        });

        bottomMenu.setContentView(inflate);

        // The window must be adjusted after `setContentView`; `show()` comes last so the sheet
        // appears with these settings already in place.
        Window dialogWindow = bottomMenu.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Together with bottom gravity, the sheet spans the full screen width at the bottom.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height fits the content, so the sheet grows or shrinks with however many entries are
        // visible.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Tapping outside the sheet closes it without running any action.
        bottomMenu.setCanceledOnTouchOutside(true);
        bottomMenu.show();
    }

    /**
     * 显示申请上麦提示
     */
    public void showApplyDialog(String applyUserName, int applyUserMemberId, int applyUserAccount,
                                int roomId, PartyVideoActivity activity) {
        // The message is applyUserName followed by the ktv_msg_6 text.
        String msg = "";
        msg += applyUserName + ResourceUtils.getString(R.string.ktv_msg_6);

        // Agree sends status 1 and reject sends status 0, both through `sendApplyStatus`. The
        // applicant's account argument is passed along but never placed in the request.
        AlertDialog warnDialog =
                new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton(R.string.agree,
                        (dialog, which) -> agreeApply(applyUserMemberId, applyUserAccount, roomId,
                                dialog, which)).setNegativeButton(com.faceunity.nama.R.string.cancel,
                        (dialog, which) -> rejectApply(applyUserMemberId, applyUserAccount, roomId,
                                dialog, which)).create();
        warnDialog.show();
        // The style is applied after `show()`, because an `AlertDialog` creates its views only
        // when it is shown.
        DialogUtils.applyStyle(warnDialog);
    }


    /**
     * 同意上麦
     */
    private void agreeApply(int applyUserMemberId, int applyUserAccount, int roomId,
                            DialogInterface dialog, int which) {
        // The dialog is not dismissed explicitly here; the `AlertDialog` closes itself after a
        // button click.
        sendApplyStatus(applyUserMemberId, applyUserAccount, roomId,
                1);//0:不同意 1：同意
    }

    /**
     * 拒绝上麦
     */
    private void rejectApply(int applyUserMemberId, int applyUserAccount, int roomId,
                             DialogInterface dialog, int which) {
        // Dismissing before the request closes the prompt at once, without waiting for the
        // network.
        dialog.dismiss();
        sendApplyStatus(applyUserMemberId, applyUserAccount, roomId,
                0);//0:不同意 1：同意

    }

    /**
     * Replies to a mic request. `roomUserId` is the applicant's room member id, and `status` is 0
     * to reject or 1 to agree.
     */
    public void sendApplyStatus(int roomUserId, int account,
                                 int roomId, int status) {
        Map<String, String> params = new HashMap<>();
        params.put("roomUserId", roomUserId + "");
        // The acting user's id comes from the logged-in user in `AppManager`, not from the
        // activity as in the other requests.
        params.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        params.put("roomId", roomId + "");
        params.put("applystatus", status + "");//0:不同意 1：同意

        // The reply is ignored. Success or failure gives the user no feedback from this method.
        OkHttpUtils.post().url(ApiUrls.REPLY_MIC_APPLY)
                .addParams("param", RequestParams.encode(params)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override public void onResponse(BaseResponse body, int id) {

                    }
                });

    }

    /**
     * 提示是否将用户踢出
     */
    public void showKickDialog(PartyVideoActivity activity, ChatRoomInfoBean selectedMember) {
        // Returns without building a dialog while the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        String msg = ResourceUtils.getString(R.string.ktv_msg_14);
        // Confirm runs `kickUser`; cancel only closes the prompt.
        AlertDialog warnDialog = new AlertDialog.Builder(activity).setMessage(msg)
                .setPositiveButton(com.faceunity.nama.R.string.confirm,
                        (dialog, which) -> kickUser(activity, selectedMember, dialog, which))
                .setNegativeButton(com.faceunity.nama.R.string.cancel,
                        (dialog, which) -> dismissPromptDialog(dialog, which))
                .create();
        warnDialog.show();

        DialogUtils.applyStyle(warnDialog);
    }

    private static void dismissPromptDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 踢出用户
     */
    private void kickUser(PartyVideoActivity activity, ChatRoomInfoBean selectedMember,
                          DialogInterface dialog, int which) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserIdString());
        // The room id is read from `roomInfo`, as in the admin and forbid requests, while
        // `quitRoom` and `leaveRoom` use `activity.roomId`.
        params.put("roomId", activity.roomInfo.getRoomId() + "");
        params.put("roomUserId", selectedMember.getUserId() + "");

        OkHttpUtils.post().url(ApiUrls.KICK_ROOM_USER)
                .addParams("param", RequestParams.encode(params)).build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    // A network or parsing failure first runs the base callback's handling, then
                    // shows the generic error toast.
                    @Override public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.show(R.string.system_error);
                    }

                    @Override public void onResponse(BaseResponse response, int id) {
                        if (response!=null && response.m_istatus == 1) {
                            // The server message is shown whatever the status; a reply that parses
                            // to nothing shows the generic error. Room info is not refreshed here,
                            // unlike after a mic toggle.
                            ToastUtils.show(response.m_strMessage);
                        } else {
                            // A null reply falls back to the `system_error` string.
                            ToastUtils.show(response != null ? response.m_strMessage : ResourceUtils.getString(R.string.system_error));
                        }

                    }
                });
    }

    /**
     * 提示是否把用户设为管理/取消管理
     */
    public void showAdminToggleDialog(PartyVideoActivity activity, ChatRoomInfoBean selectedMember) {
        String msg = "";
        String adminStatus = "0";
        // The prompt and the value sent both flip the current flag: a member whose admin flag is 1
        // gets `ktv_msg_8` and "0"; any other value gets `ktv_msg_9` and "1".
        if (selectedMember.getUserAdmin() == 1) {
            msg = ResourceUtils.getString(R.string.ktv_msg_8);
            adminStatus = "0";
        } else {
            msg = ResourceUtils.getString(R.string.ktv_msg_9);
            adminStatus = "1";
        }

        // The copy exists because `adminStatus` is reassigned above, and the lambda may only
        // capture an effectively final local.
        String finalAdminStatus = adminStatus;
        AlertDialog warnDialog = new AlertDialog.Builder(activity).setMessage(msg)
                .setPositiveButton(com.faceunity.nama.R.string.confirm, (dialog, which) -> setAdminStatus(activity,
                        selectedMember, finalAdminStatus, dialog, which)).setNegativeButton(
                        com.faceunity.nama.R.string.cancel, (dialog, which) -> dismissDialog(dialog, which)).create();
        warnDialog.show();

        DialogUtils.applyStyle(warnDialog);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 设置成为K歌房管理
     */
    private void setAdminStatus(PartyVideoActivity activity, ChatRoomInfoBean selectedMember,
                                String adminStatus, DialogInterface dialog, int which) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserIdString());
        params.put("roomId", activity.roomInfo.getRoomId() + "");
        params.put("roomUserId", selectedMember.getUserId() + "");
        params.put("adminStatus", adminStatus);

        OkHttpUtils.post().url(ApiUrls.SET_ROOM_ADMIN)
                .addParams("param", RequestParams.encode(params)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override public void onResponse(BaseResponse response, int id) {
                        // Only a status of 1 gives a toast, and room info is not refreshed
                        // afterwards.
                        if (response!=null && response.m_istatus == 1) {
                            ToastUtils.show(response.m_strMessage);
                        }
                    }
                });
    }

    public void showForbidDialog(PartyVideoActivity activity, ChatRoomInfoBean selectedMember) {
        if (activity.isFinishing()) {
            return;
        }
        String msg = "";
        // Uses the same condition as the entry-1 label in `showUserMenu`, so the prompt matches
        // the label the user tapped.
        if (selectedMember.getUserForbidden() != 1) {
            msg = ResourceUtils.getString(R.string.ktv_msg_15);
        } else {
            msg = ResourceUtils.getString(R.string.ktv_msg_16);

        }
        AlertDialog warnDialog = new AlertDialog.Builder(activity).setMessage(msg)
                .setPositiveButton(com.faceunity.nama.R.string.confirm, (dialog, which) -> toggleForbidden(activity,
                        selectedMember, dialog, which)).setNegativeButton(
                        com.faceunity.nama.R.string.cancel, (dialog, which) -> dismissConfirmDialog(dialog, which)).create();
        warnDialog.show();

        DialogUtils.applyStyle(warnDialog);

    }

    private static void dismissConfirmDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 切换禁麦/恢复麦
     */
    private void toggleForbidden(PartyVideoActivity activity, ChatRoomInfoBean selectedMember,
                                 DialogInterface dialog, int which) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserIdString());
        params.put("roomId", activity.roomInfo.getRoomId() + "");
        params.put("roomUserId", selectedMember.getUserId() + "");
        // Sends the opposite of the member's current flag. A member with flag 1 gets "0"; a member
        // with 0 or any other value gets "1".
        if (selectedMember.getUserForbidden() == 1) {
            params.put("forbiddenStatus", "0");
        } else {
            params.put("forbiddenStatus", "1");
        }

        OkHttpUtils.post().url(ApiUrls.FORBID_ROOM_USER).addParams("param",
                RequestParams.encode(params)).build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.show(R.string.system_error);
                    }

                    @Override public void onResponse(BaseResponse response, int id) {
                        if (response!=null && response.m_istatus == 1) {
                            AppLog.log(response.m_strMessage);
                            ToastUtils.show(response.m_strMessage);
                            // Refreshing the room info keeps later menus and prompts working from
                            // the member's new forbidden flag, since the label and message both
                            // read it.
                            activity.refreshRoomInfo();
                        } else {
                            // Any non-success reply shows the generic error toast instead of the
                            // server's message.
                            ToastUtils.show(R.string.system_error);
                        }
                    }
                });
    }

    /**
     * 离开房间，需要时先弹框确认
     */
    public void quitRoom(PartyVideoActivity activity) {
        // A non-host must confirm before `leaveRoom` runs. The host skips the prompt and posts to
        // the quit endpoint straight away.
        if (!activity.isHost) {
            String msg = ResourceUtils.getString(R.string.ktv_msg_7);
            AlertDialog warnDialog = new AlertDialog.Builder(activity).setMessage(msg)
                    .setPositiveButton(com.faceunity.nama.R.string.confirm, (dialog, which) -> leaveRoom(activity,
                            dialog, which)).setNegativeButton(com.faceunity.nama.R.string.cancel,
                            (dialog, which) -> dismissAlertDialog(dialog, which)).create();
            warnDialog.show();

            DialogUtils.applyStyle(warnDialog);
        } else {
            // The host's request uses `activity.roomId` and `QUIT_ROOM`, which differs from the
            // `LEAVE_ROOM` call made for other members.
            Map<String, String> params = new HashMap<>();
            params.put("userId", activity.getUserIdString());
            params.put("roomId", activity.roomId + "");

            OkHttpUtils.post()
                    .url(ApiUrls.QUIT_ROOM)
                    .addParams("param", RequestParams.encode(params))
                    .build()
                    .execute(new ResponseCallback<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse body, int id) {
                            // Nothing here closes the activity; a successful reply only shows its
                            // message, and a failure shows nothing.
                            if (body!=null && body.m_istatus == 1) {
                                ToastUtils.show(body.m_strMessage);

                            }
                        }
                    });
        }
    }

    private static void dismissAlertDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 发送离开房间的请求
     */
    private void leaveRoom(PartyVideoActivity activity, DialogInterface dialog, int which) {
        // Runs only after the non-host confirms in `quitRoom`, and sends the same two fields as
        // the host's quit request.
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserIdString());
        params.put("roomId", activity.roomId + "");

        // As with the host's quit, only a reply with status 1 produces a toast.
        OkHttpUtils.post().url(ApiUrls.LEAVE_ROOM)
                .addParams("param", RequestParams.encode(params)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override public void onResponse(BaseResponse response, int id) {
                        if (response!=null && response.m_istatus == 1) {
                            ToastUtils.show(response.m_strMessage);
                        }
                    }
                });
    }

}
