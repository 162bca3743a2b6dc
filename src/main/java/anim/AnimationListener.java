package anim;

/**
 * Told when an animation starts, is cancelled and ends.
 */
public interface AnimationListener {

    void onAnimationStart(AnimationState anim);

    void onAnimationEnd(AnimationState anim);

    default void onAnimationCancel(AnimationState anim) {
    }
}
