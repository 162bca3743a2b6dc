/*
 * Keeps the share link in a static cache that a server request fills. getShareUrl returns the
 * cached value, and when it is null or empty it may show a toast and starts fetchShareUrl with no
 * listener. fetchShareUrl posts the current user's id, and on a status-1 reply with a body it
 * saves the link to AppPrefs and to the cache before calling its listener.
 */
package app.util;

import android.text.TextUtils;

import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.base.BaseResponse;
import com.renrotor.longtone.bean.ErWeiBean;
import com.renrotor.longtone.bean.PosterBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import app.config.ApiUrls;

import app.callback.BooleanCallback;

import app.http.ResponseCallback;

import app.common.RequestParams;
import app.common.ToastUtils;

import okhttp3.Call;

public class ShareUrlHelper {

    /**
     * Null until a fetch succeeds, and shared by every caller in the process.
     */
    private static String shareUrl;

    /**
     * The fetch finishes later through its callback, so a call that finds the cache empty still
     * returns null or empty, and only a later call sees the new link.
     */
    public static String getShareUrl(boolean toast) {
        if (TextUtils.isEmpty(shareUrl)) {
            if (toast) {
                ToastUtils.show("分享失败，请重试");
            }
            fetchShareUrl(null);

        }

        return shareUrl;
    }


    /**
     * Uses 30-second connect, read and write timeouts. The listener may be null and runs only
     * after a successful store, so failures leave the cache unchanged and never call it.
     */
    public static void fetchShareUrl(BooleanCallback<ErWeiBean<PosterBean>> listener) {

        Map params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);

        OkHttpUtils
                .post()
                .url(ApiUrls.SHARE_URL)
                .addParams("param", RequestParams.encode(params))
                .build()
                .connTimeOut(30000L)
                .readTimeOut(30000L)
                .writeTimeOut(30000L)
                .execute(new ResponseCallback<BaseResponse<ErWeiBean<PosterBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<ErWeiBean<PosterBean>> response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            ErWeiBean<PosterBean> object = response.m_object;
                            if (object != null) {
                                AppPrefs.saveShareUrl(AppManager.getInstance(), object.shareUrl);
                                shareUrl = object.shareUrl;
                                if (listener != null) {
                                    listener.execute(object);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }
                });
    }
}
