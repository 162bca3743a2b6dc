/*
 * Reads and writes app settings and the logged-in user's profile, kept in several
 * SharedPreferences files: "login", "code", "key_tip", "key_share", "key_share_id", "young_mode"
 * and "mute". Each method opens its file through the given Context, and the writers use apply,
 * which updates the in-memory values at once and writes to disk in the background. The "login"
 * file is tied to AppManager: loadUserInfo and saveUserInfo keep AppManager's token in step with
 * the stored "t_token", and saveVipStatus changes AppManager's user object before it saves the
 * values. The single-key savers overwrite one key each in the same "login" file that saveUserInfo
 * writes as a whole.
 */
package app.util;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.bean.ChatUserInfo;

import app.common.CollectionUtils;

public class AppPrefs {

    /**
     * When the key was never written, the sound tip reads as on, while isVibrateTipOn reads as
     * off.
     */
    public static boolean isSoundTipOn(Context appContext) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("key_tip",
                MODE_PRIVATE);
        return sharedPreferences.getBoolean("tip_sound", true);
    }

    public static ChatUserInfo loadUserInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("login",
                MODE_PRIVATE);
        ChatUserInfo userInfo = new ChatUserInfo();
        // saveUserInfo stores t_idcard as a string, so it is parsed back here. A missing key gives
        // "0" and so 0, but a stored value that is not an integer makes parseInt throw
        // NumberFormatException.
        userInfo.t_idcard = Integer.parseInt(sharedPreferences.getString("t_idcard", "0"));
        userInfo.t_id = sharedPreferences.getInt("t_id", 0);
        userInfo.phone = sharedPreferences.getString("phone", "");
        // For a user who was never saved, these defaults are not zero: t_is_vip and t_is_svip read
        // as 1, and t_sex and t_role read as 2.
        userInfo.t_is_vip = sharedPreferences.getInt("t_is_vip", 1);
        userInfo.t_is_svip = sharedPreferences.getInt("t_is_svip", 1);
        userInfo.t_sex = sharedPreferences.getInt("t_sex", 2);
        userInfo.t_role = sharedPreferences.getInt("t_role", 2);
        userInfo.t_nickName = sharedPreferences.getString("nickName", "");
        userInfo.headUrl = sharedPreferences.getString("headUrl", "");
        userInfo.t_token = sharedPreferences.getString("t_token", "");
        // A new TokenBean is always built, so t_new_token is never null on the returned object. If
        // no token was ever saved, its two fields are "".
        ChatUserInfo.TokenBean tokenBean = new ChatUserInfo.TokenBean();
        tokenBean.accessToken = sharedPreferences.getString("accessToken", "");
        tokenBean.tokenType = sharedPreferences.getString("tokenType", "");
        userInfo.t_new_token = tokenBean;

        // AppManager's token is seeded from storage only when it holds none, so a token already
        // set in memory takes precedence over the stored one.
        if (TextUtils.isEmpty(AppManager.getInstance().getToken())) {
            AppManager.getInstance().setToken(sharedPreferences.getString("t_token", ""));
        }

        return userInfo;
    }

    public static String getCity(Context appContext) {
        SharedPreferences sharedPreferences=appContext.getSharedPreferences("code",MODE_PRIVATE);
        String city= sharedPreferences.getString("city", "杭州市");
        // The "杭州市" fallback covers a missing key and also a stored value that
        // CollectionUtils.isEmpty reports as empty, for example one written by saveCity with "".
        if(CollectionUtils.isEmpty(city)){
            city="杭州市";
        }
        return city;
    }

    public static String getCodeLat(Context appContext) {
        SharedPreferences sharedPreferences=appContext.getSharedPreferences("code",MODE_PRIVATE);
        return  sharedPreferences.getString("code_lat", "");
    }

    public static String getCodeLng(Context appContext) {
        SharedPreferences sharedPreferences=appContext.getSharedPreferences("code",MODE_PRIVATE);
        return  sharedPreferences.getString("code_lng", "");
    }

    public static String getShareUserId(Context appContext) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("key_share_id", MODE_PRIVATE);
        return sharedPreferences.getString("share_user_id", "");
    }

    public static boolean isYoungModeShown(Context appContext) {
        SharedPreferences sharedPreferences=appContext.getSharedPreferences("young_mode",MODE_PRIVATE);
        return sharedPreferences.getBoolean("have_show",false);
    }

    public static String getShareImage(Context appContext) {
        SharedPreferences sharedPreferences=appContext.getSharedPreferences("key_share",MODE_PRIVATE);
        return  sharedPreferences.getString("share_image", "");
    }

    public static String getShareUrl(Context appContext) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("key_share", MODE_PRIVATE);
        return sharedPreferences.getString("share_url", "");
    }

    public static boolean isVibrateTipOn(Context appContext) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("key_tip",
                MODE_PRIVATE);
        return sharedPreferences.getBoolean("tip_vibrate", false);
    }

    /**
     * Unlike the other getters, this one needs no Context because it reads the "login" file
     * through AppManager. It returns null, not "", when no token is stored.
     */
    public static String getToken() {
        return AppManager.getInstance().getSharedPreferences("login", MODE_PRIVATE)
                .getString("t_token", null);
    }

    public static String getYoungModePassword(Context appContext) {
        SharedPreferences sharedPreferences=appContext.getSharedPreferences("young_mode",MODE_PRIVATE);
        return sharedPreferences.getString("young_mode_password","");
    }

    public static void saveCity(Context appContext,String city) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences("code", MODE_PRIVATE).edit();
        editor.putString("city", city);
        editor.apply();
    }

    public static void saveUserInfo(Context context, ChatUserInfo userInfo) {
        // AppManager's token is set before the editor is built, and the same value is set again
        // after apply on the last line.
        AppManager.getInstance().setToken(userInfo.t_token);
        SharedPreferences.Editor editor = context.getSharedPreferences("login", MODE_PRIVATE)
                .edit();
        // t_idcard is written as a string, and loadUserInfo parses it back with Integer.parseInt.
        editor.putString("t_idcard", String.valueOf(userInfo.t_idcard));
        editor.putString("phone", userInfo.phone);
        editor.putInt("t_id", userInfo.t_id);
        editor.putInt("t_is_vip", userInfo.t_is_vip);
        editor.putInt("t_is_svip", userInfo.t_is_svip);
        editor.putInt("t_role", userInfo.t_role);
        editor.putInt("t_sex", userInfo.t_sex);
        editor.putString("nickName", userInfo.t_nickName);
        editor.putString("headUrl", userInfo.headUrl);
        editor.putString("t_token", userInfo.t_token);
        ChatUserInfo.TokenBean tokenBean = userInfo.t_new_token;
        // When t_new_token is null, the stored accessToken and tokenType are left as they were,
        // not cleared.
        if(tokenBean!=null){
            editor.putString("accessToken",tokenBean.accessToken);
            editor.putString("tokenType",userInfo.t_new_token.tokenType);
        }
        editor.apply();
        AppManager.getInstance().setToken(userInfo.t_token);
    }

    public static void saveCodeLocation(Context appContext, String lat, String lng) {
        SharedPreferences.Editor editor=appContext.getSharedPreferences("code",MODE_PRIVATE).edit();
        editor.putString("code_lat", lat);
        editor.putString("code_lng",lng);
        editor.apply();
    }

    /**
     * saveSex, saveHeadUrl, saveRole and saveNickName change a single key in "login" and leave
     * AppManager's in-memory user untouched, unlike saveVipStatus.
     */
    public static void saveSex(Context appContext, int t_sex) {
        SharedPreferences.Editor editor=appContext.getSharedPreferences("login",MODE_PRIVATE).edit();
        editor.putInt("t_sex", t_sex);
        editor.apply();
    }

    /**
     * The mute flag goes in a file of its own, "mute", not in "key_tip" with the other tip
     * switches.
     */
    public static void saveMute(Context appContext, boolean isMute) {
        SharedPreferences.Editor editor=appContext.getSharedPreferences("mute",MODE_PRIVATE).edit();
        editor.putBoolean("mute_mute", isMute);
        editor.apply();
    }

    public static void saveHeadUrl(Context appContext, String headUrl) {
        SharedPreferences.Editor editor=appContext.getSharedPreferences("login",MODE_PRIVATE).edit();
        editor.putString("headUrl", headUrl);
        editor.apply();
    }

    public static void saveRole(Context appContext, int role) {
        SharedPreferences.Editor editor=appContext.getSharedPreferences("login",MODE_PRIVATE).edit();
        editor.putInt("t_role", role);
        editor.apply();
    }

    public static void saveNickName(Context appContext, String nickName) {
        SharedPreferences.Editor editor=appContext.getSharedPreferences("login",MODE_PRIVATE).edit();
        editor.putString("nickName", nickName);
        editor.apply();
    }

    public static void saveShareUrl(Context appContext, String shareUrl) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences("key_share", MODE_PRIVATE).edit();
        editor.putString("share_url", shareUrl);
        editor.apply();
    }

    public static void saveShareUserId(Context appContext, String userId) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences("key_share_id", MODE_PRIVATE).edit();
        editor.putString("share_user_id", userId);
        editor.apply();
    }

    public static void saveSoundTip(Context appContext, boolean isSoundOn) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences("key_tip",
                MODE_PRIVATE).edit();
        editor.putBoolean("tip_sound", isSoundOn);
        editor.apply();
    }

    public static void saveVibrateTip(Context appContext, boolean isVibrateOn) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences("key_tip",
                MODE_PRIVATE).edit();
        editor.putBoolean("tip_vibrate", isVibrateOn);
        editor.apply();
    }

    /**
     * Sets the flag read by isYoungModeShown. YoungModeHelper calls this just before it shows the
     * setup dialog, so the dialog appears only once.
     */
    public static void markYoungModeShown(Context appContext) {
        SharedPreferences.Editor editor=appContext.getSharedPreferences("young_mode",MODE_PRIVATE).edit();
        editor.putBoolean("have_show",true);
        editor.apply();
    }

    /**
     * The in-memory user is changed first and the values are saved after. AppManager.getUserInfo()
     * must not return null here, or the call throws before anything is saved.
     */
    public static void saveVipStatus(Context appContext,int VIP,int SVIP){
        AppManager.getInstance().getUserInfo().t_is_vip=VIP;
        AppManager.getInstance().getUserInfo().t_is_svip=SVIP;
        SharedPreferences.Editor editor = appContext.getSharedPreferences("login", MODE_PRIVATE).edit();
        editor.putInt("t_is_vip", VIP);
        editor.putInt("t_is_svip", SVIP);
        editor.apply();
    }

    /**
     * YoungModeHelper treats a non-empty stored password as the signal to offer the close dialog.
     */
    public static void saveYoungModePassword(Context appContext,String youngModePassword){
        SharedPreferences.Editor editor=appContext.getSharedPreferences("young_mode",MODE_PRIVATE).edit();
        editor.putString("young_mode_password",youngModePassword);
        editor.apply();
    }
}
