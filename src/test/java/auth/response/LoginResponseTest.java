/*
 * Checks how LoginResponse.getStatus combines success, appKey and errorCode into one status code,
 * setting the public fields directly through the status helper.
 */
package auth.response;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LoginResponseTest {

    private static int status(boolean success, String appKey, String errorCode) {
        LoginResponse r = new LoginResponse();
        r.success = success;
        r.appKey = appKey;
        r.errorCode = errorCode;
        return r.getStatus();
    }

    @Test
    public void statusFromSuccessAppKeyAndError() {
        assertEquals(1, status(true, "key", ""));
        // A key made only of whitespace counts as missing, so the status is 2 even though success
        // is true.
        assertEquals(2, status(true, " ", ""));
        assertEquals(3, status(false, "key", "APPKEY_ERROR"));
        assertEquals(2, status(false, null, "OTHER"));
    }
}
