package connection;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

/**
 * One HTTP connection of a download: headers in, execute, then code, headers and body out.
 */
public interface HttpConnection {

    void addHeader(String name, String value);

    Map<String, List<String>> getRequestHeaders();

    void execute() throws IOException;

    int getResponseCode() throws IOException;

    String getResponseHeader(String name);

    Map<String, List<String>> getResponseHeaders();

    InputStream getInputStream() throws IOException;

    /** Whether the download takes over handling of this content length. */
    boolean onContentLength(String url, long length);

    boolean shouldRedirect(String url) throws ProtocolException;

    void reset();
}
