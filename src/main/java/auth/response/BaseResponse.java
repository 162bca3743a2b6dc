/*
 * Response base that starts out as a failure with an empty error code.
 */
package auth.response;

public class BaseResponse {
    public boolean success = false;
    public String errorCode = "";
}
