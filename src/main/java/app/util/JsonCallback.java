/*
 * Callback for a JSON request: success with an id and a parsed bean, failure, and finish.
 */
package app.util;

import com.renrotor.longtone.bean.ParsedBean;

import org.json.JSONObject;

public interface JsonCallback {

    void onSuccess(JSONObject response, int id, ParsedBean bean);

    void onFailure(Exception exception);

    void onFinish();

}
