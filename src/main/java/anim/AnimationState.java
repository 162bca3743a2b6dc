package anim;

/**
 * A running (or finished) animation.
 */
public interface AnimationState {

    void finish();

    float getProgress();

    boolean isFinished();

    boolean isInterruptible();

    boolean isAtTarget();
}
