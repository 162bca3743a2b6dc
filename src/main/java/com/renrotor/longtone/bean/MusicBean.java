package com.renrotor.longtone.bean;

/**
 * A song on a party room's song list, as the server lists it.
 */
public class MusicBean {

    public long songCode;
    public String songName;
    public String singer;
}
