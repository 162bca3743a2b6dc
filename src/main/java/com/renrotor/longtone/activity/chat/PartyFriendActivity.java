package com.renrotor.longtone.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.renrotor.longtone.R;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.base.BaseActivity;

/**
 * The party friend room: who the local user is in the room (owner, admin), the room's mic state and
 * the message input that a reply to a member opens. Member actions go through RoomMemberManager.
 */
public class PartyFriendActivity extends BaseActivity {

    public static final String EXTRA_ROOM_ID = "roomId";
    public static final String EXTRA_IS_OWNER = "isOwner";

    /** The room the screen shows. */
    public static class RoomInfo {
        private final int roomId;

        public RoomInfo(int roomId) {
            this.roomId = roomId;
        }

        public int getRoomId() {
            return roomId;
        }
    }

    public int roomId;
    public RoomInfo roomInfo;
    public boolean isOwner;
    /** 1 when the local user is an admin of the room. */
    public int userAdmin;
    /** 0 while the room's mics are open. */
    public int forbiddenMode;
    /** The member the next message replies to. */
    public String targetNickName;
    public EditText inputEt;
    /** Set when the room's user list must be loaded again. */
    public boolean roomUsersStale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_room_input);
        roomId = getIntent().getIntExtra(EXTRA_ROOM_ID, 0);
        isOwner = getIntent().getBooleanExtra(EXTRA_IS_OWNER, false);
        roomInfo = new RoomInfo(roomId);
        inputEt = findViewById(R.id.et_input);
    }

    /** The local user's id, as the room requests send it. */
    public String getUserIdString() {
        return String.valueOf(AppManager.getInstance().getUserInfo().t_id);
    }

    /** Opens the input with "@name " filled in. */
    public void showReplyInput() {
        inputEt.setVisibility(View.VISIBLE);
        inputEt.setText("@" + targetNickName + " ");
        inputEt.setSelection(inputEt.length());
        inputEt.requestFocus();
    }

    public void refreshRoomUsers() {
        roomUsersStale = true;
    }
}
