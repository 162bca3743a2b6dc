/*
 * Stand-in for the Tencent COS SDK's request base, which no registry serves. The local stand-in
 * service signs nothing, so the signature settings are only kept.
 */
package com.tencent.cos.xml.model;

import java.util.Set;

public abstract class CosXmlRequest {

    protected long signDuration;

    public void setSign(long signDuration, Set<String> parameters, Set<String> headers) {
        this.signDuration = signDuration;
    }
}
