package app.manager;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

/**
 * The COS key pair and how long each signature made with it holds, in seconds.
 */
public class CredentialProvider implements QCloudCredentialProvider {

    final String secretId;
    final String secretKey;
    final long duration;

    public CredentialProvider(String secretId, String secretKey, long duration) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.duration = duration;
    }
}
