/*
 * Uploads a task's file through the app's own server in two asynchronous steps. start checks the
 * path, existence and a 50 MB limit, and strips spaces from the file name by renaming the file on
 * disk; requestUploadToken then posts the user id to the upload-token endpoint, and a non-empty
 * token in the reply starts the upload client, whose progress and result drive the task. Task and
 * callback are kept in fields set by start and read by every later listener. Each failure point
 * appends its own code (1301 to 1305) to the upload-failed text, so the message shows which check
 * stopped the upload.
 */
package app.upload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renrotor.longtone.R;
import com.renrotor.longtone.base.AppManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.callback.BooleanCallback;
import app.common.AppLog;
import app.common.RequestParams;
import app.config.ApiUrls;
import app.net.ServerUploadClient;
import app.net.ServerUploadListener;
import app.net.ServerUploadRequest;
import app.net.ServerUploadResult;

import okhttp3.Call;

/**
 * description：服务端上传器
 */

public class ServerUploader {
    private UploadTask task;
    private BooleanCallback<UploadTask> callback;

    private void uploadObject(String appKey, String path) {
        // Each upload gets a new client whose listener closes over this uploader's task and
        // callback fields.
        ServerUploadClient client = new ServerUploadClient(AppManager.getInstance(), "carol_android");
        // 设置监听
        client.setListener(new ServerUploadListener() {
            @Override
            public void onResult(ServerUploadResult result) {
                // A result code of 0 is the only success; it fills url, remoteKey and remoteUrl
                // and sets succeeded before any callback runs.
                if (result.code == 0) {
                    // 上传成功
                    AppLog.log("上传成功：" + result.code + result.message);
                    task.succeeded = true;
                    task.url = result.path;
                    task.remoteKey = result.key;
                    task.remoteUrl = result.accessUrl;

                    // 回调
                    if (callback != null) {
                        callback.execute(task);
                    }

                    // 任务回调
                    if (task.onDone != null) {
                        task.onDone.execute(task);
                    }
                } else {
                    // 上传失败
                    fail(AppManager.getInstance().getString(R.string.upload_fail) + "-" + result.code + result.message);
                    // Logged after fail has already run the callbacks, so the log line follows any
                    // follow-up work they start.
                    AppLog.log("上传失败：" + result.code + result.message);
                }
            }

            @Override
            public void onProgress(long progress, long max) {
                // 上传进度
                task.setProgress((int) (progress * 100 / max));
            }
        });

        // 设置请求
        ServerUploadRequest request = new ServerUploadRequest();
        // The token from the server reply is what authorizes this upload.
        request.token = appKey;
        request.filePath = path;

        // 开始上传
        client.upload(request);
    }

    private void requestUploadToken(final String path) {
        Map<String, Object> map = new HashMap<>();
        // Only the user id is sent, packed by RequestParams.encode into the single "param" form
        // field.
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);

        OkHttpUtils.post().url(ApiUrls.UPLOAD_TOKEN)
                .addParams("param", RequestParams.encode(map))
                .build().execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject object = JSON.parseObject(response);
                            // A status of 1 accepts the request and m_object carries the token; an
                            // empty token fails with 1303, another status with 1304, and an empty
                            // body with 1305.
                            if (object.getInteger("m_istatus") == 1) {
                                String token = object.getString("m_object");
                                if (!TextUtils.isEmpty(token)) {
                                    uploadObject(token, path);
                                } else {
                                    fail(AppManager.getInstance().getString(R.string.upload_fail) + "1303");
                                }
                            } else {
                                fail(AppManager.getInstance().getString(R.string.upload_fail) + "1304");
                            }
                        } else {
                            fail(AppManager.getInstance().getString(R.string.upload_fail) + "1305");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error fails with the generic system-error text and no code.
                        fail(AppManager.getInstance().getString(R.string.system_error));
                    }
                });
    }

    private void fail(String errorMsg) {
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

        // Only the synchronous checks are covered here: anything thrown before the token request
        // is sent ends as code 1302, while errors in later callbacks are outside this block.
        try {
            // 1. 查看文件位置
            String filePath = task.filePath;
            // An empty or null path fails at once with code 1301.
            if (!TextUtils.isEmpty(filePath)) {
                // 2. 查看文件是否存在
                File file = new File(filePath);
                if (!file.exists()) {
                    fail(AppManager.getInstance().getString(R.string.file_not_exist));
                    return;
                }

                // 3. 是否超过最大大小：50M
                if (file.length() / 1024d / 1024d > 50) {
                    fail(AppManager.getInstance().getString(R.string.file_too_big));
                    return;
                }

                // 4. 标准化文件名
                if (file.getName().contains(" ")) {
                    // The file is renamed in its own directory, e.g. "my photo.jpg" becomes
                    // "myphoto.jpg"; if the rename fails, the original path with spaces is
                    // uploaded unchanged, and a path with no parent directory throws and ends as
                    // 1302.
                    File newFile = new File(file.getParentFile().getPath(), file.getName().replace(" ", ""));
                    if (file.renameTo(newFile)) {
                        filePath = newFile.getPath();
                    }
                }

                // 5. 上传
                requestUploadToken(filePath);
            } else {
                fail(AppManager.getInstance().getString(R.string.upload_fail) + "1301");
            }
        } catch (Exception e) {
            e.printStackTrace();
            fail(AppManager.getInstance().getString(R.string.upload_fail) + "1302");
        }
    }
}
