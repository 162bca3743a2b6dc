/*
 * Adapts OkHttp to the HttpConnection interface used by NetworkManager. The factory builds one
 * shared OkHttpClient on the first open and gives each URL a new connection object that holds a
 * Request.Builder. Callers add headers and then call execute, which builds the request once and
 * runs the call synchronously. The response code, headers and body stream are only available after
 * execute, and reset clears both the request and the response.
 */
package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

import connection.HttpConnection;
import helper.ConnectionFactoryHolder;
import app.common.AppLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpConnection implements HttpConnection {

    private Response response;
    private Request.Builder requestBuilder;
    private Request request;
    private OkHttpClient client;

    public static class OkHttpConnectionFactory implements ConnectionFactoryHolder.ConnectionFactory {

        private OkHttpClient.Builder clientBuilder;
        private OkHttpClient client;

        public OkHttpConnectionFactory(OkHttpClient.Builder builder) {
            this.clientBuilder = builder;
        }

        public OkHttpConnectionFactory() {

        }

        @Override
        public OkHttpConnection open(String url) throws IOException {

            // Double-checked lock on the class: the first open builds the client from the supplied
            // builder, or a default client if there is none. The builder is then dropped, so every
            // later open reuses that same client.
            if (client == null) {
                synchronized (OkHttpConnectionFactory.class) {
                    if (client == null) {
                        if (clientBuilder != null) {
                            client = clientBuilder.build();
                        } else {
                            client = new OkHttpClient();
                        }
                        clientBuilder = null;
                    }
                }
            }
            return new OkHttpConnection(url, client);
        }
    }

    /**
     * If the URL is rejected, the error is logged and thrown as an IOException.
     */
    public OkHttpConnection(String url, OkHttpClient client) throws IOException {
        try {
            this.requestBuilder = new Request.Builder().url(url);
            this.client = client;
        } catch (Exception e) {
            AppLog.log(e.getMessage());
            throw new IOException(e);
        }
    }

    @Override
    public void reset() {
        // Clearing the request makes the next execute rebuild it from the builder, picking up
        // headers added since; headers added earlier stay in the builder.
        request = null;
        response = null;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Called before execute, this throws IllegalStateException rather than IOException, so
        // IOException handlers will not catch it.
        if (response == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }
        return response.body().byteStream();
    }

    @Override
    public Map<String, List<String>> getRequestHeaders() {
        if (request == null) {
            // The built request is cached, so addHeader calls made after this do not reach it
            // until reset.
            request = requestBuilder.build();
        }
        return request.headers().toMultimap();
    }

    @Override
    public void execute() throws IOException {
        if (request == null) {
            request = requestBuilder.build();
        }
        // Blocks the calling thread until the response arrives; each call replaces the previous
        // response.
        response = client.newCall(request).execute();
    }

    @Override
    public int getResponseCode() throws IOException {
        if (response == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }
        return response.code();
    }

    @Override
    public String getResponseHeader(String name) {
        return response == null ? null : response.header(name);
    }

    @Override
    public boolean onContentLength(String url, long length) {
        // Returns false for every URL and length.
        return false;
    }

    @Override
    public boolean shouldRedirect(String url) throws ProtocolException {
        // Every redirect is allowed.
        return true;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? null : response.headers().toMultimap();
    }

    @Override
    public void addHeader(String name, String value) {
        // Adds the header without replacing existing values of that name, and only into the
        // builder, so it needs an unbuilt or reset request to take effect.
        requestBuilder.addHeader(name, value);
    }
}
