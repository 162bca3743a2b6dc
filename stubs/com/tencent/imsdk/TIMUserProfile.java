/*
 * Stand-in for the Tencent IM SDK's user profile (com.tencent.imsdk.TIMUserProfile; the IM service
 * can't be had here): an IM user's id, nickname and avatar URL.
 */
package com.tencent.imsdk;

public class TIMUserProfile {

    private final String identifier;
    private final String nickName;
    private final String faceUrl;

    public TIMUserProfile(String identifier, String nickName, String faceUrl) {
        this.identifier = identifier;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
