/*
 * Stand-in for the Tencent COS SDK's server-side failure, which no registry serves. The local
 * stand-in service has no server, so it never raises one.
 */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
