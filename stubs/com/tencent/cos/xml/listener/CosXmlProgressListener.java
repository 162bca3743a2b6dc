/*
 * Stand-in for the Tencent COS SDK's progress listener, which no registry serves: bytes sent of all.
 */
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long progress, long max);
}
