package com.renrotor.longtone.activity.chat;

import android.os.Bundle;

/**
 * The party friend room: who the local user is in the room (owner, admin).
 * Member actions go through RoomMemberManager.
 */
public class PartyFriendActivity extends BasePartyActivity {

    public static final String EXTRA_IS_OWNER = "isOwner";

    public boolean isOwner;
    /** 1 when the local user is an admin of the room. */
    public int userAdmin;
    /** The member the next message replies to. */
    public String targetNickName;
    /** Set when the room's user list must be loaded again. */
    public boolean roomUsersStale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOwner = getIntent().getBooleanExtra(EXTRA_IS_OWNER, false);
    }

    public void showReplyInput() {
        openInputTo(targetNickName);
    }

    public void refreshRoomUsers() {
        roomUsersStale = true;
    }
}
