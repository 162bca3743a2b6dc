/*
 * Stand-in for the Tencent Cloud SDK's credential provider type, which no registry serves: what the
 * COS service is given to sign requests with. The local COS stand-in signs nothing.
 */
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
}
