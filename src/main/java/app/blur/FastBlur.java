package app.blur;

import android.graphics.Bitmap;

/**
 * Blur in plain Java, for when RenderScript is not available: a box blur of the given radius,
 * along the rows and then along the columns.
 */
public class FastBlur {

    /** Blurs into the given bitmap when it may be reused (it must then be mutable), else into a copy. */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap ? source : source.copy(source.getConfig(), true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        pass(pix, h, w, w, 1, radius);
        pass(pix, w, h, 1, w, radius);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Each pixel of each line becomes the mean of the pixels within radius of it on that line. */
    private static void pass(int[] pix, int lines, int len, int lineStep, int step, int radius) {
        long[][] sum = new long[4][len + 1];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                int c = pix[l * lineStep + i * step];
                for (int k = 0; k < 4; k++) {
                    sum[k][i + 1] = sum[k][i] + ((c >>> (24 - 8 * k)) & 0xff);
                }
            }
            for (int i = 0; i < len; i++) {
                int from = Math.max(0, i - radius);
                int to = Math.min(len, i + radius + 1);
                int c = 0;
                for (int k = 0; k < 4; k++) {
                    c |= (int) ((sum[k][to] - sum[k][from]) / (to - from)) << (24 - 8 * k);
                }
                pix[l * lineStep + i * step] = c;
            }
        }
    }
}
