/*
 * Tests the log-feedback button on LanguageActivity. When the app's external files folder holds
 * agorasdk.log, the upload runs with the loading dialog shown, then the dialog closes, a thanks
 * toast appears, the access URL is logged and the screen finishes. Without that file, a no-log
 * toast appears and the screen stays open.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.LanguageActivity;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.bean.ChatUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {

    private LanguageActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clearing the singleton makes each test start with a fresh uploader.
        LogUploader.instance = null;
        activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // An extra non-log file keeps the folder non-empty, so the second test checks a folder
        // that has files but no agorasdk.log.
        Files.write(new File(activity.getExternalFilesDir(null), "notes.txt").toPath(), new byte[]{1});
    }

    @Test
    public void agoraLogGoesUpUnderTheUsersFolderAndTheScreenCloses() throws Exception {
        ChatUserInfo user = AppManager.getInstance().getUserInfo();
        user.t_nickName = "nick";
        user.t_id = 12;
        user.t_idcard = 34;
        Files.write(new File(activity.getExternalFilesDir(null), "agorasdk.log").toPath(), new byte[]{1, 2});

        // The tap shows the shared loading dialog before the upload starts.
        activity.findViewById(R.id.btn_submit_log).performClick();
        assertTrue(LoadingDialogHelper.getInstance().dialog.isShowing());
        // The upload completes off the main thread, so this loop idles the looper in 100 ms steps
        // with a short real sleep, up to 500 rounds, until the activity finishes.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }

        assertTrue(activity.isFinishing());
        assertFalse(LoadingDialogHelper.getInstance().dialog.isShowing());
        assertEquals("上传完成感谢您的反馈!", ShadowToast.getTextOfLatestToast());
        // The object key is agoraLog/ followed by nickname_id_idcard and then the file name.
        assertTrue(ShadowLog.getLogsForTag("longtone").stream().anyMatch(l -> l.msg.equals(
                "result==accessUrl: https://YOUR_COS_BUCKET.cos.ap-guangzhou.myqcloud.com/agoraLog/nick_12_34/agorasdk.log")));
    }

    @Test
    public void folderWithoutAgoraLogShowsNoLogToast() {
        // The dialog is shown first, so the assertions can tell that the no-log path dismisses it.
        activity.showProgressDialog(activity, false);
        activity.findViewById(R.id.btn_submit_log).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoadingDialogHelper.getInstance().dialog.isShowing());

        assertEquals("暂无日志，无需反馈", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
