package app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * The elapsed-time clock shown beside a playing track: start counts from 0 and writes the time into
 * the text view every second, stop halts it.
 */
public class AudioPlayer {

    private static AudioPlayer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView textView;
    private int seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            show();
            handler.postDelayed(this, 1000);
        }
    };

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void start() {
        handler.removeCallbacks(tick);
        seconds = 0;
        show();
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    private void show() {
        if (textView != null) {
            textView.setText(DurationFormatter.format(seconds));
        }
    }
}
