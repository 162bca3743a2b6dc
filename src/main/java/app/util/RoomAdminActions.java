/*
 * Handles the room-management actions of a party room: member settings, the admin and forbidden
 * toggles, kicking, quitting or closing the room, answering apply requests and joining. Public
 * show methods build dialogs on the given PartyRoomActivity, and a confirm button hands off to a
 * private helper that posts one request. Each request puts its fields in a map, encodes it with
 * RequestParams.encode and sends it as the single form field "param" to an ApiUrls endpoint
 * through OkHttpUtils, with the reply arriving in a ResponseCallback. Room and user ids come from
 * the activity, or from the logged-in user held by AppManager for the apply and join calls. Only
 * the forbidden toggle reloads room info after a reply.
 */
package app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.chat.PartyRoomActivity;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.base.BaseResponse;
import com.renrotor.longtone.bean.ChatRoomInfoBean;
import com.renrotor.longtone.im.ChatActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import app.config.ApiUrls;

import app.http.ResponseCallback;

import app.common.ResourceUtils;
import app.common.RequestParams;
import app.common.AppLog;
import app.common.ToastUtils;
import app.common.DialogUtils;

import okhttp3.Call;

/**
 * Holds no state besides the shared instance, and every method takes the activity or ids it works
 * on, so one object serves any room.
 */
public class RoomAdminActions {

    public static RoomAdminActions instance;

    /**
     * Creates the object on the first call and returns that same object afterwards, unless the
     * public field is replaced.
     */
    public static RoomAdminActions getInstance() {
        if (instance == null) {
            instance = new RoomAdminActions();
        }
        return instance;
    }

