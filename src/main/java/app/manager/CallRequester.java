/*
 * Lazily created singleton that tells the server when a call starts and ends. Both reports skip
 * when there is no cached UserCenterBean, when its role is 1, or when the bean is null. They send
 * the room id as channel along with the other party's id and the own id. Responses are ignored,
 * and failures are only logged by the base callback.
 */
package app.manager;

import com.renrotor.longtone.base.BaseResponse;
import com.renrotor.longtone.bean.AVChatBean;
import com.renrotor.longtone.bean.UserCenterBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import app.config.ApiUrls;

import app.http.ResponseCallback;

import app.common.RequestParams;

public class CallRequester {

    private static CallRequester instance;

    /**
     * The lock is taken only while no instance exists. The inner check stops two threads that both
     * passed the outer one from each creating an instance.
     */
    public static CallRequester getInstance() {
        if (instance == null) {
            synchronized (CallRequester.class) {
                if (instance == null) {
                    instance = new CallRequester();
                }
            }
        }
        return instance;
    }

    /**
     * endCall and startCall only delegate to the report methods.
     */
    public void endCall(AVChatBean avChatBean) {
        reportEnd(avChatBean);
    }

    public void startCall(AVChatBean avChatBean) {
        reportStart(avChatBean);
    }

    public void reportStart(AVChatBean avChatBean) {
        UserCenterBean userInfo = CacheHelper.getUserCenterBean();
        // Role and id come from the cached UserCenterBean, not from AppManager, so nothing is sent
        // before that bean has been cached.
        if (userInfo == null || userInfo.getT_role() == 1) {
            return;
        }
        if (avChatBean == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("channel", avChatBean.roomId);
        params.put("tAnchorUserId", avChatBean.otherId);
        params.put("tUserId", userInfo.t_id);
        OkHttpUtils.post()
                .url(ApiUrls.reportStartUrl)
                .addParams("param", RequestParams.encode(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    // The empty body discards the reply.
                    @Override
                    public void onResponse(BaseResponse response, int id) {

                    }
                });
    }

    public void reportEnd(AVChatBean avChatBean) {
        UserCenterBean userInfo = CacheHelper.getUserCenterBean();
        if (userInfo == null || userInfo.getT_role() == 1) {
            return;
        }
        if (avChatBean == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("channel", avChatBean.roomId);
        params.put("tAnchorUserId", avChatBean.otherId);
        params.put("tUserId", userInfo.t_id);
        OkHttpUtils.post()
                .url(ApiUrls.reportEndUrl)
                .addParams("param", RequestParams.encode(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {

                    }
                });
    }

}
