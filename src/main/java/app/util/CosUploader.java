/*
 * Uploads a local file to Tencent COS asynchronously and reports the outcome to an optional
 * callback. putObject starts the request and returns this, so setCallback can be chained after it;
 * the callback field is read only when the result arrives, not when the request is made.
 * uploadWithSuffix builds the object name from a prefix plus the file's suffix and delegates to
 * putObject.
 */
package app.util;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.renrotor.longtone.base.AppManager;

import java.io.File;

import app.config.UploadPaths;

import app.manager.CosClient;

import app.common.AppLog;
import app.tool.FileExtensions;

public class CosUploader {
    private UploadCallback callback;
    public CosUploader putObject(File media, String name) {
        CosClient client = CosClient.getInstance(AppManager.getInstance());
        PutObjectRequest request = new PutObjectRequest(UploadPaths.appId, name, media.getPath());
        // The request is signed with a lifetime of 600 seconds.
        request.setSign(600, null, null);
        client.getCosService().putObjectAsync(request, new CosXmlResultListener() {

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceError) {
                // The client exception is logged when present; otherwise the service error is
                // logged.
                AppLog.log("腾讯云fail: " + (exception != null ? exception.toString() : serviceError.toString()));
                if (callback != null) {
                    callback.onUploadFailure(media);
                }
            }

            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String imageUrl = result.accessUrl;
                if (!imageUrl.contains("http") && !imageUrl.contains("https")) {
                    imageUrl = "https://" + imageUrl;
                }
                if (callback != null) {
                    callback.onUploadSuccess(media, imageUrl);
                }

            }

        });
        return this;
    }

    public CosUploader setCallback(UploadCallback callback) {
        this.callback = callback;
        return this;
    }
    public interface UploadCallback {
        void onUploadSuccess(File origin, String url);

        void onUploadFailure(File origin);
    }

    /**
     * The object name is the prefix followed directly by whatever FileExtensions.getSuffix returns
     * for the file name.
     */
    public CosUploader uploadWithSuffix(File file, String prefix) {
        putObject(file, prefix + FileExtensions.getSuffix(file.getName()));
        return this;
    }
}
