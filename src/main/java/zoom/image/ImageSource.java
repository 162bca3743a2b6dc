/*
 * Supplies an image's size, URI, orientation, initial scale center, visible rectangle and tile
 * listener.
 */
package zoom.image;

import android.graphics.Rect;
import android.net.Uri;

public interface ImageSource {

    ImageSize getImageSize();

    ScaleCenter getScaleCenter();

    Uri getUri();

    int getOrientation();

    Rect getVisibleRect();
    
    TileListener getTileListener();
}
