package app.im;

import com.tencent.imsdk.TIMMessage;

/**
 * Texts of IM messages for lists.
 */
public class MessageUtils {

    /** The message's text, or "" when it has none. */
    public static String getMessageText(TIMMessage message) {
        return message.getText() == null ? "" : message.getText();
    }
}
