/*
 * Places an outgoing video or voice call to one other user in two server steps. A public entry
 * point returns early when that user is the signed-in user or when the socket is down. Otherwise
 * requestCall posts a call request. On status 1 it fills in the returned AVChatBean and calls
 * itself with that bean, which fetches an RTC token into the bean's sign. sendCallRequest then
 * posts the call to the cover or normal endpoint and, on status 1, opens the video or audio chat
 * screen. All steps share the weakly held activity, the target ids and the cover flag, and they
 * show or hide the host's loading dialog.
 */
package app.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.AudioChatActivity;
import com.renrotor.longtone.activity.VideoChatActivity;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.base.BaseActivity;
import com.renrotor.longtone.base.BaseResponse;
import com.renrotor.longtone.bean.AVChatBean;
import com.renrotor.longtone.dialog.ListDialog;
import com.renrotor.longtone.dialog.RechargeDialog;
import com.renrotor.longtone.dialog.VipDialog;
import com.renrotor.longtone.socket.ConnectHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.config.ApiUrls;

import app.callback.BooleanCallback;

import app.common.AppLog;
import app.common.DialogUtils;
import app.common.RequestParams;
import app.common.ResourceUtils;
import app.common.ToastUtils;

import okhttp3.Call;
import okhttp3.Request;

public class CallHelper {
    /**
     * Held weakly so pending requests do not keep the activity alive. The request callbacks check
     * it for null or finishing before touching the UI.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Id of the user being called. It is compared with the own id to block self-calls, sent as the
     * other party in both requests, and stored as the bean's otherId.
     */
    private int anchorId;
    /**
     * Copied into the returned bean's t_idcard before the token step. It is not itself sent in
     * either request.
     */
    private int idCard;
    /**
     * Picks both the call URL and the names of the two id parameters in sendCallRequest. The
     * first-stage request is the same either way.
     */
    private boolean isCover;

    /**
     * Only stores its arguments. No request is made until one of the start methods is called.
     */
    public CallHelper(Activity activity, boolean isCover, int anchorId, int anchorIdCard) {
        activityRef = new WeakReference<>(activity);
        this.anchorId = anchorId;
        this.isCover = isCover;
        this.idCard = anchorIdCard;
    }

    /**
     * Only a BaseActivity host has a loading dialog. For any other activity, or once the reference
     * is cleared, instanceof is false and nothing happens.
     */
    private void hideLoading() {
        if (activityRef.get() instanceof BaseActivity) {
            ((BaseActivity) activityRef.get()).dismissLoadingDialog();
        }
    }

