/*
 * Wraps a list of Music; the constructor keeps the given list reference itself.
 */
package app.model;

import io.agora.musiccontentcenter.Music;

import java.util.List;

public class MusicListHolder {

    public List<Music> musicList;

    public MusicListHolder(List<Music> musicList) {
        this.musicList = musicList;
    }
}
