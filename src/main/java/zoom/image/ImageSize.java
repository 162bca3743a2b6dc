/*
 * Immutable image dimensions; the constructor uses Checks to test that neither is negative, so
 * zero passes.
 */
package zoom.image;

import common.Checks;

public class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        Checks.checkArgument(width >= 0);
        Checks.checkArgument(height >= 0);
        this.width = width;
        this.height = height;
    }
}
