/*
 * Uploads a local file as a multipart POST and hands the caller either the server's string or null
 * through a BooleanCallback. uploadFile builds a file name from the current user's t_id, the
 * current time in milliseconds and the path's extension. It then creates an UploadTask and starts
 * it before returning it. The task checks that the file exists, posts it under the form field
 * "file", and turns each outcome into a single callback call.
 */
package app.http;

import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.base.BaseResponse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;

import app.config.ApiUrls;
import app.callback.BooleanCallback;

import okhttp3.Call;

public class ImageUploader {

    /**
     * The extension is taken from the last dot onward, so "/sdcard/pic.png" gives ".png". A path
     * with no dot makes lastIndexOf return -1 and substring throw, and a null path throws too;
     * both fall back to ".jpg".
     */
    public static UploadTask uploadFile(String filePath, BooleanCallback<String> callback) {
        String suffix;
        try {
            suffix = filePath.substring(filePath.lastIndexOf("."));
        } catch (NullPointerException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            suffix = ".jpg";
        }

        // With t_id 42, time 1700000000000 and ".png", the name is "android42_1700000000000.png".
        // The millisecond time keeps one user's uploads apart unless two start in the same
        // millisecond.
        String fileName = "android" + AppManager.getInstance().getUserInfo().t_id + "_" + System.currentTimeMillis() + suffix;
        UploadTask uploadTask = new UploadTask(filePath, fileName, callback);
        // The upload starts before the task is returned, so for a missing file the callback has
        // already run by the time the caller holds the task.
        uploadTask.upload();
        return uploadTask;

    }

    public static class UploadTask {

        private String path;
        private String fileName;
        private String url;
        private BooleanCallback<String> callback;

        /**
         * Package-private so tasks come only from uploadFile; the target URL is always
         * ApiUrls.UPLOAD_URL.
         */
        UploadTask(String filePath, String fileName, BooleanCallback<String> booleanCallback) {
            this.path = filePath;
            this.url = ApiUrls.UPLOAD_URL;
            this.callback = booleanCallback;
            this.fileName = fileName;
        }

        private void upload() {
            File file = new File(path == null ? "" : path);

            // A missing file, or a null path, reports failure with null and sends no request.
            if (!file.exists()) {
                callback.execute(null);
                return;
            }

            // Tagging the request with this task lets OkHttpUtils find or cancel it by that tag.
            PostFormBuilder builder = OkHttpUtils.post()
                    .url(url).tag(UploadTask.this)
                    .addFile("file", fileName, file)
                    .addHeader("Content-Type", "multipart/form-data;");
            // Gets the server string only when status is 1 and the object is non-null. A network
            // error or any other response gives null.
            builder.build()
                    .execute(new ResponseCallback<BaseResponse<String>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (callback != null) {
                                callback.execute(null);
                            }
                        }

                        @Override
                        public void onResponse(BaseResponse<String> response, int id) {
                            if (response != null
                                    && response.m_istatus == 1
                                    && response.m_object != null) {
                                if (callback != null) {
                                    callback.execute(response.m_object);
                                }

                            } else if (callback != null) {
                                callback.execute(null);
                            }
                        }

                        // Progress updates arrive here and are dropped, so callers only ever see
                        // the final result.
                        @Override
                        public void inProgress(float progress, long total, int id) {
                            // progress is not reported
                        }
                    });
        }
    }
}
