/*
 * Plain holder for one party-room member, with a getter and a setter for each private field. No
 * method checks, converts or derives any value, so whatever is set is returned unchanged.
 * userAdmin and userForbidden are kept as ints, and this class does not define their values.
 */
package com.renrotor.longtone.bean;

/**
 * A member of a party room as the server lists it.
 */
public class ChatRoomInfoBean {

    private int userId;
    private int idcard;
    private String nickName;
    private String handImg;
    private int userAdmin;
    private int userForbidden;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIdcard() {
        return idcard;
    }

    public void setIdcard(int idcard) {
        this.idcard = idcard;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHandImg() {
        return handImg;
    }

    public void setHandImg(String handImg) {
        this.handImg = handImg;
    }

    public int getUserAdmin() {
        return userAdmin;
    }

    public void setUserAdmin(int userAdmin) {
        this.userAdmin = userAdmin;
    }

    public int getUserForbidden() {
        return userForbidden;
    }

    public void setUserForbidden(int userForbidden) {
        this.userForbidden = userForbidden;
    }
}
