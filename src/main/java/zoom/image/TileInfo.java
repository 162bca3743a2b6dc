/*
 * Mutable record of one tile's bitmap, rectangles, visibility, load state and sample size.
 */
package zoom.image;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class TileInfo {
    public Bitmap bitmap;

    public Rect sourceRect;
    public Rect destRect;
    public Rect viewRect;
    public boolean visible;
    public boolean loaded;
    public int sampleSize;
}
