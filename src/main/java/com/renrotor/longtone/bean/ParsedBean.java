package com.renrotor.longtone.bean;

/**
 * A JSON reply's status code and message, as ApiClient hands them to a JsonCallback.
 */
public class ParsedBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
