package app.http;

import app.common.AppLog;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The app's settings on the download client: each request's URL and answer code go to the log.
 */
public class HttpClientConfig {

    public static void configure(OkHttpClient.Builder builder) {
        builder.addInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            AppLog.log(chain.request().url() + " -> " + response.code());
            return response;
        });
    }
}
