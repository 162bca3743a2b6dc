package anim;

/**
 * Told on every frame of a zoom animation.
 */
public interface ZoomListener {

    void onZoomUpdate(AnimationState anim);
}
