package com.renrotor.longtone.bean;

import com.renrotor.longtone.base.AppManager;

import java.io.Serializable;

/**
 * A one-to-one call: the server's room and the callee's role, then what the app adds before it
 * opens the call screen.
 */
public class AVChatBean implements Serializable {

    public int roomId;
    /** The callee's role (1 anchor, 0 user). */
    public int coverRole;
    public String sign;
    /** 1 video, 2 voice. */
    public int chatType;
    public boolean isRequest;
    public boolean countdown;
    public int otherId;
    public int t_idcard;

    /** Whether the local user is an anchor (role 1): anchors are paid, so their calls run no countdown. */
    public boolean isActor() {
        return AppManager.getInstance().getUserInfo().t_role == 1;
    }
}
