package com.renrotor.longtone.socket;

/**
 * The app's socket connection to its server, in its plainest form: no socket server can be had here,
 * so it is the connection state alone, set when the socket opens or drops.
 */
public class ConnectHelper {

    private static final ConnectHelper INSTANCE = new ConnectHelper();

    private boolean connected;

    public static ConnectHelper get() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Set when the socket opens (true) or drops (false). */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /** Reopens the connection. */
    public void resConnect() {
        connected = true;
    }

    /** The server no longer knows the login (status -10): the login goes with the connection, so a dropped one is reopened. */
    public void checkLogin() {
        if (!connected) {
            resConnect();
        }
    }
}
