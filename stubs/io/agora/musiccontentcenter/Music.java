/*
 * Stand-in for Agora's Music Content Center song (io.agora.musiccontentcenter.Music), which no
 * registry serves: a song's code, name and singer, as the KTV song lists show them.
 */
package io.agora.musiccontentcenter;

public class Music {

    public long songCode;
    public String name;
    public String singer;

    public Music() {
    }

    public Music(long songCode, String name, String singer) {
        this.songCode = songCode;
        this.name = name;
        this.singer = singer;
    }
}
