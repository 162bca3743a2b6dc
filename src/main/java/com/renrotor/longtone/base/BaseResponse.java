package com.renrotor.longtone.base;

/**
 * The server's reply: status, message and the payload.
 */
public class BaseResponse<T> {
    public int m_istatus;
    public String m_strMessage;
    public T m_object;
}
