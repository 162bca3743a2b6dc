/*
 * Stand-in for the Tencent COS SDK's client-side failure (local file, network), which no registry
 * serves.
 */
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
