/*
 * Holds the backend endpoint URLs, each built by appending a path under app/ to BASE_URL. BASE_URL
 * is computed at runtime, so none of these are compile-time constants. They are built once, in
 * declaration order, when the class initializes, and other classes read them from here instead of
 * inlining them.
 */
package app.config;

/**
 * The backend's endpoints: the base URL plus one path each.
 */
public class ApiUrls {

    /** Read once, when the class is first used: set ServerConfig before that. */
    public static final String BASE_URL = ServerConfig.getBaseUrl();

    /**
     * Paths are joined with no separator, so the base URL must end in a slash for these to form
     * valid addresses.
     */
    public static final String ADMIN_STATUS = BASE_URL + "app/adminStatus";
    public static final String APPLY_STATUS = BASE_URL + "app/applyStatus";
    public static final String BANNER_URL = BASE_URL + "app/banner";
    /**
     * The lower-camel names are still constants, built the same way as the upper-case ones.
     */
    public static final String callRequestUrl = BASE_URL + "app/callRequest";
    public static final String callUrl = BASE_URL + "app/call";
    public static final String CLOSE_ROOM = BASE_URL + "app/closeRoom";
    public static final String coverCallUrl = BASE_URL + "app/coverCall";
    public static final String coverInviteUrl = BASE_URL + "app/coverInvite";
    public static final String FILTER_WORDS = BASE_URL + "app/filterWords";
    public static final String FORBID_ROOM_USER = BASE_URL + "app/forbidRoomUser";
    public static final String GET_BALANCE = BASE_URL + "app/getBalance";
    public static final String GET_PERSON_INFO = BASE_URL + "app/getPersonInfo";
    public static final String INVITE_TO_MANSION = BASE_URL + "app/inviteToMansion";
    public static final String inviteUrl = BASE_URL + "app/invite";
    public static final String JOIN_ROOM = BASE_URL + "app/joinRoom";
    public static final String KICK_ROOM_USER = BASE_URL + "app/kickRoomUser";
    public static final String KICK_USER = BASE_URL + "app/kickUser";
    public static final String LEAVE_ROOM = BASE_URL + "app/leaveRoom";
    public static final String MANSION_INVITE_LIST = BASE_URL + "app/mansionInviteList";
    public static final String OWNER_CLOSE_ROOM = BASE_URL + "app/ownerCloseRoom";
    public static final String QUIT_ROOM = BASE_URL + "app/quitRoom";
    public static final String REPLY_MIC_APPLY = BASE_URL + "app/replyMicApply";
    public static final String reportEndUrl = BASE_URL + "app/reportEnd";
    public static final String reportStartUrl = BASE_URL + "app/reportStart";
    public static final String ROOM_SONG_LIST = BASE_URL + "app/roomSongList";
    public static final String rtcTokenUrl = BASE_URL + "app/rtcToken";
    public static final String SEND_GIFT = BASE_URL + "app/sendGift";
    public static final String SEND_TEXT = BASE_URL + "app/sendText";
    public static final String SET_ADMIN = BASE_URL + "app/setAdmin";
    public static final String SET_FORBIDDEN = BASE_URL + "app/setForbidden";
    public static final String SET_ROOM_ADMIN = BASE_URL + "app/setRoomAdmin";
    public static final String SHARE_URL = BASE_URL + "app/share";
    public static final String TOGGLE_FORBIDDEN = BASE_URL + "app/toggleForbidden";
    public static final String UPLOAD_COORDINATE = BASE_URL + "app/uploadCoordinate";
    public static final String UPLOAD_TOKEN = BASE_URL + "app/uploadToken";
    /**
     * If getBaseUrl throws, class initialization fails for all these fields at once. The first use
     * raises ExceptionInInitializerError, and later uses raise NoClassDefFoundError.
     */
    public static final String UPLOAD_URL = BASE_URL + "app/upload";
}
