/*
 * Read-only scale and center: the constructor copies the point's coordinates, and getCenter
 * returns a new PointF on each call.
 */
package zoom.image;

import android.graphics.PointF;

public class ScaleCenter {

    private float scale = 0;
    private float centerX;
    private float centerY;

    public ScaleCenter(float scale, PointF center) {
        this.scale = scale;
        centerX = center.x;
        centerY = center.y;
    }

    public PointF getCenter() {
        return new PointF(centerX, centerY);
    }

    public float getScale() {
        return scale;
    }
}
