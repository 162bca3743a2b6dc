package app.common;

import com.alibaba.fastjson.JSON;
import com.renrotor.longtone.bean.BalanceBean;
import com.renrotor.longtone.bean.GiftBean;

import org.json.JSONObject;

import java.util.List;

/**
 * Parses the server's org.json replies into beans.
 */
public class JsonParser {

    /** The gifts in the reply's m_object array, or null when there is none. */
    public static List<GiftBean> parseGiftList(JSONObject reply) {
        return JSON.parseArray(reply.optString("m_object"), GiftBean.class);
    }

    /** The balance in the reply's m_object, or null when there is none. */
    public static BalanceBean parseBalance(JSONObject reply) {
        return JSON.parseObject(reply.optString("m_object"), BalanceBean.class);
    }
}
