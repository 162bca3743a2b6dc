/*
 * Drives a course detail screen: attach stores the activity and builds an about page and a
 * directory page, and directory clicks come back through onSectionSelected to showSection, which
 * picks an image-text, video or audio display by sectionType. Video polling and audio progress
 * share one main-thread Handler and the tickRunnable field, and whichever runnable was built last
 * is what later posts and removals act on. Start and end of a section go out on EventBus as an
 * IntPair of section id and 1 or 2, the same values kept in playState. The MediaPlayer is made on
 * the first free audio section, reset for each new source and released in onCleared. Every method
 * reads activity.binding, so attach must run first.
 */
package app.teaching;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModel;

import com.bumptech.glide.Glide;
import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.wisdom.TeachingActivity;
import com.renrotor.longtone.bean.love.OneBean;
import com.renrotor.longtone.databinding.ActivityTeachingBinding;
import com.renrotor.longtone.fragment.wisdom.AboutFragment;
import com.renrotor.longtone.fragment.wisdom.DirectoryFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.model.IntPair;

import app.listener.SectionListener;

import app.util.DurationFormatter;
import app.util.AudioPlayer;
import app.common.AppLog;
import app.common.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程详情页面逻辑
 * 播放管理、进度轮询、Tab 管理等
 */
public class TeachingPresenter extends ViewModel implements SectionListener {

    /*页面管理*/
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Page count follows fragments, so with two pages only the first two titles are ever read.
     */
    private String[] titles = {"简介", "目录", "评价"};

    /**
     * Set by attach; every display, playback and tick method reads its binding and views through
     * it.
     */
    public TeachingActivity activity;
    /**
     * Bound to the main looper so each tick runs on the UI thread, where it touches views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the video poller or the audio progress updater; startProgressUpdates posts and
     * stopPlayback removes whatever it holds at that moment.
     */
    private Runnable tickRunnable;
    /*媒体播放实体类*/
    public MediaPlayer mediaPlayer;
    /**
     * Set true when the prepared audio starts and false on completion; stopPlayback leaves it
     * unchanged.
     */
    public boolean playing = false;
    public int currentSectionId;
    /**
     * 1 once a video starts or an audio source is prepared, 2 when audio completes; it is set
     * alongside currentSectionId.
     */
    public int playState;
    /**
     * Keeps the sectionImageText of the last image section shown; this class only stores it.
     */
    public String imageText;

    /**
     * Every call runs setupTabs again, which sets up the two pages anew for this activity.
     */
    public void attach(TeachingActivity activity) {
        this.activity = activity;
        setupTabs();
    }

    /** 初始化 ViewPager + TabLayout */
    public void setupTabs() {
        // Clearing first keeps exactly two pages when attach runs again.
        fragments.clear();
        fragments.add(AboutFragment.newInstance());
        fragments.add(DirectoryFragment.newInstance(this));

        // getItem hands back the instances built above rather than making new ones.
        activity.binding.viewpager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        // Tab labels come from getPageTitle of the adapter just set.
        activity.binding.tabs.setupWithViewPager(activity.binding.viewpager);
    }

    /** 处理图文课程的展示 */
    private void showImageSection(OneBean bean) {
        activity.binding.rlAdio.setVisibility(View.GONE);
        activity.binding.ivPlay.setVisibility(View.GONE);
        activity.binding.qsVideo.setVisibility(View.GONE);
        activity.binding.rlImg.setVisibility(View.VISIBLE);
        // 0 shows the read button and hides the pay text; any other value hides the read button
        // and leaves the pay text as it was.
        if (bean.sectionIsCharge == 0) {
            activity.binding.textRead.setVisibility(View.VISIBLE);
            activity.binding.textPay.setVisibility(View.GONE);
        } else {
            activity.binding.textRead.setVisibility(View.GONE);
        }
        imageText = bean.sectionImageText;
    }

