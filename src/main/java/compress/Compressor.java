package compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.callback.CompressListener;

/**
 * Compresses one image into a JPEG of the set quality in the destination folder, off the main
 * thread; the listener hears onStart at once and onSuccess or onError on the main thread.
 */
public class Compressor {

    private final Handler main = new Handler(Looper.getMainLooper());
    private String path;
    private int quality;
    private String destination;
    private CompressFilter filter;
    private CompressListener listener;

    public static Compressor with(Context context) {
        return new Compressor();
    }

    public Compressor load(String path) {
        this.path = path;
        return this;
    }

    public Compressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public Compressor setDestinationDirectoryPath(String destination) {
        this.destination = destination;
        return this;
    }

    public Compressor setFilter(CompressFilter filter) {
        this.filter = filter;
        return this;
    }

    public Compressor setCompressListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        listener.onStart();
        new Thread(() -> {
            try {
                File result = filter != null && !filter.apply(path) ? new File(path) : compress();
                main.post(() -> listener.onSuccess(result));
            } catch (IOException e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }

    /** Writes the image as name.jpg into the destination folder. */
    private File compress() throws IOException {
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        File out = new File(destination, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
