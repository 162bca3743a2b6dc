package com.renrotor.longtone.ktv;

import org.greenrobot.eventbus.EventBus;

import app.model.MusicListHolder;
import io.agora.musiccontentcenter.MusicContentCenter;

/**
 * A KTV room's music: chart pages and searches from the music centre, each answered as a
 * MusicListHolder event.
 */
public class MusicManager {

    public static final int PAGE_SIZE = 10;

    public void searchMusic(String keyword, int page) {
        EventBus.getDefault().post(new MusicListHolder(MusicContentCenter.searchMusic(keyword, page, PAGE_SIZE)));
    }

    public void loadChartMusic(int chartType, int page) {
        EventBus.getDefault().post(new MusicListHolder(
                MusicContentCenter.getMusicCollectionByMusicChartId(chartType, page, PAGE_SIZE)));
    }
}
