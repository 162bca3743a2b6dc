package app.net;

/**
 * Reports of a server upload, on the main thread.
 */
public interface ServerUploadListener {
    void onResult(ServerUploadResult result);

    /** Bytes sent of all. */
    void onProgress(long progress, long max);
}
