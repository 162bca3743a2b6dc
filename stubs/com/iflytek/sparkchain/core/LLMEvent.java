/*
 * Stand-in for the iFlytek SparkChain SDK (com.iflytek.sparkchain.core), an LLM service that cannot be
 * had here: only the members this app calls. A service event (e.g. connection state) for a request.
 */
package com.iflytek.sparkchain.core;

public class LLMEvent {

    private final int eventID;
    private final String eventMsg;

    public LLMEvent(int eventID, String eventMsg) {
        this.eventID = eventID;
        this.eventMsg = eventMsg;
    }

    public int getEventID() {
        return eventID;
    }

    public String getEventMsg() {
        return eventMsg;
    }
}
