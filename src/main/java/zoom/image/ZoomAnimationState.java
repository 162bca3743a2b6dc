/*
 * Runs one zoom animation by posting frame callbacks on the view. start records the time, and each
 * frame, about 16 ms apart, turns elapsed time into progress from 0 to 1 and notifies the zoom
 * listeners, which can read currentScale and currentPoint. The animation ends when progress
 * reaches 1 or when finish is called. Start, cancel and end notices go to the listeners in reverse
 * order of registration.
 */
package zoom.image;

import android.graphics.PointF;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import anim.AnimationListener;
import anim.AnimationState;
import anim.ZoomListener;

public class ZoomAnimationState implements AnimationState {

    /**
     * The pending frame callback, kept so that finish can remove it from the view's queue.
     */
    private Runnable frameUpdater;
    private void notifyAnimationStart() {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onAnimationStart(this);
        }
    }

    private void notifyAnimationEnd() {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onAnimationEnd(this);
        }
    }

    private void notifyAnimationCancel() {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onAnimationCancel(this);
        }
    }

    private void notifyZoomUpdate() {
        for (int i = zoomListeners.size() - 1; i >= 0; i--) {
            zoomListeners.get(i).onZoomUpdate(this);
        }
    }

    private float startScale;
    private float endScale;
    private long duration = 500;

    private List<AnimationListener> listeners = new ArrayList<AnimationListener>();
    private List<ZoomListener> zoomListeners = new ArrayList<ZoomListener>();
    private long startTime;
    private float progress = 0;
    private boolean started = false;
    private boolean finished = false;
    private Interpolator interpolator;
    private boolean interruptible = true;

    public PointF focus;
    private View view;
    private Interpolator pointInterpolator;
    private PointF startPoint;
    private PointF endPoint;

    @Override
    public void finish() {
        // Calling finish a second time, or after the frames have reached the end, does nothing.
        if (finished) {
            return;
        }
        finished = true;
        // A frame is queued only after start, so only then is it removed and a cancel reported
        // before the end; an animation that never started just ends.
        if (started) {
            view.removeCallbacks(frameUpdater);
            notifyAnimationCancel();
        }
        notifyAnimationEnd();

    }

    public PointF currentPoint() {
        // Both axes use the same interpolated progress. For example, going from (0,0) to (100,50)
        // at interpolation 0.5 gives (50,25).
        float centerX = startPoint.x + (endPoint.x - startPoint.x) * pointInterpolator.getInterpolation(progress);
        float centerY = startPoint.y + (endPoint.y - startPoint.y) * pointInterpolator.getInterpolation(progress);
        return new PointF(centerX, centerY);
    }

    public void setDuration(long duration) {
        // Ignored once start has run, so the duration stays fixed for the whole frame loop.
        if (!started) {
            this.duration = duration;
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        notifyAnimationStart();
        progress = 0;
        startTime = now();
        view.postDelayed(frameUpdater = new Runnable() {

            @Override
            public void run() {
                // Elapsed wall time over duration; for example, 250 ms into a 500 ms animation
                // gives 0.5.
                float currentProgress = (now() - startTime) * 1f / duration;
                // Overshoot is clamped to 1, and the animation jumps straight to the end once the
                // view has no parent.
                if (currentProgress > 1 || view.getParent() == null) {
                    currentProgress = 1;
                }
                progress = currentProgress;
                notifyZoomUpdate();
                // The last frame marks the animation finished before telling listeners, so a later
                // finish call returns at once and no cancel is reported.
                if (progress >= 1) {
                    finished = true;
                    notifyAnimationEnd();
                } else {
                    view.postDelayed(this, 16);

                }
            }

        }, 16);
    }

    private long now() {
        return System.currentTimeMillis();
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void addZoomListener(ZoomListener listener) {
        zoomListeners.add(listener);
    }

    public float currentScale() {
        // Blends the two scales by the interpolated progress: going from 1 to 3 at interpolation
        // 0.5 gives 2.
        return startScale + (endScale - startScale) * interpolator.getInterpolation(progress);
    }

    @Override
    public float getProgress() {
        return progress;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public boolean isInterruptible() {
        return interruptible;
    }

    @Override
    public boolean isAtTarget() {
        // Exact float comparison of the two scales, whatever the progress is.
        return startScale == endScale;
    }

    public void setInterruptible(boolean b) {
        this.interruptible = b;
    }

    public void setEndScale(float endScale) {
        this.endScale = endScale;
    }

    public void setStartScale(float startScale) {
        this.startScale = startScale;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setFocus(PointF focus) {
        this.focus = focus;

    }

    public void setView(View view) {
        this.view = view;

    }

    public void setPointInterpolator(Interpolator i) {
        this.pointInterpolator = i;
    }

    public void setEndPoint(PointF endPoint) {
        this.endPoint = endPoint;

    }

    public void setStartPoint(PointF point) {
        this.startPoint = point;

    }

}
