/*
 * Stand-in for Agora's Music Content Center song (io.agora.musiccontentcenter.Music), which no
 * registry serves: the app only keeps these in lists, so it has no members.
 */
package io.agora.musiccontentcenter;

public class Music {
}
