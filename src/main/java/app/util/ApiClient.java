/*
 * Builds request headers and parameter maps, then posts the parameters, encoded by RequestParams,
 * as a single form field through OkGo and routes the string response to a JsonCallback. The
 * parameter map is one static instance reused by every call to resetParams and createUserParams,
 * so a caller must finish with a map before another caller resets it. Responses are parsed as JSON
 * and sorted by their "m_istatus" field: two status codes show a message through AppManager
 * instead of reaching the callback, while other statuses go to onSuccess.
 */
package app.util;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.manager.BaseManager;
import com.renrotor.longtone.R;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.bean.ParsedBean;

import java.util.HashMap;
import java.util.Map;

import app.common.AppLog;
import app.common.CollectionUtils;
import app.common.NetworkUtils;
import app.common.RequestParams;
import app.common.ResourceUtils;
import app.common.ToastUtils;

import org.json.JSONObject;

public class ApiClient {
    /**
     * HttpHeaders用来定义请求头的信息
     */
    public static HttpHeaders createHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Connection", "close");
        headers.put("Content-Type", "application/json;charset=UTF-8");
        return headers;
    }
    /**
     * Shared mutable map; every map returned by resetParams or createUserParams is this same
     * object.
     */
    public static Map<String, Object> params;

    public static Map<String, Object> resetParams() {
        if (params == null) {
            params = new HashMap<>();
        }
        // Clearing instead of allocating means earlier holders of the map see it emptied.
        params.clear();
        return params;
    }

    public static Map<String, Object> createUserParams() {
        Map<String, Object> params = resetParams();
        // Because the map was just cleared, it holds only the current user's id after this.
        params.put("userId", AppManager.getInstance().getUserId());
        return params;
    }

    public static void postEncrypted(String url, Map<String, Object> data, final int type, final JsonCallback callback) {
        // Without a connection the user sees a toast and the callback is never called.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.show("无网络连接");
            return;
        }

        AppLog.log(url + "?" + data);
        AppLog.log("登录"+"加密:"+RequestParams.encode(data));
        // The whole map travels as one encoded form field named "param"; the request is tagged
        // with the BaseManager singleton.
        OkGo.<String>post(url)
                .tag(BaseManager.getInstance())
                .params("param", RequestParams.encode(data))
                .headers(createHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AppLog.log("response="+response.body().toString()+"");
                        // With a null callback the response is only logged.
                        if (callback != null) {
                            if (!CollectionUtils.isEmpty(response.body())) {
                                try {
                                    // Malformed JSON, or any exception thrown while dispatching,
                                    // including from callback.onSuccess, ends in onFailure.
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    // A body without "m_istatus" goes to onFinish rather than
                                    // onSuccess.
                                    if (!jsonObject.isNull("m_istatus")) {
                                        String status = jsonObject.optString("m_istatus");
                                        String message = jsonObject.optString("m_strMessage");
                                        ParsedBean parsedBean = new ParsedBean();
                                        parsedBean.setCode(status);
                                        parsedBean.setMessage(message);
                                        // "-1020" shows the token-invalid string and "-1010" shows
                                        // the server's message; in both cases the callback
                                        // receives nothing.
                                        if ("-1020".equals(status)) {
                                            AppManager.getInstance().showMessage(AppManager.getInstance().getString(R.string.token_invalid), true);
                                        } else if ("-1010".equals(status)) {
                                            AppManager.getInstance().showMessage(message, true);
                                        } else {
                                            callback.onSuccess(jsonObject, type, parsedBean);
                                        }
                                    } else {
                                        callback.onFinish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.onFailure(e);
                                }
                            } else {
                                // An empty body also ends in onFinish rather than onSuccess.
                                callback.onFinish();
                            }
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failure is forwarded only when OkGo attached an exception; the error
                        // toast additionally needs a non-empty exception message.
                        if (callback != null && response != null && response.getException() != null) {
                            callback.onFailure((Exception) response.getException());
                            if (!CollectionUtils.isEmpty(response.getException().getMessage())) {
                             AppLog.log(response.getException().getMessage()+"" + "response.code="+response.code());
                                ToastUtils.show(ResourceUtils.getString(R.string.system_error));
                            }
                        }
                    }
                });
    }
}
