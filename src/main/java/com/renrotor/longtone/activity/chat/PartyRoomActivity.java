package com.renrotor.longtone.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.renrotor.longtone.R;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.base.BaseActivity;
import com.renrotor.longtone.ktv.MusicManager;

import io.agora.musiccontentcenter.MusicChartInfo;
import io.agora.musiccontentcenter.MusicContentCenter;

import java.util.List;

/**
 * The party (KTV) room screen, with what its member actions (RoomAdminActions) and its song
 * dialog (SongDialog) use. Extras: "roomId", "isOwner".
 */
public class PartyRoomActivity extends BaseActivity {

    public int roomId;
    public RoomInfo roomInfo;
    public boolean isOwner;
    /** 0 while members may take the mic; otherwise the mic is forbidden. */
    public int micState;
    public int roomType;
    /** The member the chat input answers. */
    public String chatNickName;
    public ChatController chatController;
    public MusicManager musicManager = new MusicManager();
    public List<MusicChartInfo> musicChartList;
    /** Set when the room info must be loaded again. */
    public boolean roomInfoStale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_room_input);
        roomId = getIntent().getIntExtra("roomId", 0);
        isOwner = getIntent().getBooleanExtra("isOwner", false);
        roomInfo = new RoomInfo(roomId);
        chatController = new ChatController(findViewById(R.id.et_input));
        musicChartList = MusicContentCenter.getMusicCharts();
    }

    public String getUserId_2() {
        return String.valueOf(AppManager.getInstance().getUserId());
    }

    public void refreshRoomInfo() {
        roomInfoStale = true;
    }

    public static class RoomInfo {
        private final int roomId;

        RoomInfo(int roomId) {
            this.roomId = roomId;
        }

        public int getRoomId() {
            return roomId;
        }
    }

    /** The room's chat input. */
    public class ChatController {
        private final EditText input;

        ChatController(EditText input) {
            this.input = input;
        }

        /** Opens the input with "@chatNickName " filled in. */
        public void refresh() {
            input.setVisibility(View.VISIBLE);
            input.setText("@" + chatNickName + " ");
            input.setSelection(input.length());
            input.requestFocus();
        }
    }
}
