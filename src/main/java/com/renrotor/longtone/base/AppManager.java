package com.renrotor.longtone.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.renrotor.longtone.bean.ChatUserInfo;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.http.NetworkConfig;
import app.util.AppPrefs;
import app.util.ForegroundTracker;
import app.util.ImWordFilter;

/**
 * The app's Application: the one instance every helper reaches for its context and the current user.
 */
public class AppManager extends Application {

    private static AppManager instance;

    static {
        // every refresh layout pulls with the classic header and footer: without them it can't refresh
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    private ChatUserInfo userInfo;
    private String token;

    public static AppManager getInstance() {
        return instance;
    }

    public static AppManager getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // registers its lifecycle callbacks before any activity starts
        ForegroundTracker.getInstance();
        NetworkConfig.init(this);
        // registers the word filter with the chat kit, so outgoing text is masked
        ImWordFilter.getInstance();
    }

    /** The logged-in user, loaded from the stored login on first use. */
    public ChatUserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = AppPrefs.loadUserInfo(this);
        }
        return userInfo;
    }

    public int getUserId() {
        return getUserInfo().t_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** Shows a server or session message to the user; a long one stays longer on screen. */
    public void showMessage(String message, boolean longDuration) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(this, message,
                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }

    /** The app's external files folder, where the RTC SDK writes its logs. */
    public String getLogFolder() {
        return getExternalFilesDir(null).getAbsolutePath();
    }
}
