/*
 * Listener with empty start and end callbacks, so subclasses override only the ones they use.
 */
package zoom.image;

import anim.AnimationListener;
import anim.AnimationState;

public class AnimationListenerAdapter implements AnimationListener {

    @Override
    public void onAnimationStart(AnimationState anim) {

    }

    @Override
    public void onAnimationEnd(AnimationState anim) {

    }

}
