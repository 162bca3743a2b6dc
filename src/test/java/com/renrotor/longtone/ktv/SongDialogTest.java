package com.renrotor.longtone.ktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrotor.longtone.activity.chat.PartyRoomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiUrls;
import io.agora.musiccontentcenter.Music;
import io.agora.musiccontentcenter.MusicChartInfo;
import io.agora.musiccontentcenter.MusicContentCenter;
import musicadapter.MusicListAdapter;
import songadapter.SongAdapter;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class SongDialogTest {

    private SongDialog dialog;

    @Before
    public void openInRoom5() {
        Backend.reset();
        MusicContentCenter.clear();
        MusicContentCenter.addChart(new MusicChartInfo("热歌榜", 1), songs(100, 3));
        MusicContentCenter.addChart(new MusicChartInfo("新歌榜", 2), songs(200, 12));
        List<Music> classics = new ArrayList<>();
        classics.add(new Music(300, "月亮代表我的心", "邓丽君"));
        MusicContentCenter.addChart(new MusicChartInfo("经典榜", 3), classics);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartyRoomActivity.class).putExtra("roomId", 5);
        PartyRoomActivity room = Robolectric.buildActivity(PartyRoomActivity.class, intent).setup().get();
        dialog = new SongDialog(room);
        dialog.show(room.getSupportFragmentManager(), "song");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Music> songs(int code, int count) {
        List<Music> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(new Music(code + i, "歌" + (code + i), "歌手"));
        return list;
    }

    private static String name(RecyclerView list, int position) {
        MusicListAdapter adapter = (MusicListAdapter) list.getAdapter();
        MusicListAdapter.Holder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.name.getText().toString();
    }

    @Test
    public void chartTabsSkipTheFirstChartAndLoadMoreAppendsTheNextPage() {
        assertEquals(2, dialog.chartTabs.getTabCount());
        assertEquals("新歌榜", dialog.chartTabs.getTabAt(0).getText().toString());
        RecyclerView.Adapter<?> firstPage = dialog.rankList.getAdapter();
        assertEquals(10, firstPage.getItemCount());
        assertEquals("歌200", name(dialog.rankList, 0));

        dialog.onLoadMore(dialog.refreshLayout);
        assertSame(firstPage, dialog.rankList.getAdapter());
        assertEquals(12, firstPage.getItemCount());
        assertEquals("歌211", name(dialog.rankList, 11));

        dialog.chartTabs.selectTab(dialog.chartTabs.getTabAt(1));
        assertEquals(1, dialog.rankList.getAdapter().getItemCount());
        assertEquals("月亮代表我的心", name(dialog.rankList, 0));
    }

    @Test
    public void searchShowsItsResultsAndEmptyTextWhenNothingMatches() {
        dialog.searchInput.setText("月亮");
        assertEquals(View.GONE, dialog.rankList.getVisibility());
        dialog.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(1, dialog.searchResults.getAdapter().getItemCount());
        assertEquals("月亮代表我的心", name(dialog.searchResults, 0));
        assertEquals(View.GONE, dialog.emptyView.getVisibility());

        dialog.searchInput.setText("没有这首");
        dialog.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(View.VISIBLE, dialog.emptyView.getVisibility());
        assertEquals(0, dialog.rankList.getAdapter().getItemCount());

        dialog.searchInput.setText("");
        assertEquals(View.VISIBLE, dialog.rankList.getVisibility());
        assertEquals(View.GONE, dialog.emptyView.getVisibility());
    }

    @Test
    public void roomSongTabListsTheRoomSongsAndShowsAFailedReply() {
        Backend.reply(ApiUrls.ROOM_SONG_LIST, "{\"m_istatus\":0,\"m_strMessage\":\"房间已关闭\"}");
        Backend.reply(ApiUrls.ROOM_SONG_LIST, "{\"m_istatus\":1,\"m_object\":[{\"songName\":\"后来\",\"singer\":\"刘若英\"},{\"songName\":\"晴天\",\"singer\":\"周杰伦\"}]}");
        dialog.tabTwo.performClick();
        Backend.await(() -> "房间已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("房间已关闭", ShadowToast.getTextOfLatestToast());
        assertNull(dialog.songList.getAdapter());
        assertEquals(View.GONE, dialog.rankList.getVisibility());

        dialog.tabOne.performClick();
        assertEquals(View.VISIBLE, dialog.rankList.getVisibility());
        dialog.tabTwo.performClick();
        Backend.await(() -> dialog.songList.getAdapter() != null);
        SongAdapter songs = (SongAdapter) dialog.songList.getAdapter();
        assertEquals(2, songs.getItemCount());
        SongAdapter.Holder holder = songs.createViewHolder(dialog.songList, 0);
        songs.bindViewHolder(holder, 1);
        assertEquals("晴天", holder.name.getText().toString());
        assertEquals(2, Backend.received(ApiUrls.ROOM_SONG_LIST).size());
        assertTrue(Backend.received(ApiUrls.ROOM_SONG_LIST).get(0).getBody().readUtf8().matches("param=[^&]+"));
    }
}
