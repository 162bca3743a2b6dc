/*
 * Stand-in for the app's customised TUIKit custom messages (ImCustomMessage), which no registry
 * serves: builds the room's custom message as a JSON element in memory.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.TIMCustomElem;

import java.nio.charset.StandardCharsets;

public class ImCustomMessage {

    /** A room command of the given type from one user to another, e.g. "kickUser". */
    public static TIMCustomElem buildRoomMessage(String type, int fromId, int toId, String nickName) {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("fromId", fromId);
        json.put("toId", toId);
        json.put("nickName", nickName);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.toJSONString().getBytes(StandardCharsets.UTF_8));
        return elem;
    }
}
