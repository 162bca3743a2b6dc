package app.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.renrotor.longtone.activity.wisdom.TeachingActivity;
import com.renrotor.longtone.bean.love.OneBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.model.IntPair;

@RunWith(RobolectricTestRunner.class)
public class TeachingPresenterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    public final List<String> events = new ArrayList<>();
    private TeachingActivity activity;

    @Subscribe
    public void onEvent(IntPair state) {
        events.add(state.first + ":" + state.second);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(TeachingActivity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static OneBean section(int type, int charge, String url) {
        OneBean bean = new OneBean();
        bean.id = 7;
        bean.sectionType = type;
        bean.sectionIsCharge = charge;
        bean.sectionUrl = url;
        bean.courseSectionDuration = 3;
        return bean;
    }

    @Test
    public void aFreeAudioSectionPlaysToTheEndAndPostsItsState() throws Exception {
        File audio = folder.newFile("lesson.mp3");
        DataSource source = DataSource.toDataSource(audio.getAbsolutePath());
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(3000, 0));
        TeachingPresenter presenter = activity.presenter;

        presenter.onSectionSelected(section(3, 0, audio.getAbsolutePath()));
        assertEquals(View.VISIBLE, activity.binding.rlAdio.getVisibility());
        assertEquals(source, shadowOf(presenter.mediaPlayer).getDataSource());
        assertTrue(presenter.mediaPlayer.isPlaying());
        assertEquals("00:03", activity.binding.textEnd.getText().toString());
        assertEquals(7, activity.sectionId);
        assertEquals("[7:1]", events.toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(33, activity.binding.progressBarHorizontal.getProgress()); // the 1 s tick: 1000 of 3000 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[7:1, 7:2]", events.toString());
        assertEquals(2, presenter.playState);
        assertFalse(presenter.playing);
        assertEquals("00:03", activity.binding.textStart.getText().toString());
        assertEquals(0, activity.binding.progressBarHorizontal.getProgress());
    }

    @Test
    public void paidSectionsShowThePayViewAndPlayNothing() {
        TeachingPresenter presenter = activity.presenter;

        presenter.showSection(section(3, 1, "/nowhere.mp3"));
        assertEquals(View.VISIBLE, activity.binding.rlImg.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.textPay.getVisibility());
        assertEquals(View.GONE, activity.binding.rlAdio.getVisibility());
        assertNull(presenter.mediaPlayer);

        presenter.showSection(section(1, 1, null));
        assertEquals(View.GONE, activity.binding.textRead.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.textPay.getVisibility());
        assertTrue(events.isEmpty());
    }
}
