/*
 * Login response fields plus helpers that derive values from them: missing data reads as "0", a
 * flag of "1" counts as set, and the success field with the app key or error code maps to a status
 * number.
 */
package auth.response;

import app.common.CollectionUtils;

public class LoginResponse extends BaseResponse {
    public String sessionId;
    public String appKey;

    public String flag;

    public String userName;

    public String nickname;

    public String mobile;

    public String avatarUrl;

    public String data;

    public String extra = "";

    public String getData() {
        return data == null ? "0" : data;
    }

    public boolean isFlagSet() {
        return "1".equals(flag);
    }

    // 1: success with an app key, 3: app key error, 2: any other failure
    public int getStatus() {
        if (success) {
            // When CollectionUtils reports the app key as empty, even a success returns 2.
            if (CollectionUtils.isEmpty(appKey)) {
                return 2;
            }
            return 1;
        } else if ("APPKEY_ERROR".equals(errorCode)) {
            return 3;
        }
        return 2;
    }
}
