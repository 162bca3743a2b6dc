package app.callback;

import java.io.File;

/**
 * Progress of an image compression: start, the compressed file, or the error.
 */
public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
