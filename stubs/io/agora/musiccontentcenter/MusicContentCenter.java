/*
 * Stand-in for Agora's Music Content Center (io.agora.musiccontentcenter), which no registry serves
 * and whose catalogue lives in Agora's cloud. No catalogue here: the charts and their songs are the
 * ones put in with addChart (by a try or a test); chart pages and name searches are answered from
 * them at once.
 */
package io.agora.musiccontentcenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MusicContentCenter {

    private static final Map<MusicChartInfo, List<Music>> CHARTS = new LinkedHashMap<>();

    public static synchronized void addChart(MusicChartInfo chart, List<Music> songs) {
        CHARTS.put(chart, new ArrayList<>(songs));
    }

    public static synchronized void clear() {
        CHARTS.clear();
    }

    public static synchronized List<MusicChartInfo> getMusicCharts() {
        return new ArrayList<>(CHARTS.keySet());
    }

    /** Page (from 1) of the songs of the chart of that type. */
    public static synchronized List<Music> getMusicCollectionByMusicChartId(int type, int page, int pageSize) {
        for (Map.Entry<MusicChartInfo, List<Music>> chart : CHARTS.entrySet()) {
            if (chart.getKey().type == type) {
                return page(chart.getValue(), page, pageSize);
            }
        }
        return new ArrayList<>();
    }

    /** Page (from 1) of the songs whose name or singer holds the keyword, each song once. */
    public static synchronized List<Music> searchMusic(String keyword, int page, int pageSize) {
        Map<Long, Music> found = new LinkedHashMap<>();
        for (List<Music> songs : CHARTS.values()) {
            for (Music music : songs) {
                if (contains(music.name, keyword) || contains(music.singer, keyword)) {
                    found.putIfAbsent(music.songCode, music);
                }
            }
        }
        return page(new ArrayList<>(found.values()), page, pageSize);
    }

    private static boolean contains(String text, String keyword) {
        return text != null && keyword != null && !keyword.isEmpty() && text.contains(keyword);
    }

    private static List<Music> page(List<Music> songs, int page, int pageSize) {
        int from = Math.min(songs.size(), Math.max(0, (page - 1) * pageSize));
        return new ArrayList<>(songs.subList(from, Math.min(songs.size(), from + pageSize)));
    }
}
