/*
 * Sets up the HTTP client that NetworkManager uses to open connections: long read and write
 * timeouts, a shorter connect timeout, then any changes from HttpClientConfig. init must run
 * before connections are opened through NetworkManager.
 */
package app.http;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import downloader.NetworkManager;

import okhttp3.OkHttpClient;

public class NetworkConfig {

    public static void init(Application application) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(300, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(300, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(30, TimeUnit.SECONDS);//设置连接超时时间

        HttpClientConfig.configure(builder);

        NetworkManager
                .with(application)
                .connectionFactory(new OkHttpConnection.OkHttpConnectionFactory(builder))
                .commit();

    }

    public static void release(Application application) {
        NetworkManager.setup(application);
    }

}
