/*
 * Uploads a list of tasks one after another and reports a single true or false for the whole
 * batch. Each task goes to the server or the cloud uploader by its viaServer flag; after every
 * success the list is rescanned for the first task not yet succeeded, so tasks done in an earlier
 * run are skipped. The first failure shows its message and ends the batch with false.
 */
package app.upload;

import java.util.List;

import app.callback.BooleanCallback;
import app.common.ToastUtils;

/**
 * description：上传路由
 */

public class UploadRouter {
    /**
     * 按任务分发上传（根据任务标记选择上传方式）
     * @param task     上传任务
     * @param callback 完成回调（单个）
     */
    private static void dispatch(UploadTask task, BooleanCallback<UploadTask> callback) {
        // A fresh uploader per task keeps each one's stored task and callback separate.
        if (task.viaServer) {
            new ServerUploader().start(task, callback);
        } else {
            new CosUploader().start(task, callback);
        }
    }

    /**
     * 顺序上传多个任务（全部完成后回调一次）
     * @param tasks    任务列表
     * @param callback 全部完成回调
     */
    public static void uploadAll(List<UploadTask> tasks, BooleanCallback<Boolean> callback) {
        // A null or empty list has nothing to upload: the completion callback gets true at once.
        if (tasks == null || tasks.size() <= 0) {
            if (callback != null) {
                callback.execute(true);
            }
            return;
        }
        // 启动第一个
        dispatch(tasks.get(0), new BooleanCallback<UploadTask>() {
            @Override
            public void execute(UploadTask result) {
                // The same callback object is passed to each dispatch, so every completion rescans
                // the whole list; with three tasks, after the second succeeds the scan skips the
                // first two and dispatches the third.
                if (result.succeeded) {
                    // 成功，开始下一个
                    boolean allDone = true;
                    for (UploadTask task : tasks) {
                        if (task.succeeded) {
                            continue;
                        } else {
                            dispatch(task, this);
                            allDone = false;
                            break;
                        }
                    }
                    if (allDone) {
                        if (callback != null) {
                            callback.execute(true);
                        }
                    }
                } else {
                    // 失败
                    ToastUtils.show(result.errorMessage);
                    // Later tasks are never dispatched after a failure; they keep succeeded false,
                    // so a later call resumes with them.
                    if (callback != null) {
                        callback.execute(false);
                    }
                }
            }
        });
    }
}
