package com.renrotor.longtone.bean;

/**
 * One row of the message list: a conversation's peer, name, avatar, last message, its time in
 * seconds and the unread count.
 */
public class MessageBean {

    public String t_id;
    public String nickName;
    public String headImg;
    public long unReadCount;
    public String lastMessage;
    public long t_create_time;
}
