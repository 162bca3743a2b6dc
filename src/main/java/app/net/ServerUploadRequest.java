package app.net;

/**
 * A local file to send to the app's backend with the upload token the backend handed out.
 */
public class ServerUploadRequest {
    public String token;
    public String filePath;
}
