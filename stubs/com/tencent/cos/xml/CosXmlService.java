/*
 * Stand-in for the Tencent COS SDK's service (com.tencent.cos.xml.CosXmlService), which no registry
 * serves and which needs a cloud account: each object is kept as a file under the app's files
 * folder (cos/<bucket>/<key>) and answered with the URL it would have in the bucket,
 * https://<bucket>.cos.<region>.myqcloud.com/<key>. The file is copied on a background thread
 * and the result is reported on the main thread, so a listener set just after the call (as the
 * app does) is in place when it comes.
 */
package com.tencent.cos.xml;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CosXmlService {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final File root;
    private final CosXmlServiceConfig config;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.root = new File(context.getFilesDir(), "cos");
        this.config = config;
    }

    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        WORKER.execute(() -> {
            String key = request.cosPath.startsWith("/") ? request.cosPath.substring(1) : request.cosPath;
            File source = new File(request.srcPath);
            File target = new File(new File(root, request.bucket), key);
            try {
                if (!source.isFile()) {
                    throw new IOException("no such file: " + source);
                }
                copy(source, target, request);
            } catch (IOException e) {
                main.post(() -> listener.onFail(request, new CosXmlClientException(e.getMessage()), null));
                return;
            }
            CosXmlResult result = new CosXmlResult();
            result.accessUrl = "https://" + request.bucket + ".cos." + config.region + ".myqcloud.com/" + key;
            main.post(() -> listener.onSuccess(request, result));
        });
    }

    private static void copy(File source, File target, PutObjectRequest request) throws IOException {
        target.getParentFile().mkdirs();
        long total = source.length();
        long done = 0;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (request.progressListener != null) {
                    request.progressListener.onProgress(done, total);
                }
            }
        }
    }
}
