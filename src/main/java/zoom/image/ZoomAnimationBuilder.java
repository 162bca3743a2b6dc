/*
 * Collects zoom animation settings through chained calls and turns them into a ZoomAnimationState.
 * Each with method stores one value and returns the same builder. The focus is fixed by the
 * constructor, and duration and interruptibility start at 500 and true. build copies every setting
 * and listener into a new state, so one builder can produce several animations. The PointF and
 * Interpolator objects are passed to the state as the same references, not copies, so later
 * changes to them affect every state built from them.
 */
package zoom.image;

import android.graphics.PointF;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import common.Checks;
import anim.AnimationListener;
import anim.ZoomListener;

public class ZoomAnimationBuilder {

    /**
     * Milliseconds; ZoomAnimationState also defaults to 500.
     */
    private long duration = 500;
    private float endScale;
    private final PointF focus;
    private Interpolator interpolator;
    private Interpolator pointInterpolator;
    private boolean interruptible = true;

    private final List<AnimationListener> animationListeners = new ArrayList<AnimationListener>();
    private final List<ZoomListener> zoomListeners = new ArrayList<ZoomListener>();
    private float startScale;
    private PointF startPoint;
    private PointF endPoint;
    private View view;

    public ZoomAnimationBuilder(PointF focus) {
        this.focus = focus;
    }

    public ZoomAnimationBuilder withView(View v) {
        // The view is passed to Checks.checkNotNull up front, because the built state posts its
        // frames through it.
        Checks.checkNotNull(v);
        this.view = v;
        return this;
    }

    /**
     * Start scale, end scale, both points and both interpolators stay at 0 or null unless their
     * with methods were called.
     */
    public ZoomAnimationState build() {
        ZoomAnimationState anim = new ZoomAnimationState();
        anim.setView(view);
        anim.setStartScale(startScale);
        anim.setEndScale(endScale);
        anim.setFocus(focus);
        anim.setStartPoint(startPoint);
        anim.setEndPoint(endPoint);
        anim.setDuration(duration);
        anim.setInterruptible(interruptible);
        anim.setInterpolator(interpolator);
        anim.setPointInterpolator(pointInterpolator);
        // Listeners are added in registration order, and the state then notifies them from last to
        // first.
        for (ZoomListener l : zoomListeners) {
            anim.addZoomListener(l);
        }
        for (AnimationListener l : animationListeners) {
            anim.addAnimationListener(l);
        }
        return anim;
    }

    public ZoomAnimationBuilder withAnimationListener(AnimationListener listener) {
        // A null listener is ignored, so callers can pass optional listeners without checking them
        // first.
        if (listener == null) {
            return this;
        }
        animationListeners.add(listener);
        return this;
    }

    public ZoomAnimationBuilder withZoomListener(ZoomListener listener) {
        // Same null handling as withAnimationListener.
        if (listener == null) {
            return this;
        }
        this.zoomListeners.add(listener);
        return this;
    }

    public ZoomAnimationBuilder withDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ZoomAnimationBuilder withEndScale(float endScale) {
        this.endScale = endScale;
        return this;
    }

    public ZoomAnimationBuilder withInterruptible(boolean interrupt) {
        this.interruptible = interrupt;
        return this;
    }

    public ZoomAnimationBuilder withInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ZoomAnimationBuilder withStartScale(float startScale) {
        this.startScale = startScale;
        return this;
    }

    public ZoomAnimationBuilder withPointInterpolator(Interpolator interpolator) {
        this.pointInterpolator = interpolator;
        return this;
    }

    public ZoomAnimationBuilder withEndPoint(PointF point) {
        this.endPoint = point;
        return this;
    }

    public ZoomAnimationBuilder withStartPoint(PointF point) {
        this.startPoint = point;
        return this;
    }

}
