/*
 * Stand-in for Agora's Music Content Center chart (io.agora.musiccontentcenter.MusicChartInfo),
 * which no registry serves: a chart's name and the type that asks for its songs.
 */
package io.agora.musiccontentcenter;

public class MusicChartInfo {

    public String name;
    public int type;

    public MusicChartInfo(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
