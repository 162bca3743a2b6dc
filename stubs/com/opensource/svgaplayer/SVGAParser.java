/*
 * Stand-in for SVGAPlayer's loader (com.opensource.svgaplayer.SVGAParser), which no registry serves:
 * it fetches the file off the main thread and hands it back on the main thread, undecoded (the
 * renderer is stood in).
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        new Thread(() -> {
            try (InputStream in = url.openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                SVGAVideoEntity entity = new SVGAVideoEntity(out.toByteArray());
                main.post(() -> callback.onComplete(entity));
            } catch (IOException e) {
                main.post(callback::onError);
            }
        }).start();
    }
}
