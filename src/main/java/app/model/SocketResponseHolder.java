/*
 * Wraps one SocketResponse in a public field so it can travel as a single object.
 */
package app.model;

import com.renrotor.longtone.socket.domain.SocketResponse;

public class SocketResponseHolder {

    public SocketResponse response;

    public SocketResponseHolder(SocketResponse response) {
        this.response = response;
    }
}
