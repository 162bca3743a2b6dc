/*
 * Stand-in for SVGAPlayer's view (com.opensource.svgaplayer.SVGAImageView), which no registry
 * serves: an ImageView showing its SVGADrawable, with the playing state the app starts.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        animating = getDrawable() instanceof SVGADrawable;
        invalidate();
    }

    public boolean isAnimating() {
        return animating;
    }
}
