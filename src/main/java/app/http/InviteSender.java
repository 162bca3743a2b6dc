/*
 * Sends an invite from the signed-in user to one selected user and reports the outcome as a toast.
 * sendInvite picks the endpoint and the target's key by the cover flag, and handleInviteResult
 * words the success toast.
 */
package app.http;

import android.text.TextUtils;

import com.renrotor.longtone.R;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.base.BaseResponse;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import app.config.ApiUrls;

import app.common.RequestParams;
import app.common.ToastUtils;

import okhttp3.Call;

/**
 * Usage 邀请相关操作
 */

public class InviteSender {

    public void sendInvite(int selectActorId, final boolean isCover) {
        Map<String, Object> params = new HashMap<>();
        // Both ids are sent as strings through "" + concatenation, unlike the numeric ids sent in
        // CallHelper.
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        // Cover mode names the target cover_userId and the normal mode t_id. The URL below is
        // chosen by the same flag.
        if (isCover) {
            params.put("cover_userId", "" + selectActorId);
        } else {
            params.put("t_id", "" + selectActorId);
        }

        String url = isCover ? ApiUrls.coverInviteUrl : ApiUrls.inviteUrl;
        OkHttpUtils.post()
                .url(url)
                .addParams("param", RequestParams.encode(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The base class logs the URL and the exception before the toast.
                        super.onError(call, e, id);
                        ToastUtils.show(R.string.system_error);
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // Only status 1 goes to handleInviteResult. Any other response shows its
                        // server message as a toast, and no response the system error.
                        if (response != null && response.m_istatus == 1) {
                            handleInviteResult(response, isCover);
                        } else if (response != null) {
                            ToastUtils.show(response.m_strMessage);
                        } else {
                            ToastUtils.show(R.string.system_error);
                        }
                    }
                });
    }

    /**
     * The invite went out: tells the user so, in the server's words when it gave any.
     */
    public void handleInviteResult(BaseResponse response, boolean isCover) {
        // isEmpty is true for null too, so a success with no message shows the local invite_sent
        // text.
        if (TextUtils.isEmpty(response.m_strMessage)) {
            ToastUtils.show(R.string.invite_sent);
        } else {
            ToastUtils.show(response.m_strMessage);
        }
    }
}
