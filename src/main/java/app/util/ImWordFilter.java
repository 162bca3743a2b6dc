/*
 * Masks filtered words in IM message text with asterisks. The constructor registers the single
 * instance with MessageInfoUtil as its ImFilter, so the UI kit's calls to switchFilterWord go
 * through filterText and then maskFilterWords. The word list is one pipe-separated string, held in
 * a field and mirrored to CacheHelper. fetchFilterWords posts to the server and stores a
 * successful reply through setFilterWords. Until a fetch or the cache supplies a non-empty list,
 * text passes through unchanged.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.qcloud.tim.uikit.modules.message.ImFilter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.base.BaseResponse;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import app.config.ApiUrls;

import app.manager.CacheHelper;

import app.http.ResponseCallback;

import app.common.AppLog;
import app.common.RequestParams;

public class ImWordFilter implements ImFilter {

    private String filterWords;
    @SuppressLint("StaticFieldLeak")
    private static ImWordFilter instance;

    /**
     * Registration happens here, so getInstance must have been called once before any message text
     * is filtered.
     */
    private ImWordFilter() {
        MessageInfoUtil.setImFilter(this);
    }

    /**
     * Builds the instance on the first call only; later calls return the same object.
     */
    public static ImWordFilter getInstance() {
        if (instance == null) {
            synchronized (ImWordFilter.class) {
                if (instance == null) {
                    instance = new ImWordFilter();
                }
            }
        }
        return instance;
    }

    /**
     * Words are applied in array order, and each occurrence becomes as many stars as the word has
     * characters. For example, with ["ab","abc"] and "abcd", "ab" turns the text into "**cd", so
     * "abc" no longer matches. A null content throws.
     */
    public static String maskFilterWords(String[] filterArr, String content) {
        for (int i = 0; i < filterArr.length; i++) {
            if (content.contains(filterArr[i])) {
                StringBuilder stars = new StringBuilder();
                for (int j = 0; j < filterArr[i].length(); j++) {
                    stars.append("*");
                }
                content = content.replace(filterArr[i], stars);
            }
        }
        return content;
    }

    /**
     * Prefers the in-memory list and falls back to CacheHelper. A cache value is kept in the field
     * only when it is non-empty, so an empty or null value is returned but the cache is read again
     * next time.
     */
    public String getFilterWords() {
        if (!TextUtils.isEmpty(filterWords)) {
            return filterWords;
        }
        String words = CacheHelper.getFilterWord();
        if (!TextUtils.isEmpty(words)) {
            filterWords = words;
        }
        return words;
    }

    /**
     * Writes both the field and the persistent cache, so the list survives a restart.
     */
    public void setFilterWords(String filterWords) {
        this.filterWords = filterWords;
        CacheHelper.setFilterWord(filterWords);
    }

    public final void fetchFilterWords() {
        Map params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url(ApiUrls.FILTER_WORDS)
                .addParams("param", RequestParams.encode(params))
                .build().execute(new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onResponse(BaseResponse<String> response, int id) {
                AppLog.log("IM过滤词: " + JSON.toJSONString(response));
                if (response != null && response.m_istatus == 1) {
                    String wordsJson = response.m_object;
                    // Only a status-1 reply whose text contains "|" is stored, so a one-word list
                    // with no separator is ignored.
                    if (!TextUtils.isEmpty(wordsJson) && wordsJson.contains("|")) {
                        ImWordFilter.getInstance().setFilterWords(wordsJson);
                    }
                }
            }
        });
    }

    public String filterText(Context context, String originalText) {
        String filterWordStr = getFilterWords();
        if (!TextUtils.isEmpty(originalText) && !TextUtils.isEmpty(filterWordStr)) {
            // The pipe is escaped because split takes a regex, where a bare "|" would match the
            // empty string; "a|b" gives ["a","b"].
            String[] filterArr = filterWordStr.split("\\|");
            // Text is left unmasked for a signed-in user whose t_idcard equals 999.
            if (filterArr.length > 0 && AppManager.getInstance().getUserInfo().t_idcard != 999) {
                originalText = maskFilterWords(filterArr, originalText);
            }
        }
        return originalText;
    }

    @Override
    public String switchFilterWord(String str) {
        return filterText(AppManager.getInstance(), str);
    }
}