    /** 处理音频课程的展示 */
    public void showAudioSection(OneBean bean) {
        // Any exception here is swallowed, so a failure leaves the views partly switched with no
        // message.
        try {
            activity.binding.qsVideo.setVisibility(View.GONE);
            activity.binding.ivPlay.setVisibility(View.GONE);
            if (bean.sectionIsCharge == 0) {
                activity.binding.rlAdio.setVisibility(View.VISIBLE);
                activity.binding.rlImg.setVisibility(View.GONE);
                
                // 通知 Activity 当前小节
                activity.onSectionChanged(bean.id);
                
                // Made once and then reused; playAudio resets it before each new source.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                // Built before playAudio so that startProgressUpdates, called once the source is
                // prepared, posts this audio updater and not a video poller left from an earlier
                // section.
                createProgressUpdater();
                playAudio(bean);
            } else {
                activity.binding.rlImg.setVisibility(View.VISIBLE);
                activity.binding.rlAdio.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /** The screen is gone for good: the player's native resources are given back. */
    @Override
    protected void onCleared() {
        // Removes the queued tick first, so no tick reads the player after it is released.
        stopPlayback();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** 停止播放 */
    public void stopPlayback() {
        try {
            if (handler != null && tickRunnable != null) {
                handler.removeCallbacks(tickRunnable);
                // Runs only when a tick exists, i.e. after a video poller or audio updater was
                // built.
                AudioPlayer.getInstance().stop();
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // Paused rather than stopped, so the instance can still be reset for the next
                // source.
                mediaPlayer.pause();
            }
            if(activity != null && activity.animation != null) {
                activity.animation.stop();
            }
        } catch (Exception ignored) {}
    }

    public void startVideoPolling(OneBean bean) {
        // The runnable re-posts itself through the tickRunnable field, so reassigning that field
        // changes what every later tick posts: the queued tick is removed first.
        handler.removeCallbacks(tickRunnable);
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                // One check per second: states 1, 3 and 4 keep polling silently, 5 posts (id, 1)
                // and 6 posts (id, 2) on every tick while they last, 7 posts (id, 2) once and ends
                // the chain, and any other state ends it with nothing posted.
                int state = activity.binding.qsVideo.state;
                switch (state) {
                    case 1:
                    case 3:
                    case 4:
                        // 继续轮询
                        handler.postDelayed(tickRunnable, 1000);
                        break;
                    case 5:
                        EventBus.getDefault().post(new IntPair(bean.id, 1));
                        handler.postDelayed(tickRunnable, 1000);
                        break;
                    case 6:
                        EventBus.getDefault().post(new IntPair(bean.id, 2));
                        handler.postDelayed(tickRunnable, 1000);
                        break;
                    case 7:
                        // 停止轮询并记录结束状态
                        handler.removeCallbacks(tickRunnable);
                        EventBus.getDefault().post(new IntPair(bean.id, 2));
                        break;
                    default:
                        handler.removeCallbacks(tickRunnable);
                        break;
                }
            }
        };
        // The first check comes one second after start.
        handler.postDelayed(tickRunnable, 1000);
    }
    /** 播放视频课程 */
    public void playVideo(OneBean bean) {
        try {
            activity.binding.rlAdio.setVisibility(View.GONE);
            // The source and poster are set before the charge check, so a charged section still
            // gets them, only hidden.
            activity.binding.qsVideo.setUp(bean.sectionUrl, "");
            activity.binding.ivPlay.setVisibility(View.GONE);
            Glide.with(activity).load(activity.course.courseImg).into(activity.binding.qsVideo.posterImageView);
            if (bean.sectionIsCharge == 0) {
                activity.binding.qsVideo.setVisibility(View.VISIBLE);
                activity.binding.rlImg.setVisibility(View.GONE);
                activity.binding.qsVideo.startVideo();
                // Replaces tickRunnable, dropping any queued audio progress tick.
                startVideoPolling(bean);
                // 保存当前播放状态并通知 Activity
                activity.onSectionChanged(bean.id);
                currentSectionId = bean.id;
                playState = 1;
                // Posted right away; the poller sends further updates as the video state changes.
                EventBus.getDefault().post(new IntPair(bean.id, 1));
            } else {
                activity.binding.qsVideo.setVisibility(View.GONE);
                activity.binding.rlImg.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }
    public void playAudio(OneBean bean) {

        try {
            AppLog.log("sectionUrl==" + bean.sectionUrl);
            // 复用播放器前回到初始状态，否则 setDataSource 会抛出异常
            mediaPlayer.reset();
            mediaPlayer.setDataSource(bean.sectionUrl);
            // Prepared off the UI thread, so a remote source buffers without blocking it; playback
            // starts once the source is ready, and a failed source shows the error.
            mediaPlayer.setOnPreparedListener(prepared -> {
                activity.binding.progressBarHorizontal.setProgress(0); // 更新进度
                mediaPlayer.start();
                playing = true;
                startProgressUpdates();
                // Unlike video, the section only counts as started once the source is prepared.
                currentSectionId = bean.id;
                playState = 1;
                activity.onSectionChanged(bean.id);
                EventBus.getDefault().post(new IntPair(bean.id, 1));
                activity.binding.imgPlay.setImageResource(R.drawable.ic_aduit_un);
                // The end label uses the section's stored duration, not the player's measured one.
                activity.binding.textEnd.setText(DurationFormatter.format(bean.courseSectionDuration));
            });
            mediaPlayer.setOnErrorListener((failed, what, extra) -> {
                stopPlayback();
                ToastUtils.show(R.string.system_error);
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            mediaPlayer.prepareAsync();
            // Set after prepareAsync, but completion can only follow start, which runs in the
            // prepared callback after this method returns.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    //播放完成修改状态
                    playState = 2;
                    playing = false;
                    EventBus.getDefault().post(new IntPair(bean.id, 2));
                    activity.binding.textStart.setText(DurationFormatter.format(bean.courseSectionDuration));
                    activity.binding.imgPlay.setImageResource(R.drawable.ic_aduit_bg);
                    activity.binding.progressBarHorizontal.setProgress(0); // 更新进度
                    // stopPlayback ends the progress ticks and the animation; stop then leaves a
                    // state that the next reset clears.
                    stopPlayback();
                    mediaPlayer.stop();
                }
            });
        } catch (IOException e) {
            // a source that cannot be set shows the error
            ToastUtils.show(R.string.system_error);
        } catch (IllegalStateException illegalStateException) {
            // Only logged, so the section simply doesn't start.
            AppLog.log("illegalStateException=" + illegalStateException.getMessage());
        }
    }
    /** 根据类型分发展示逻辑 */
    public void showSection(OneBean bean) {
        // Values other than 1, 2 and 3 change nothing on screen.
        switch (bean.sectionType) {
            case 1: // 图文
                showImageSection(bean);
                break;
            case 2: // 视频
                playVideo(bean);
                break;
            case 3: // 音频
                showAudioSection(bean);
                break;
        }
    }

    /** SectionListener 回调：目录被点击 */
    @Override
    public void onSectionSelected(OneBean bean) {
        // A null selection is ignored.
        if (bean != null) {
            showSection(bean);
        }
    }
    public void startProgressUpdates() {
        activity.animation.start();
        // The shared AudioPlayer gets the start-time label to drive alongside the animation.
        AudioPlayer.getInstance().setTextView(activity.binding.textStart);
        AudioPlayer.getInstance().start();
        // Posts whichever runnable tickRunnable last held, either the audio progress updater or
        // the video poller, once: a copy already queued is removed.
        handler.removeCallbacks(tickRunnable);
        handler.postDelayed(tickRunnable, 1000);

    }
    public void createProgressUpdater() {
        // the queued tick, audio or video, would re-post the new updater beside its own chain
        handler.removeCallbacks(tickRunnable);
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                int totalDuration = mediaPlayer.getDuration();
                int currentPosition = mediaPlayer.getCurrentPosition();
                // Percent played in integer math, e.g. 45000 ms of 180000 ms gives 4500000 /
                // 180000 = 25.
                int progress = (currentPosition * 100) / totalDuration;
                activity.binding.progressBarHorizontal.setProgress(progress); // 更新进度
                // Re-posts until stopPlayback removes it or another runnable replaces the field.
                handler.postDelayed(tickRunnable, 1000);
            }
        };
    }
}
