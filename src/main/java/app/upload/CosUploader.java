/*
 * Uploads a task's file to cloud object storage and reports the resulting address. start stores
 * the task and callback in fields that the asynchronous listeners read later, checks that the file
 * exists, and sends files above 200 KB through image compression first; either way uploadFile puts
 * the file under a key built from the current user's id and file name. Success and failure both
 * finish the same way: the per-call callback runs first, then the task's own onDone.
 */
package app.upload;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.renrotor.longtone.R;
import com.renrotor.longtone.base.AppManager;

import java.io.File;

import app.callback.BooleanCallback;
import app.callback.CompressListener;
import app.common.AppLog;
import app.config.UploadPaths;
import app.manager.CosClient;
import app.util.MediaPicker;

/**
 * description：腾讯云上传器 - 负责将文件上传到腾讯云 COS 并返回地址
 */

public class CosUploader {
    /**
     * Set by start and read later from the asynchronous listeners, so start must run before
     * uploadFile or fail.
     */
    private UploadTask task;
    private BooleanCallback<UploadTask> callback;

    private void uploadFile(File file) {
        // name: /album/用户id_文件名
        String name = "/album/" + AppManager.getInstance().getUserInfo().t_id + "_" + file.getName();
        // The first argument is used as the bucket; the key is "/album/" plus user id, underscore
        // and file name, e.g. user 42 and a.jpg give "/album/42_a.jpg".
        PutObjectRequest putObjectRequest = new PutObjectRequest(UploadPaths.appId, name, file.getPath());
        // 设置签名有效时长
        putObjectRequest.setSign(600L, null, null);
        // 设置进度监听
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            // Progress is ignored on this path, so a task's progress listener never fires for
            // these uploads.
            @Override
            public void onProgress(long progress, long max) {
            }
        });
        // 调用异步上传接口
        CosClient.getInstance(AppManager.getInstance()).getCosService().putObjectAsync(
                putObjectRequest,
                new CosXmlResultListener() {
                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                        // Uses the client-side exception's text when present, otherwise the
                        // service exception's.
                        String errorMsg = clientException != null ? clientException.toString() : serviceException.toString();
                        AppLog.log("腾讯云fail: " + errorMsg);
                        // The failure message is the localized upload-failed text, then "p-", then
                        // the exception text.
                        fail(AppManager.getInstance().getString(R.string.upload_fail) + "p-" + errorMsg);
                    }

                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        AppLog.log("腾讯云success =  " + result.accessUrl);
                        String url = result.accessUrl;
                        if (!url.startsWith("http")) {
                            url = "https://" + url;
                        }

                        // Only remoteUrl is filled here; url and remoteKey keep whatever the task
                        // already held.
                        task.succeeded = true;
                        task.remoteUrl = url;

                        if (callback != null) {
                            callback.execute(task);
                        }

                        if (task.onDone != null) {
                            task.onDone.execute(task);
                        }
                    }
                });
    }

    private void fail(String errorMsg) {
        // succeeded stays false, which the router reads as a failure and uses to stop the batch.
        task.errorMessage = errorMsg;

        if (callback != null) {
            callback.execute(task);
        }

        if (task.onDone != null) {
            task.onDone.execute(task);
        }
    }

    public final void start(UploadTask task, BooleanCallback<UploadTask> callback) {
        this.task = task;
        this.callback = callback;

        File file = new File(task.filePath);
        if (!file.exists()) {
            fail("文件获取失败，请重新选取");
            return;
        }

        // Integer division truncates, so anything below 201 KB (205824 bytes) is uploaded as is,
        // and anything at or above that is compressed.
        if (file.length() / 1024 > 200) {
            compressAndUpload(task.filePath);
            return;
        }

        uploadFile(file);
    }

    private void compressAndUpload(String imgPath) {
        // The compressed copy goes to UploadPaths.compressPath and is uploaded in place of the
        // original, so the key uses the compressed file's name; any compression error becomes a
        // generic picture-failed message.
        MediaPicker.compressImages(
                AppManager.getInstance(),
                imgPath,
                UploadPaths.compressPath,
                new CompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadFile(file);
                    }

                    @Override
                    public void onError(Throwable errorMsg) {
                        fail(AppManager.getInstance().getString(R.string.choose_picture_failed));
                    }
                });
    }
}
