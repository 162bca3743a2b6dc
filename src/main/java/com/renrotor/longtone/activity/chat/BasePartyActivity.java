package com.renrotor.longtone.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.renrotor.longtone.R;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.base.BaseActivity;

/**
 * What the three party-room screens share: the room they show and the message input that a reply to
 * a member opens. Extra: "roomId".
 */
public class BasePartyActivity extends BaseActivity {

    public static final String EXTRA_ROOM_ID = "roomId";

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
    public EditText inputEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_room_input);
        roomId = getIntent().getIntExtra(EXTRA_ROOM_ID, 0);
        roomInfo = new RoomInfo(roomId);
        inputEt = findViewById(R.id.et_input);
    }

    /** The local user's id, as the room requests send it. */
    public String getUserIdString() {
        return String.valueOf(AppManager.getInstance().getUserId());
    }

    /** Opens the input with "@name " filled in. */
    protected void openInputTo(String nickName) {
        inputEt.setVisibility(View.VISIBLE);
        inputEt.setText("@" + nickName + " ");
        inputEt.setSelection(inputEt.length());
        inputEt.requestFocus();
    }
}
