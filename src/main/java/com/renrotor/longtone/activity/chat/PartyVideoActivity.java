package com.renrotor.longtone.activity.chat;

import android.os.Bundle;

/**
 * The party video room: who the local user is in the room (host, admin).
 * Member actions go through PartyMemberMenu.
 */
public class PartyVideoActivity extends BasePartyActivity {

    public static final String EXTRA_IS_HOST = "isHost";

    public boolean isHost;
    /** 1 when the local user is an admin of the room. */
    public int userAdmin;
    /** The member the next message is addressed to. */
    public String atNickName;
    /** Set when the room info must be loaded again. */
    public boolean roomInfoStale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHost = getIntent().getBooleanExtra(EXTRA_IS_HOST, false);
    }

    public void showAtInput() {
        openInputTo(atNickName);
    }

    public void refreshRoomInfo() {
        roomInfoStale = true;
    }
}
