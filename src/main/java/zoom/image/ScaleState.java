/*
 * Mutable scale and center; reset zeroes both in place on the same PointF object, which the first
 * constructor stores without copying.
 */
package zoom.image;

import android.graphics.PointF;

public class ScaleState {
    public float scale;
    public final PointF center;

    public ScaleState(float scale, PointF center) {
        this.scale = scale;
        this.center = center;
    }

    public ScaleState() {
        this.scale = 0;
        this.center = new PointF(0, 0);
    }

    public void reset() {
        this.scale = 0;
        center.set(0, 0);
    }
}
