/*
 * Tests ZoomAnimationState, as built by ZoomAnimationBuilder, under Robolectric. build() wires a
 * listener that appends lifecycle events to events and a zoom listener that appends each progress
 * value to progress. The tests then drive the main looper with frames() and check those lists and
 * the end values. One test runs a 1000 ms animation to its end. The other calls finish() on a 60 s
 * animation that is still running.
 */
package zoom.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import anim.AnimationState;

@RunWith(RobolectricTestRunner.class)
public class ZoomAnimationStateTest {

    /**
     * JUnit makes a new test instance for each test method, so these lists start empty in every
     * test.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Float> progress = new ArrayList<>();

    /**
     * The view is put in a parent that becomes the activity's content view. With scale 1 to 3 and
     * points (0,0) to (100,50), a finished animation is expected to report scale 3 and point
     * (100,50).
     */
    private ZoomAnimationState build(long duration) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View view = new View(activity);
        parent.addView(view);
        activity.setContentView(parent);
        return new ZoomAnimationBuilder(new PointF(5, 5)).withView(view)
                .withStartScale(1).withEndScale(3).withDuration(duration)
                .withInterpolator(new LinearInterpolator()).withPointInterpolator(new LinearInterpolator())
                .withStartPoint(new PointF(0, 0)).withEndPoint(new PointF(100, 50))
                .withAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationStart(AnimationState anim) {
                        events.add("start");
                    }

                    @Override
                    public void onAnimationEnd(AnimationState anim) {
                        events.add("end");
                    }

                    @Override
                    public void onAnimationCancel(AnimationState anim) {
                        events.add("cancel");
                    }
                })
                .withZoomListener(anim -> progress.add(anim.getProgress()))
                .build();
    }

    /**
     * Real sleeping and looper idling advance together in 16 ms steps, about one frame each. The
     * loop rounds up: millis 50 runs at t=0, 16, 32 and 48, which is four steps or 64 ms.
     */
    private static void frames(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 16) {
            Thread.sleep(16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void startRunsFramesToTheEnd() throws InterruptedException {
        ZoomAnimationState anim = build(1000);
        anim.start();
        assertEquals(Arrays.asList("start"), events);
        // The loop allows at most 200 rounds of 16 ms, about 3.2 s, for a 1000 ms animation. It
        // stops as soon as isFinished() is true.
        for (int i = 0; i < 200 && !anim.isFinished(); i++) {
            frames(16);
        }
        assertTrue(anim.isFinished());
        assertEquals(Arrays.asList("start", "end"), events);
        // The first recorded progress must lie strictly between 0 and 1, so the first update comes
        // after some time has passed.
        assertTrue(progress.get(0) > 0 && progress.get(0) < 1);
        assertEquals(1f, progress.get(progress.size() - 1), 0f);
        assertEquals(3f, anim.currentScale(), 0f);
        assertEquals(new PointF(100, 50), anim.currentPoint());
    }

    @Test
    public void finishWhileRunningCancelsThenEnds() throws InterruptedException {
        // long enough that a slow machine can't reach the end before finish()
        ZoomAnimationState anim = build(60_000);
        anim.start();
        frames(50);
        anim.finish();
        // The count is taken right after finish(), so any update from a later frame would show up
        // as growth.
        int updates = progress.size();
        frames(200);
        assertEquals(updates, progress.size()); // no frame runs after finish()
        // Calling finish() on a running animation is expected to report cancel first and end after
        // it.
        assertEquals(Arrays.asList("start", "cancel", "end"), events);
        // Unlike a completed run, finishing early leaves progress where it stopped, below 1.
        assertTrue(anim.getProgress() < 1);
    }
}
