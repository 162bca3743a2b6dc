/*
 * Stand-in for the Tencent IM SDK's message (com.tencent.imsdk.TIMMessage; the IM service can't be had
 * here): an in-memory message with its text and its time in seconds.
 */
package com.tencent.imsdk;

public class TIMMessage {

    private final String text;
    private final long timestamp;

    /** A message made now. */
    public TIMMessage(String text) {
        this(text, System.currentTimeMillis() / 1000);
    }

    public TIMMessage(String text, long timestamp) {
        this.text = text;
        this.timestamp = timestamp;
    }

    public String getText() {
        return text;
    }

    public long timestamp() {
        return timestamp;
    }
}
