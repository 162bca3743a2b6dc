package com.renrotor.longtone.bean;

/**
 * A seat in a multi-person room and the user on it.
 */
public class Role {

    public int uid;
    public boolean isJoinRoom;
    /** The user's own microphone is off. */
    public boolean muted;
    /** This user is not heard here. */
    public boolean mutedAudio;
    private MansionUserInfoBean userInfo;

    /** Seats the user who joined the room. */
    public void bind(int uid) {
        this.uid = uid;
        isJoinRoom = true;
    }

    public void setUserInfo(MansionUserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getNickName() {
        return userInfo == null ? null : userInfo.t_nickName;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setMutedAudio(boolean mutedAudio) {
        this.mutedAudio = mutedAudio;
    }

    /** Frees the seat. */
    public void reset() {
        uid = 0;
        isJoinRoom = false;
        muted = false;
        mutedAudio = false;
        userInfo = null;
    }
}