    /**
     * Calls back with the sign read from the payload's "rtcToken" field when status is 1, and with
     * null when the field is absent, the status is another or the request fails.
     */
    public static void fetchRtcToken(int channelId, final BooleanCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("roomId", channelId);

        // The map is encoded by RequestParams into one "param" form field, the same request shape
        // every endpoint in these files uses.
        OkHttpUtils.post()
                .url(ApiUrls.rtcTokenUrl)
                .addParams("param", RequestParams.encode(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.show(R.string.system_error);
                        // The callback still fires with null so the caller can end its loading
                        // state. requestCall treats null like an empty token.
                        callback.execute(null);
                    }

                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            // m_object is itself JSON text, so it is parsed a second time to read
                            // the token.
                            JSONObject object = JSON.parseObject(response.m_object);
                            String sign = object.getString("rtcToken");
                            callback.execute(sign);
                        } else {
                            // The base onError ignores the null arguments, so this only shows the
                            // system error toast and calls back with null.
                            onError(null, null, 0);
                        }
                    }
                });
    }

    /**
     * chatType is 1 for video and 2 for voice. A null bean starts stage one, which asks the server
     * for a room. A non-null bean starts stage two, which fetches the token and places the call.
     * So one tap runs this method twice.
     */
    private void requestCall(final int chatType, final AVChatBean avChatBean) {
        if (avChatBean != null) {
            showLoading();
            // The room id returned by stage one serves as the RTC channel id.
            fetchRtcToken(avChatBean.roomId, new BooleanCallback<String>() {
                @Override
                public void execute(String sign) {
                    // Each callback stops without touching the UI once the activity is finishing or collected.
                    if (activityRef.get() == null || activityRef.get().isFinishing()) {
                        return;
                    }
                    // isEmpty covers both the null from a failed token fetch and an empty token.
                    if (!TextUtils.isEmpty(sign)) {
                        avChatBean.sign = sign;
                        // When both the bean's coverRole and the own user's t_role are 0, the call
                        // is refused locally with a toast and never sent.
                        if (avChatBean.coverRole == 0 && AppManager.getInstance().getUserInfo().t_role == 0) {
                            ToastUtils.show(R.string.can_not_communicate);
                        } else {
                            sendCallRequest(avChatBean);
                        }
                    } else {
                        // No call is sent without a token, and the loading dialog is closed below.
                        ToastUtils.show("连接失败");
                    }
                    // Reached on every branch that passed the activity check. sendCallRequest's
                    // callbacks also hide the dialog when they finish.
                    hideLoading();
                }
            });
        } else {
            // Stage one sends only the own id and the target id. The server answers with the room
            // data in an AVChatBean.
            Map<String, Object> params = new HashMap<>();
            params.put("userId", getSelfId());
            params.put("anthorId", anchorId);
            OkHttpUtils.post()
                    .url(ApiUrls.callRequestUrl)
                    .addParams("param", RequestParams.encode(params))
                    .build()
                    .execute(new ResponseCallback<BaseResponse<AVChatBean>>() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            // The dialog appears only once the request is about to go out, in
                            // onBefore.
                            showLoading();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Logged before the activity check, so failures are recorded even
                            // after the screen has closed.
                            AppLog.log("错误信息" + e.getMessage());
                            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                                return;
                            }
                            super.onError(call, e, id);
                            hideLoading();
                            ToastUtils.show(R.string.system_error);
                        }

                        @Override
                        public void onResponse(BaseResponse<AVChatBean> response, int id) {
                            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                                return;
                            }
                            if (response != null) {
                                if (response.m_istatus == 1 && response.m_object != null) {
                                    // The server's bean is completed locally. For example, a voice
                                    // call to target 42 whose bean has isActor() false gets
                                    // chatType 2, isRequest true, countdown true, otherId 42 and
                                    // this helper's idCard.
                                    response.m_object.chatType = chatType;
                                    response.m_object.isRequest = true;
                                    response.m_object.countdown = !response.m_object.isActor();
                                    response.m_object.otherId = anchorId;
                                    response.m_object.t_idcard = idCard;
                                    // The bean is non-null, so this call takes the token branch.
                                    // The recursion goes only one level deep.
                                    requestCall(chatType, response.m_object);
                                } else if (response.m_istatus == -7) {
                                    // Status -7 opens the VIP dialog only when the own t_role is
                                    // not 1 and t_is_vip is not 0. Otherwise it passes with no
                                    // message.
                                    if (AppManager.getInstance().getUserInfo().t_role != 1 && AppManager.getInstance().getUserInfo().t_is_vip != 0) {
                                        new VipDialog(activityRef.get()).show();
                                    }
                                } else {
                                    ToastUtils.show(response.m_strMessage);
                                }
                            }
                            // A null response shows no message and only closes the dialog.
                            hideLoading();
                        }
                    });
        }

    }

    /**
     * Returns true when the socket is connected. Otherwise it shows a dialog whose confirm button
     * starts a reconnect, and it returns false at once. The caller then abandons this attempt, and
     * the user must tap again.
     */
    private boolean checkConnected() {
        if (!ConnectHelper.get().isConnected()) {
            AlertDialog alertDialog = new AlertDialog.Builder(activityRef.get()).setMessage("当前连接已断开，正在为您重连中")
                    .setPositiveButton(com.faceunity.nama.R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ConnectHelper.get().resConnect();
                        }
                    }).create();

            alertDialog.show();
            // Applied after show(), once the dialog has been created.
            DialogUtils.applyStyle(alertDialog);
            return false;
        }
        return true;
    }

    /**
     * Stage two asks the server to ring the other side for the given room and chat type. It then
     * routes each status to a chat screen, a dialog or a toast.
     */
    private void sendCallRequest(final AVChatBean avChatBean) {
        Map<String, Object> params = new HashMap<>();
        String url = isCover ? ApiUrls.coverCallUrl : ApiUrls.callUrl;
        params.put("roomId", avChatBean.roomId);
        params.put("chatType", avChatBean.chatType);
        // The two modes name the ids differently. In cover mode the own id goes out as userId and
        // the target as coverLinkUserId. Otherwise the own id is anchorUserId and the target is
        // userId.
        if (isCover) {
            params.put("userId", getSelfId());
            params.put("coverLinkUserId", anchorId);
        } else {
            params.put("anchorUserId", getSelfId());
            params.put("userId", anchorId);
        }


        OkHttpUtils.post()
                .url(url)
                .addParams("param", RequestParams.encode(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (activityRef.get() == null || activityRef.get().isFinishing()) {
                            return;
                        }
                        super.onError(call, e, id);
                        hideLoading();
                        ToastUtils.show(R.string.system_error);
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (activityRef.get() == null || activityRef.get().isFinishing()) {
                            return;
                        }
                        // Closed before any branch, so the dialog is gone before a chat screen or
                        // another dialog opens.
                        hideLoading();
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                // chatType 1 opens the video screen. Any other value, in practice
                                // 2 from the voice entry points, opens the audio screen.
                                if (avChatBean.chatType == 1) {
                                    VideoChatActivity.start(activityRef.get(), avChatBean);
                                } else {
                                    AudioChatActivity.startCall(activityRef.get(), avChatBean);
                                }
                            } else if (response.m_istatus == -2) {
                                String message = response.m_strMessage;
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.show(message);
                                } else {
                                    ToastUtils.show(R.string.busy_actor);
                                }
                            } else if (response.m_istatus == -1) {
                                String message = response.m_strMessage;
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.show(message);
                                } else {
                                    ToastUtils.show(R.string.not_online);
                                }
                            } else if (response.m_istatus == -3) {
                                String message = response.m_strMessage;
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.show(message);
                                } else {
                                    ToastUtils.show(R.string.not_bother);
                                }
                            } else if (response.m_istatus == -4) {
                                // -4 opens the recharge dialog and -7 the VIP dialog with the
                                // server's message. Neither shows a toast.
                                new RechargeDialog(activityRef.get()).show();
                            } else if (response.m_istatus == -7) {
                                new VipDialog(activityRef.get(), response.m_strMessage).show();
                            } else {
                                // -10 also asks ConnectHelper to check the login before the
                                // message toast. Every other status only shows the server message.
                                if (response.m_istatus == -10) {
                                    ConnectHelper.get().checkLogin();
                                }
                                ToastUtils.show(response.m_strMessage);
                            }
                        } else {
                            // A null response, for example from a failed parse, ends with the
                            // system error toast.
                            ToastUtils.show(R.string.system_error);
                        }

                    }
                });
    }

    private void showLoading() {
        if (activityRef.get() instanceof BaseActivity) {
            ((BaseActivity) activityRef.get()).showLoadingDialog();
        }
    }

    /**
     * Lets the user choose video or voice from a list dialog. The self and connection checks run
     * before the dialog opens, not after a choice.
     */
    public final void chooseCallType() {
        if (getSelfId() == anchorId) {
            return;
        }
        if (!checkConnected()) {
            return;
        }
        String[] items = {ResourceUtils.getString(R.string.video_contact),
                ResourceUtils.getString(R.string.voice_call)};
        new ListDialog.Builder(activityRef.get()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item order sets chatType: the first item is video (1) and the second is voice
                // (2).
                switch (which) {
                    case 0:
                        requestCall(1, null);
                        break;
                    case 1:
                        requestCall(2, null);
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * Skips the choice dialog and goes straight to a video request (chatType 1) after the same two
     * checks.
     */
    public final void startVideoCall() {
        if (getSelfId() == anchorId) {
            return;
        }
        if (!checkConnected()) {
            return;
        }
        requestCall(1, null);
    }

    /**
     * Same checks as the video entry, then a voice request with chatType 2.
     */
    public final void startVoiceCall() {
        if (getSelfId() == anchorId) {
            return;
        }
        if (!checkConnected()) {
            return;
        }
        requestCall(2, null);
    }

    /**
     * Read from AppManager on each call. No own id is stored in this helper.
     */
    private int getSelfId() {
        return AppManager.getInstance().getUserInfo().t_id;
    }
}
