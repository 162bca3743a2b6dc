package app.transition;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/** Transitions for Glide loads. */
public class Transformations {

    /** The image cross-fades in over durationMs milliseconds. */
    public static DrawableTransitionOptions fade(int durationMs) {
        return DrawableTransitionOptions.withCrossFade(durationMs);
    }
}
