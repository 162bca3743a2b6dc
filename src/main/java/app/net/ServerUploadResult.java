package app.net;

/**
 * How a server upload ended: code 0 with where the file now is, or a failure code and message
 * (-1 no connection, -2 refused by the backend, else the HTTP status).
 */
public class ServerUploadResult {
    public int code;
    public String message;
    /** The stored file's path on the server, e.g. "/files/a.png". */
    public String path;
    /** The path without its leading "/". */
    public String key;
    /** The full URL the backend answered. */
    public String accessUrl;
}
