/*
 * Finds log files whose names contain "agorasdk" in the app's external files directory and uploads
 * each one to Tencent COS under a folder for the current user. It drives the progress dialog of
 * the LanguageActivity passed in. submitLogs must run first, because it stores the activity that
 * uploadLog and its callbacks use. Each successful upload shows a thank-you toast after two
 * seconds, stops the dialog and finishes the activity, while a failed upload only stops the
 * dialog.
 */
package app.util;

import android.os.Handler;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.renrotor.longtone.activity.LanguageActivity;
import com.renrotor.longtone.base.AppManager;

import java.io.File;

import app.config.UploadPaths;

import app.manager.CosClient;

import app.common.AppLog;
import app.common.ToastUtils;

public class LogUploader {
    public static LogUploader instance;
    public String logDir = "/agoraLog/" + AppManager.getInstance().getLogFolder() + "/";
    public String deviceFilePath;
    public LanguageActivity activity;
    public boolean hasLog = false;
    public File externalDir;

    public static LogUploader getInstance() {
        if (instance == null) {
            instance = new LogUploader();
        }
        return instance;
    }

    public LogUploader() {
        deviceFilePath = UploadPaths.logDir + "/device.txt";
    }

    private void uploadLog(File logFile) {
        if (logFile == null) {
            return;
        }

        activity.showProgressDialog(activity, false);
        // The object key is built from the user's nickname, t_id and t_idcard. For example,
        // nickname "a", id 12, idcard 34 and file "agorasdk.log" give
        // "/agoraLog/a_12_34/agorasdk.log".
        String cosPath = "/agoraLog/" + AppManager.getInstance().getUserInfo().t_nickName
                + "_" + AppManager.getInstance().getUserInfo().t_id + "_" + AppManager.getInstance().getUserInfo().t_idcard + "/"
                + logFile.getName();
        PutObjectRequest putObjectRequest = new PutObjectRequest(UploadPaths.appId,
                cosPath, logFile.getPath());
        putObjectRequest.setSign(600, null, null);

        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {

            }
        });

        // The upload runs asynchronously, and both callbacks go through runOnUiThread before they
        // touch the activity.
        CosClient.getInstance(AppManager.getInstance()).getCosService().putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                AppLog.log("result==" + result.printResult());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This Handler is created inside a UI-thread runnable, so it posts to the
                        // main looper. Every successful file schedules its own delayed toast,
                        // dialog stop and finish, so with several logs the first upload to finish
                        // closes the activity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("上传完成感谢您的反馈!");
                                activity.stopProgressDialog();
                                activity.finish();
                            }
                        },2000);
                    }
                });
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.stopProgressDialog();
                    }
                });
            }
        });
    }

    public void submitLogs(LanguageActivity activity) {
        this.activity = activity;
        // hasLog is reset on every call so that an earlier run cannot hide the "no logs" toast.
        hasLog = false;
        externalDir = activity.getExternalFilesDir(null);

        // getExternalFilesDir returns null when shared storage is unavailable. That path, like an
        // empty listing, leaves hasLog false, so the dialog is stopped a second time and the "no
        // logs" toast is shown below.
        if (externalDir == null) {
            activity.stopProgressDialog();
        } else {
            File[] files = externalDir.listFiles();
            if (files == null || files.length <= 0) {
                activity.stopProgressDialog();
            } else {

                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    // Each matching file starts its own async upload, and uploadLog shows the
                    // progress dialog again for each one.
                    if (file.getName().contains("agorasdk")) {
                        hasLog = true;
                        uploadLog(file);
                    }
                }
            }
        }

        if (!hasLog) {
            activity.stopProgressDialog();
            ToastUtils.show("暂无日志，无需反馈");
        }
    }
}
