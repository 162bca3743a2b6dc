/*
 * Stand-in for Agora's RTC engine (io.agora.rtc.RtcEngine), which needs Agora's native code and
 * servers: it carries no audio, and keeps what the app set so the app runs — whether the local
 * microphone is muted and which remote users are not played.
 */
package io.agora.rtc;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class RtcEngine {

    private boolean localAudioMuted;
    private final Set<Integer> mutedRemoteUids = new HashSet<>();

    private RtcEngine() {
    }

    public static RtcEngine create(Context context) {
        return new RtcEngine();
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) {
            mutedRemoteUids.add(uid);
        } else {
            mutedRemoteUids.remove(uid);
        }
        return 0;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public boolean isRemoteAudioMuted(int uid) {
        return mutedRemoteUids.contains(uid);
    }
}
