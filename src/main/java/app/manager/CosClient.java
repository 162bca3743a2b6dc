/*
 * Creates one COS XML service over HTTPS on the first request and hands out that same service from
 * then on.
 */
package app.manager;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;

import app.config.UploadPaths;

/**
 * Holds one COS service configured for HTTPS with the region from UploadPaths.
 */
public class CosClient {
    private static volatile CosClient instance;
    private CosXmlService cosService;

    private CosClient(Context context) {
        boolean isHttps = true;
        CosXmlServiceConfig config = new CosXmlServiceConfig.Builder()
                .isHttps(isHttps)
                .setAppidAndRegion("YOUR_APP_ID", UploadPaths.region)
                .setDebuggable(true)
                .builder();
        long duration = 600;
        CredentialProvider credentialProvider = new CredentialProvider("YOUR_SECRET_ID",
                "YOUR_SECRET_KEY", duration);
        cosService = new CosXmlService(context, config, credentialProvider);
    }

    /**
     * The Context is used only when building the service, on the call that creates the instance.
     * Calls made once it exists ignore their Context.
     */
    public static CosClient getInstance(Context context) {
        if(instance == null) {
            synchronized (CosClient.class) {
                instance = new CosClient(context);
            }
        }
        return instance;
    }

    public CosXmlService getCosService() {
        return cosService;
    }


}
