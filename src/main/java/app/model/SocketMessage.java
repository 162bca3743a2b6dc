/*
 * Carries either a text message or a SocketResponse: each constructor sets one field and leaves
 * the other null.
 */
package app.model;

import com.renrotor.longtone.socket.domain.SocketResponse;

public class SocketMessage {

    private String message;
    /**
     * Public as well as returned by getResponse, so it can be replaced after construction.
     */
    public SocketResponse response;

    public SocketMessage(String message) {
        this.message = message;
    }

    public SocketMessage(SocketResponse response) {
        this.response = response;
    }

    public String getMessage() {
        return message;
    }

    public SocketResponse getResponse() {
        return response;
    }
}
