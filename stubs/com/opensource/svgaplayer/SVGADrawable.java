/*
 * Stand-in for SVGAPlayer's drawable (com.opensource.svgaplayer.SVGADrawable), which no registry
 * serves: the renderer is stood in, so it paints one plain colour where the movie would play.
 */
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {

    private final SVGAVideoEntity videoItem;
    private final Paint paint = new Paint();

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        paint.setColor(0x80FF4F8B);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
