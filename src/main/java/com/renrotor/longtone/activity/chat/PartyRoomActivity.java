package com.renrotor.longtone.activity.chat;

import android.os.Bundle;

import com.renrotor.longtone.ktv.MusicManager;

import io.agora.musiccontentcenter.MusicChartInfo;
import io.agora.musiccontentcenter.MusicContentCenter;

import java.util.List;

/**
 * The party (KTV) room screen, with what its member actions (RoomAdminActions) and its song
 * dialog (SongDialog) use. Extras: "roomId", "isOwner".
 */
public class PartyRoomActivity extends BasePartyActivity {

    public boolean isOwner;
    public int roomType;
    /** The member the chat input answers. */
    public String chatNickName;
    public ChatController chatController = new ChatController();
    public MusicManager musicManager = new MusicManager();
    public List<MusicChartInfo> musicChartList;
    /** Set when the room info must be loaded again. */
    public boolean roomInfoStale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOwner = getIntent().getBooleanExtra("isOwner", false);
        musicChartList = MusicContentCenter.getMusicCharts();
    }

    public void refreshRoomInfo() {
        roomInfoStale = true;
    }

    /** The room's chat input. */
    public class ChatController {
        /** Opens the input with "@chatNickName " filled in. */
        public void refresh() {
            openInputTo(chatNickName);
        }
    }
}