    /**
     * Posts the member's new admin flag, where isAdmin is the string "1" or "0" chosen by
     * showAdminDialog from the member's current userAdmin value.
     */
    private void setAdminStatus(PartyRoomActivity activity, ChatRoomInfoBean memberInfo, String isAdmin, DialogInterface dialog, int which) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserIdString());
        // activity.roomInfo must be non-null here, because it supplies the room id.
        params.put("roomId", activity.roomInfo.getRoomId() + "");
        params.put("roomUserId", memberInfo.getUserId() + "");
        params.put("adminStatus", isAdmin);


        OkHttpUtils
                .post()
                .url(ApiUrls.ADMIN_STATUS)
                .addParams("param", RequestParams.encode(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {

                        // Only a reply with m_istatus 1 shows the server message; this method
                        // shows nothing for a null reply or any other status.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.show(response.m_strMessage);
                        }


                    }

                });
    }


    /**
     * Posts the current user's leave request, reading the room id from activity.roomId rather than
     * from roomInfo as the member actions do.
     */
    private void quitRoom(PartyRoomActivity activity, DialogInterface dialog, int which) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserIdString());
        params.put("roomId", activity.roomId + "");

        OkHttpUtils
                .post()
                .url(ApiUrls.QUIT_ROOM)
                .addParams("param", RequestParams.encode(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {

                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.show(response.m_strMessage);
                        }


                    }

                });
    }


    /**
     * Posts the opposite of the member's forbidden flag and, on success, reloads the room through
     * activity.refreshRoomInfo().
     */
    private void toggleForbidden(PartyRoomActivity activity, ChatRoomInfoBean memberInfo, DialogInterface dialog, int which) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserIdString());
        params.put("roomId", activity.roomInfo.getRoomId() + "");
        params.put("roomUserId", memberInfo.getUserId() + "");

        // Only a flag of exactly 1 flips to "0". For example, a flag of 0 sends "1", and so would
        // a flag of 2.
        if (memberInfo.getUserForbidden() == 1) {
            params.put("forbiddenStatus", "0");
        } else {
            params.put("forbiddenStatus", "1");
        }


        OkHttpUtils
                .post()
                .url(ApiUrls.TOGGLE_FORBIDDEN)
                .addParams("param", RequestParams.encode(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    // Request failures run the base handler first and then show the generic
                    // system_error toast.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.show(R.string.system_error);
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {

                        // A status of 1 logs and toasts the server message before refreshing the
                        // room; a null reply or any other status shows system_error instead.
                        if (response != null && response.m_istatus == 1) {
                            AppLog.log(response.m_strMessage);
                            ToastUtils.show(response.m_strMessage);
                            activity.refreshRoomInfo();
                        } else {
                            ToastUtils.show(R.string.system_error);
                        }


                    }

                });
    }


    /**
     * Removes the member from the room. Both branches toast the server's message; a reply that
     * parses to nothing shows the generic error.
     */
    private void kickUser(PartyRoomActivity activity, ChatRoomInfoBean memberInfo, DialogInterface dialog, int which) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserIdString());
        params.put("roomId", activity.roomInfo.getRoomId() + "");
        params.put("roomUserId", memberInfo.getUserId() + "");


        OkHttpUtils
                .post()
                .url(ApiUrls.KICK_USER)
                .addParams("param", RequestParams.encode(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    // Request failures reported through onError also end with the generic
                    // system_error toast.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.show(R.string.system_error);
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {

                        // Unlike toggleForbidden, a successful kick does not refresh room info
                        // here.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.show(response.m_strMessage);
                        } else {
                            ToastUtils.show(response != null ? response.m_strMessage : ResourceUtils.getString(R.string.system_error));
                        }


                    }

                });
    }


    /**
     * Each of these four helpers just dismisses the dialog it is given. This one backs the cancel
     * button of the kick dialog.
     */
    private static void hideDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Cancel action of the forbidden dialog.
     */
    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Cancel action of the admin dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Cancel action of the leave-room dialog.
     */
    private static void closeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

    /**
     * Asks to confirm granting or removing admin. A userAdmin of 1 shows ktv_msg_8 and sends "0";
     * any other value shows ktv_msg_9 and sends "1".
     */
    public void showAdminDialog(final PartyRoomActivity activity, final ChatRoomInfoBean memberInfo) {
        String content = ResourceUtils.getString(R.string.ktv_msg_9);

        String adminStatus = "1";
        if (memberInfo.getUserAdmin() == 1) {
            content = ResourceUtils.getString(R.string.ktv_msg_8);
            adminStatus = "0";
        }


        // A lambda can only capture effectively final locals, and adminStatus is reassigned above,
        // so it is copied into a variable that never changes.
        String finalAdminStatus = adminStatus;
        AlertDialog warnDialog = new AlertDialog.Builder(activity)
                .setMessage(content)
                .setPositiveButton(com.faceunity.nama.R.string.confirm, (dialog, which) -> {
                    setAdminStatus(activity, memberInfo, finalAdminStatus, dialog, which);
                })
                .setNegativeButton(com.faceunity.nama.R.string.cancel, (dialog, which) -> {
                    dismissDialog(dialog, which);
                })
                .create();
        // AlertDialog builds its views only when first shown, so any styling of them has to run
        // after show().
        warnDialog.show();
        DialogUtils.applyStyle(warnDialog);
    }

    /**
     * Owners close the room at once, with no prompt. Everyone else is asked to confirm leaving
     * with ktv_msg_7, and only the confirm button sends the quit request.
     */
    public void showCloseRoomDialog(PartyRoomActivity activity) {

        if (activity.isOwner) {


            // The close request carries the current user's id and activity.roomId. A status of 1
            // toasts the server message; other replies show nothing here.
            Map<String, String> params = new HashMap<>();
            params.put("userId", activity.getUserIdString());
            params.put("roomId", activity.roomId + "");

            OkHttpUtils
                    .post()
                    .url(ApiUrls.CLOSE_ROOM)
                    .addParams("param", RequestParams.encode(params))
                    .build()
                    .execute(new ResponseCallback<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse response, int id) {

                            if (response != null && response.m_istatus == 1) {
                                ToastUtils.show(response.m_strMessage);
                            }

                        }

                    });

        } else {
            String content = ResourceUtils.getString(R.string.ktv_msg_7);
            AlertDialog warnDialog = new AlertDialog.Builder(activity)
                    .setMessage(content)
                    .setPositiveButton(com.faceunity.nama.R.string.confirm, (dialog, which) -> {
                        quitRoom(activity, dialog, which);
                    })
                    .setNegativeButton(com.faceunity.nama.R.string.cancel, (dialog, which) -> {
                        closeDialog(dialog, which);
                    })
                    .create();
            warnDialog.show();
            DialogUtils.applyStyle(warnDialog);
        }

    }


    /**
     * Returns before building anything when the activity is finishing, so no dialog is shown over
     * a window that is going away.
     */
    public void showForbidDialog(PartyRoomActivity activity, final ChatRoomInfoBean memberInfo) {
        if (activity.isFinishing()) {
            return;
        }
        // The message is picked from the member's userForbidden flag, as toggleForbidden decides.
        String content = memberInfo.getUserForbidden() != 1 ? ResourceUtils.getString(R.string.ktv_msg_15) : ResourceUtils.getString(R.string.ktv_msg_16);
        AlertDialog warnDialog = new AlertDialog.Builder(activity)
                .setMessage(content)
                .setPositiveButton(com.faceunity.nama.R.string.confirm, (dialog, which) -> {
                    toggleForbidden(activity, memberInfo, dialog, which);
                })
                .setNegativeButton(com.faceunity.nama.R.string.cancel, (dialog, which) -> {
                    cancelDialog(dialog, which);
                })
                .create();
        warnDialog.show();
        DialogUtils.applyStyle(warnDialog);
    }


    /**
     * Posts the current user's answer to a member's apply request: applyStatus 1 agrees and 0
     * rejects, as passed by acceptApply and rejectApply.
     */
    public void sendApplyStatus(int roomUserId, int userId, int roomId, int applyStatus) {


        Map<String, String> params = new HashMap<>();
        params.put("roomUserId", roomUserId + "");
        // The sent userId is the logged-in user's t_id, so AppManager must already hold user info
        // or this line throws.
        params.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        params.put("roomId", roomId + "");
        params.put("applystatus", applyStatus + "");


        OkHttpUtils
                .post()
                .url(ApiUrls.APPLY_STATUS)
                .addParams("param", RequestParams.encode(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {


                    }

                });
    }

    /**
     * Confirms a kick with ktv_msg_14. Only the confirm button sends the request, and a finishing
     * activity gets no dialog at all.
     */
    public void showKickDialog(PartyRoomActivity activity, final ChatRoomInfoBean memberInfo) {
        if (activity.isFinishing()) {
            return;
        }
        String content = ResourceUtils.getString(R.string.ktv_msg_14);
        AlertDialog warnDialog = new AlertDialog.Builder(activity)
                .setMessage(content)
                .setPositiveButton(com.faceunity.nama.R.string.confirm, (dialog, which) -> {
                    kickUser(activity, memberInfo, dialog, which);
                })
                .setNegativeButton(com.faceunity.nama.R.string.cancel, (dialog, which) -> {
                    hideDialog(dialog, which);
                })
                .create();
        warnDialog.show();
        DialogUtils.applyStyle(warnDialog);
    }


    /**
     * 用户设置列表
     *
     * @param activity
     * @param memberInfo
     */
    public void showUserSettingDialog(PartyRoomActivity activity, final ChatRoomInfoBean memberInfo) {
        // Stops before inflating any view when ResourceUtils.isActivityAlive reports the activity
        // is gone.
        if (!ResourceUtils.isActivityAlive(activity)) return;
        // A plain Dialog with a custom layout has no buttons, so each row below dismisses the
        // dialog itself before acting.
        final Dialog dialog = new Dialog(activity, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_setting, null);
        TextView text_tab1 = view.findViewById(R.id.text_tab1);
        TextView text_tab2 = view.findViewById(R.id.text_tab2);
        TextView text_tab3 = view.findViewById(R.id.text_tab3);
        CircleImageView iv_head = view.findViewById(R.id.iv_head);
        TextView text_name = view.findViewById(R.id.text_name);
        TextView text_tab6 = view.findViewById(R.id.text_tab6);
        TextView text_tab4 = view.findViewById(R.id.text_tab4);
        // Loads the member's avatar into the round image view through ImageLoader.
        ImageLoader.loadWithGlideAndTransform(memberInfo.getHandImg(), iv_head);

        text_name.setText(memberInfo.getNickName());

        // Owners see the admin row text_tab6 and have text_tab3 and text_tab4 hidden. Others see
        // text_tab3, lose the admin row, and see text_tab1 and text_tab2 only when roomType is 1;
        // for example, a non-owner in roomType 2 sees text_tab3 but neither text_tab1 nor
        // text_tab2.
        if (activity.isOwner) {
            view.findViewById(R.id.text_tab3).setVisibility(View.GONE);
            text_tab6.setVisibility(View.VISIBLE);
            text_tab4.setVisibility(View.GONE);
        } else {
            if (activity.roomType == 1) {
                text_tab1.setVisibility(View.VISIBLE);
                text_tab2.setVisibility(View.VISIBLE);
            } else {
                text_tab1.setVisibility(View.GONE);
                text_tab2.setVisibility(View.GONE);
            }
            text_tab6.setVisibility(View.GONE);
            text_tab3.setVisibility(View.VISIBLE);
        }

        // The admin row label follows the same test as showAdminDialog: a userAdmin of 1 gives
        // ktv_msg_10, and any other value gives ktv_msg_11.
        if (memberInfo.getUserAdmin() == 1) {
            text_tab6.setText(ResourceUtils.getString(R.string.ktv_msg_10));
        } else {
            text_tab6.setText(ResourceUtils.getString(R.string.ktv_msg_11));
        }


        // The text_tab1 label uses the same test as showForbidDialog, so any flag other than 1
        // gives ktv_msg_12.
        if (memberInfo.getUserForbidden() != 1) {
            text_tab1.setText(ResourceUtils.getString(R.string.ktv_msg_12));
        } else {
            text_tab1.setText(ResourceUtils.getString(R.string.ktv_msg_13));
        }


        // Each row closes this sheet before opening its confirmation dialog, so the two never
        // stack on screen.
        text_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showForbidDialog(activity, memberInfo);
            }
        });
        text_tab6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showAdminDialog(activity, memberInfo);
            }
        });

        text_tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showKickDialog(activity, memberInfo);
            }
        });

        // Passes the member's nickname to the activity's chatNickName and then calls
        // chatController.refresh(). No request is sent.
        text_tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.chatNickName = memberInfo.getNickName();
                activity.chatController.refresh();
            }
        });

        // Opens a one-to-one C2C chat with the member. The conversation id is the member's idcard
        // as text, T_id is the user id and the chat name is the nickname.
        text_tab4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                ChatInfo info = new ChatInfo();
                info.setType(TIMConversationType.C2C);
                info.setId(String.valueOf(memberInfo.getIdcard()));
                info.setT_id(memberInfo.getUserId());
                info.setChatName(memberInfo.getNickName());
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // ChatInfo travels as the "chatInfo" extra, which putExtra accepts only for a
                // Serializable or Parcelable value.
                intent.putExtra("chatInfo", info);
                activity.startActivity(intent);
            }
        });


        dialog.setContentView(view);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        // The window attributes are set before show(): full width, height wrapped to the content,
        // and bottom gravity, so the sheet sits along the bottom edge of the screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogWindow.setGravity(Gravity.BOTTOM);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


    }

    /**
     * 申请上麦确认
     *
     * @param name
     * @param roomUserId
     * @param userId
     * @param roomId
     * @param activity
     */
    public void showApplyConfirm(String name, int roomUserId, int userId, int roomId, PartyRoomActivity activity) {
        // Asks the current user to answer a member's apply request, with a message built from the
        // name followed by ktv_msg_6. Agree sends status 1 and cancel sends 0, while closing the
        // dialog with back or an outside touch sends nothing.
        AlertDialog warnDialog = new AlertDialog.Builder(activity)
                .setMessage(name + ResourceUtils.getString(R.string.ktv_msg_6))
                .setPositiveButton(R.string.agree, (dialog, which) -> {
                    acceptApply(roomUserId, userId, roomId, dialog, which);
                })
                .setNegativeButton(com.faceunity.nama.R.string.cancel, (dialog, which) -> {
                    rejectApply(roomUserId, userId, roomId, dialog, which);
                })
                .create();
        warnDialog.show();
        DialogUtils.applyStyle(warnDialog);
    }

    /**
     * AlertDialog dismisses itself after a button click, so the agree path sends status 1 without
     * calling dismiss.
     */
    private void acceptApply(int roomUserId, int userId, int roomId, DialogInterface dialog, int which) {

        sendApplyStatus(roomUserId, userId, roomId, 1);

    }

    /**
     * Dismisses the dialog first and then sends status 0.
     */
    private void rejectApply(int roomUserId, int userId, int roomId, DialogInterface dialog, int which) {

        dialog.dismiss();
        sendApplyStatus(roomUserId, userId, roomId, 0);
    }

    /**
     * 进入ktv房间
     *
     * @param roomId
     */
    public void joinRoom(int roomId) {

        // The join request uses the logged-in user's t_id from AppManager together with the roomId
        // passed in.
        Map<String, String> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        params.put("roomId", roomId + "");


        OkHttpUtils
                .post()
                .url(ApiUrls.JOIN_ROOM)
                .addParams("param", RequestParams.encode(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {


                    }

                });
    }
}
