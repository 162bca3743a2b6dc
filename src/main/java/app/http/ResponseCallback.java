/*
 * Base callback for the app's OkHttpUtils requests. It learns its target type from the subclass's
 * type argument and reads the body once. It checks the body as a plain BaseResponse for session
 * statuses that show a message, then parses it into the target type. Network errors are logged
 * with the request URL.
 */
package app.http;

import com.alibaba.fastjson.JSON;
import com.renrotor.longtone.R;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.base.BaseResponse;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.common.AppLog;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ResponseCallback<T> extends Callback<T> {

    private Type[] types;

    /**
     * Needs a subclass that gives a type argument. For example, new
     * ResponseCallback<BaseResponse<String>>(){} makes types[0] BaseResponse<String>. A subclass
     * that extends it raw gets a plain Class here, and the cast throws ClassCastException.
     */
    public ResponseCallback() {
        Type mySuperClass = getClass().getGenericSuperclass();
        types = ((ParameterizedType) mySuperClass).getActualTypeArguments();
    }

    @Override
    public void onError(Call call,final Exception e,final int id) {
        // subclasses may report a failed response with no call or exception
        if (call == null || e == null) {
            return;
        }
        // The log line joins the request URL and the exception message.
        String message = call.request().url().toString()+"   Exception:  "+e.getMessage();
        AppLog.log(message);
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {

        // 返回实体对象的处理
        if (response.isSuccessful() && types != null && types.length > 0) {

            // A response body can be read only once, so it is kept as a string for the two parses
            // below.
            String responseStr = response.body().string();
            try {
                BaseResponse baseResponse = JSON.parseObject(responseStr, BaseResponse.class);
                // First pass: -1020 shows the token_invalid text and -1010 the server's own
                // message. Errors here are swallowed so the typed parse still runs.
                if (baseResponse != null && baseResponse.m_istatus == -1020) {
                    //token过期
                    AppManager.getInstance().showMessage(AppManager.getInstance().getString(R.string.token_invalid), true);
                }
                if (baseResponse != null && baseResponse.m_istatus == -1010) {
                    AppManager.getInstance().showMessage(baseResponse.m_strMessage, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            T result = null;
            try {
                // Parses into the full generic type, so a nested m_object comes back typed.
                result = JSON.parseObject(responseStr, types[0]);
            } catch (Exception e) {
                e.printStackTrace();
                String message = "数据解析失败- " + response.request().url() + "  message:  " + e.getMessage();
                AppLog.log(message);

            } finally {
                // Returning from finally yields null whenever parsing failed, so callers must
                // null-check the response, as the ones in these files do.
                return result;
            }
        } else {
            // A non-2xx response or missing type arguments also gives null, with no log.
            return null;
        }

    }
}
