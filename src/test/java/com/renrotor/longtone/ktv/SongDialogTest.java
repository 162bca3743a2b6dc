/*
 * Opens SongDialog in PartyRoomActivity for room 5, with MusicContentCenter seeded with three
 * charts: an empty 热歌榜, twelve songs in 新歌榜 and one song in 经典榜. The tests check the chart tabs
 * and paging, search results and the empty view, that the dialog is back after the room is
 * recreated, and how the room-song tab handles a failed and then a successful ROOM_SONG_LIST
 * reply.
 */
package com.renrotor.longtone.ktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.config.ApiUrls;
import io.agora.musiccontentcenter.Music;
import io.agora.musiccontentcenter.MusicChartInfo;
import io.agora.musiccontentcenter.MusicContentCenter;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class SongDialogTest {

    private SongDialog dialog;
    private ActivityController<PartyRoomActivity> room;

    @Before
    public void openInRoom5() {
        Backend.reset();
        // Cleared first so that charts left by an earlier test do not add extra tabs.
        MusicContentCenter.clear();
        MusicContentCenter.addChart(new MusicChartInfo("热歌榜", 1), new ArrayList<>());
        List<Music> news = new ArrayList<>();
        // Twelve songs, 歌0 to 歌11, with ids 200 to 211: one full page of ten, then a page of two.
        for (int i = 0; i < 12; i++) news.add(new Music(200 + i, "歌" + i, "歌手"));
        MusicContentCenter.addChart(new MusicChartInfo("新歌榜", 2), news);
        MusicContentCenter.addChart(new MusicChartInfo("经典榜", 3), Collections.singletonList(new Music(300, "月亮代表我的心", "邓丽君")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartyRoomActivity.class).putExtra("roomId", 5);
        room = Robolectric.buildActivity(PartyRoomActivity.class, intent).setup();
        dialog = new SongDialog(room.get());
        // Shown under the tag "song" so it can be found again after the room is recreated.
        dialog.show(room.get().getSupportFragmentManager(), "song");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void search(String text) {
        dialog.searchInput.setText(text);
        // An ENTER key-up on the input runs the search.
        dialog.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void chartTabsSkipTheFirstChartAndLoadMoreAppendsTheNextPage() {
        // There are three charts but only two tabs, because the first chart is left out, so tab 0
        // is 新歌榜.
        assertEquals(2, dialog.chartTabs.getTabCount());
        assertEquals("新歌榜", dialog.chartTabs.getTabAt(0).getText().toString());
        RecyclerView.Adapter<?> chart = dialog.rankList.getAdapter();
        assertEquals(10, chart.getItemCount());
        // The second page is appended to the same adapter: 10 + 2 = 12.
        dialog.onLoadMore(dialog.refreshLayout);
        assertSame(chart, dialog.rankList.getAdapter());
        assertEquals(12, chart.getItemCount());
        assertEquals("歌11", dialog.chartMusicList.get(11).name);
        // With no songs left, nothing is added and page stays at 2.
        dialog.onLoadMore(dialog.refreshLayout); // past the last page
        assertEquals(12, chart.getItemCount());
        assertEquals(2, dialog.page);

        // Switching tabs shows the single song of 经典榜.
        dialog.chartTabs.selectTab(dialog.chartTabs.getTabAt(1));
        assertEquals(1, dialog.rankList.getAdapter().getItemCount());
        assertEquals("月亮代表我的心", dialog.chartMusicList.get(0).name);
    }

    @Test
    public void searchShowsItsResultsOrTheEmptyText() {
        search("邓丽君");
        // A search hides the chart list and shows its matches in searchResults; 邓丽君 matches the
        // one song by that singer.
        assertEquals(View.GONE, dialog.rankList.getVisibility());
        assertEquals(1, dialog.searchResults.getAdapter().getItemCount());
        search("没有这首");
        assertEquals(View.VISIBLE, dialog.emptyView.getVisibility());
        // Clearing the text brings back the first page of the first chart.
        dialog.searchInput.setText(""); // back to the chart as it was
        assertEquals(10, dialog.rankList.getAdapter().getItemCount());
        assertEquals("歌0", dialog.chartMusicList.get(0).name);
    }

    @Test
    public void aRecreatedRoomShowsTheDialogAgain() {
        // After recreation the fragment manager brings the dialog back under its tag, with its
        // chart loaded again.
        room.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        SongDialog shown = (SongDialog) room.get().getSupportFragmentManager().findFragmentByTag("song");
        assertEquals(10, shown.rankList.getAdapter().getItemCount());
    }

    @Test
    public void roomSongTabListsTheRoomSongsOrShowsAFailedReply() {
        Backend.reply(ApiUrls.ROOM_SONG_LIST, "{\"m_istatus\":0,\"m_strMessage\":\"房间已关闭\"}");
        Backend.reply(ApiUrls.ROOM_SONG_LIST, "{\"m_istatus\":1,\"m_object\":[{\"songName\":\"后来\"},{\"songName\":\"晴天\"}]}");
        // The first tap meets the failing reply: its message is toasted and songList gets no
        // adapter.
        dialog.tabTwo.performClick();
        Backend.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("房间已关闭", ShadowToast.getTextOfLatestToast());
        assertNull(dialog.songList.getAdapter());

        // Switching away and back requests the list again and consumes the success reply.
        dialog.tabOne.performClick();
        dialog.tabTwo.performClick();
        Backend.await(() -> dialog.songList.getAdapter() != null);
        assertEquals(2, dialog.songList.getAdapter().getItemCount());
        assertEquals("晴天", dialog.songBeans.get(1).songName);
    }
}
