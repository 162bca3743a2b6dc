/*
 * Holds one upload's input (file path and route flag), the outcome fields the uploaders fill in,
 * and optional progress and completion callbacks.
 */
package app.upload;

import app.callback.BooleanCallback;

/**
 * @description: 上传任务模型
 */
public class UploadTask {
    public String filePath;
    public boolean viaServer;
    /**
     * Set only by the uploaders in this package; the router reads it to skip finished tasks.
     */
    protected boolean succeeded = false;

    public String remoteKey;
    public String remoteUrl;
    public String errorMessage;
    public String url;

    // 上传进度回调
    BooleanCallback<Integer> progressListener;
    // 上传完成回调
    BooleanCallback<UploadTask> onDone;

    /**
     * Starts at 0, so a first report of 0 percent does not reach the listener.
     */
    private int progress;

    public UploadTask() {
    }

    /**
     * 设置进度
     * @param progress 进度
     */
    public final void setProgress(int progress) {
        // Notifies only on change, so repeated equal percentages fire the listener once.
        if (this.progress != progress) {
            this.progress = progress;

            if (progressListener != null) {
                progressListener.execute(progress);
            }
        }
    }

    /**
     * 设置进度监听器
     * @param progressListener 进度监听器，参数为进度值（0-100）
     */
    public final void setProgressListener(BooleanCallback<Integer> progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 构造一个上传任务
     * @param viaServer 是否使用服务端上传方式
     */
    public UploadTask(boolean viaServer) {
        this.viaServer = viaServer;
    }

}
