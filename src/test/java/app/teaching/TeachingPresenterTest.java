/*
 * Runs TeachingActivity under Robolectric against the test backend to check TeachingPresenter's
 * playback. The activity opens on course 3 with a queued directory reply, and the test object
 * subscribes to EventBus to record each IntPair as "first:second". The main looper is advanced by
 * hand to move the shadow MediaPlayer and the ticker through time. The first test covers the
 * directory list, a non-blocking tap that plays a free audio section, progress, completion,
 * rotation and recreation keeping the presenter, and release on destroy. The other tests check
 * that repeated sections leave one ticker, and cover a refused directory and paid sections.
 */
package app.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.wisdom.TeachingActivity;
import com.renrotor.longtone.bean.love.CourseListBean;
import com.renrotor.longtone.bean.love.OneBean;
import com.renrotor.longtone.fragment.wisdom.DirectoryFragment;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config.GiftApi;
import app.model.IntPair;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class TeachingPresenterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each posted IntPair is appended as "first:second". Here the first number is section id 7,
     * and the second follows presenter.playState, which is 2 once playback has finished.
     */
    public final List<String> events = new ArrayList<>();
    private ActivityController<TeachingActivity> player;
    private TeachingActivity activity;

    /**
     * Runs for every IntPair posted while this object is registered in setUp.
     */
    @Subscribe
    public void onEvent(IntPair state) {
        events.add(state.first + ":" + state.second);
    }

    @Before
    public void setUp() {
        Backend.reset();
        // Registering here and unregistering in tearDown keeps one test's events out of the next.
        EventBus.getDefault().register(this);
    }

    /** Opens the player on course 3, whose directory the backend answers with the reply. */
    private void open(String sectionsReply) {
        Backend.reply(GiftApi.COURSE_SECTION_URL, sectionsReply);
        CourseListBean course = new CourseListBean();
        course.id = 3;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeachingActivity.class).putExtra("course", course);
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist when open returns.
        player = Robolectric.buildActivity(TeachingActivity.class, intent).setup();
        activity = player.get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a section with id 7 and a 3-second duration. Type and charge select the branch of
     * showSection under test; for example, type 3 with charge 0 is played as free audio.
     */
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
    public void theDirectoryListsTheSectionsAndATappedFreeAudioOnePlaysToTheEnd() throws Exception {
        File audio = folder.newFile("lesson.mp3");
        DataSource source = DataSource.toDataSource(audio.getAbsolutePath());
        // The 3000 ms length is the basis for the 00:03 labels and the progress checks below.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(3000, 500)); // buffers 0.5 s
        open("{\"m_istatus\":1,\"m_object\":[{\"id\":6,\"sectionType\":1,\"sectionName\":\"导读\"},{\"id\":7,\"sectionType\":3,"
                + "\"sectionName\":\"第一课\",\"courseSectionDuration\":3,\"sectionUrl\":\"" + audio.getAbsolutePath() + "\"}]}");
        // The directory tab is the second fragment in the manager.
        DirectoryFragment directory = (DirectoryFragment) activity.getSupportFragmentManager().getFragments().get(1);
        // Rows appear only once the backend reply is handled, so the test waits for both sections.
        Backend.await(() -> directory.adapter.getItemCount() == 2);
        // The directory request carries a single param field in its body.
        assertTrue(Backend.received(GiftApi.COURSE_SECTION_URL).get(0).getBody().readUtf8().matches("param=.+"));
        RecyclerView sections = (RecyclerView) directory.getView();
        View audioRow = sections.getChildAt(1);
        assertEquals("第一课", ((TextView) audioRow.findViewById(R.id.text_name)).getText().toString());
        assertEquals("00:03", ((TextView) audioRow.findViewById(R.id.text_duration)).getText().toString());
        // The first section has no courseSectionDuration, and its duration label is hidden.
        assertEquals(View.GONE, sections.getChildAt(0).findViewById(R.id.text_duration).getVisibility());
        TeachingPresenter presenter = activity.presenter;

        long tapped = SystemClock.uptimeMillis();
        audioRow.performClick();
        assertTrue(SystemClock.uptimeMillis() - tapped < 500); // the UI thread is not held while it buffers
        // Advancing 500 ms lets preparation finish, after which the audio bar is shown and
        // playback has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, activity.binding.rlAdio.getVisibility());
        assertEquals(source, shadowOf(presenter.mediaPlayer).getDataSource());
        assertTrue(presenter.mediaPlayer.isPlaying());
        assertEquals("00:03", activity.binding.textEnd.getText().toString());
        assertEquals(7, activity.sectionId);
        // One event so far: section 7 entering state 1.
        assertEquals("[7:1]", events.toString());

        // Progress is a percentage, and 1030 of 3000 ms gives 34.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // the 1 s tick: 1030 of 3000 ms, as each redraw of the elapsed time takes a 15 ms frame
        assertEquals(34, activity.binding.progressBarHorizontal.getProgress());
        // Two more seconds pass the 3000 ms end, so completion posts 7:2, the start label shows
        // the full 00:03 and the bar resets to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[7:1, 7:2]", events.toString());
        assertEquals(2, presenter.playState);
        assertFalse(presenter.playing);
        assertEquals("00:03", activity.binding.textStart.getText().toString());
        assertEquals(0, activity.binding.progressBarHorizontal.getProgress());

        // turning the device keeps the player and its two tabs
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        player.configurationChange(turned);
        assertSame(activity, player.get());
        assertEquals(2, activity.binding.viewpager.getAdapter().getCount());
        // recreated, it gets the same player and two tabs; gone for good, the player is released
        player.recreate();
        // The recreated activity is a new object, but its presenter is the same one as before.
        assertSame(presenter, player.get().presenter);
        assertEquals(2, player.get().binding.viewpager.getAdapter().getCount());
        // Kept in a local so its shadow state can still be read after the activity is destroyed.
        MediaPlayer media = presenter.mediaPlayer;
        player.pause().stop().destroy();
        // END is the MediaPlayer state reached after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
    }

    @Test
    public void switchingSectionsLeavesOneTickerSoAPlayingVideoReportsOncePerSecond() throws Exception {
        File audio = folder.newFile("a.mp3");
        // A 9000 ms audio with no preparation delay keeps playing across both switches.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(9000, 0));
        // The directory reply plays no part here; sections go straight to showSection.
        open("{\"m_istatus\":0}");
        TeachingPresenter presenter = activity.presenter;
        // The audio section is shown twice with 300 ms between, which would leave an extra ticker
        // if the first one were not stopped.
        for (int i = 0; i < 2; i++) {
            presenter.showSection(section(3, 0, audio.getAbsolutePath()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // Events from the audio starts are dropped, so only the video's reports are counted.
        events.clear();
        presenter.showSection(section(2, 0, "https://example.com/v.mp4"));
        activity.binding.qsVideo.state = 5;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // Three reports in 2500 ms; a second ticker would double that count.
        assertEquals("[7:1, 7:1, 7:1]", events.toString());
    }

    @Test
    public void aRefusedDirectoryShowsTheMessageAndPaidSectionsPlayNothing() {
        open("{\"m_istatus\":0,\"m_strMessage\":\"课程已下架\"}");
        // The refusal message appears as a toast once the reply is handled.
        Backend.await(() -> "课程已下架".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("课程已下架", ShadowToast.getTextOfLatestToast());
        TeachingPresenter presenter = activity.presenter;

        // Paid audio (type 3, charge 1) shows the image area and pay label, keeps the audio bar
        // hidden and creates no MediaPlayer.
        presenter.showSection(section(3, 1, "/nowhere.mp3"));
        assertEquals(View.VISIBLE, activity.binding.rlImg.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.textPay.getVisibility());
        assertEquals(View.GONE, activity.binding.rlAdio.getVisibility());
        assertNull(presenter.mediaPlayer);

        // Paid type 1 hides the read label and shows the pay label instead.
        presenter.showSection(section(1, 1, null));
        assertEquals(View.GONE, activity.binding.textRead.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.textPay.getVisibility());
        // Neither paid section posted an IntPair.
        assertTrue(events.isEmpty());
    }
}
