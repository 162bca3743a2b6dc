/*
 * Turns server replies into beans. Each parser reads the reply's m_object field and hands its JSON
 * text to fastjson, which maps it onto the bean class. The list parsers share parseList, which
 * accepts either a bare array or a paged object and returns an empty list rather than null.
 */
package app.common;

import com.alibaba.fastjson.JSON;
import com.renrotor.longtone.bean.BalanceBean;
import com.renrotor.longtone.bean.BannerBean;
import com.renrotor.longtone.bean.CouserBean;
import com.renrotor.longtone.bean.GiftBean;
import com.renrotor.longtone.bean.MusicBean;
import com.renrotor.longtone.bean.love.CourseListBean;
import com.renrotor.longtone.bean.love.OneBean;
import com.renrotor.longtone.bean.love.RecommendBean;
import com.renrotor.longtone.bean.love.TravelBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the server's org.json replies into beans.
 */
public class JsonParser {

    /** The gifts in the reply's m_object list. */
    public static List<GiftBean> parseGiftList(JSONObject reply) {
        // Goes through parseList, so a missing m_object gives an empty list rather than null.
        return parseList(reply, GiftBean.class);
    }

    /** The balance in the reply's m_object, or null when there is none. */
    public static BalanceBean parseBalance(JSONObject reply) {
        // When m_object holds a nested object, optString returns its JSON text, which fastjson
        // then maps onto BalanceBean.
        return JSON.parseObject(reply.optString("m_object"), BalanceBean.class);
    }

    public static List<BannerBean> parseBannerList(JSONObject response) {
        return parseList(response, BannerBean.class);
    }

    public static List<CouserBean> parseCouserList(JSONObject response) {
        return parseList(response, CouserBean.class);
    }

    public static List<CourseListBean> parseCourseList(JSONObject response) {
        return parseList(response, CourseListBean.class);
    }

    public static List<OneBean> parseSectionList(JSONObject response) {
        return parseList(response, OneBean.class);
    }

    public static List<RecommendBean> parseRecommendList(JSONObject response) {
        return parseList(response, RecommendBean.class);
    }

    public static List<TravelBean> parseTravelList(JSONObject response) {
        return parseList(response, TravelBean.class);
    }

    public static List<MusicBean> parseMusicBeans(JSONObject response) {
        return parseList(response, MusicBean.class);
    }

    /** The reply's m_object list: a bare array, or a page object whose "data" holds it; none gives an empty list. */
    private static <T> List<T> parseList(JSONObject response, Class<T> type) {
        // optJSONArray and optJSONObject each return null when m_object is missing or of the other
        // type, so at most one of them is set.
        JSONArray array = response.optJSONArray("m_object");
        JSONObject page = response.optJSONObject("m_object");
        if (array == null && page != null) {
            array = page.optJSONArray("data");
        }
        // The org.json array is turned back into text so fastjson can map its elements. For
        // example, {"m_object":{"data":[{...}]}} yields one bean, while {"m_object":5} yields an
        // empty list.
        return array == null ? new ArrayList<>() : JSON.parseArray(array.toString(), type);
    }
}
