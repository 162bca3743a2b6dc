/*
 * Stand-in for the Tencent IM SDK's custom message element (com.tencent.imsdk.TIMCustomElem), which
 * no registry serves: an in-memory element carrying the message's bytes.
 */
package com.tencent.imsdk;

public class TIMCustomElem {

    private byte[] data;

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
