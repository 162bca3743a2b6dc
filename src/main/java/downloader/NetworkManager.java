package downloader;

import android.app.Application;

import helper.ConnectionFactoryHolder;

/**
 * The downloads' network set-up: with(...) starts it, commit() puts its connection factory in use.
 */
public class NetworkManager {

    private ConnectionFactoryHolder.ConnectionFactory connectionFactory;

    public static NetworkManager with(Application application) {
        return new NetworkManager();
    }

    /** Sets up the defaults: no factory of the app's own. */
    public static void setup(Application application) {
        with(application).commit();
    }

    public NetworkManager connectionFactory(ConnectionFactoryHolder.ConnectionFactory factory) {
        this.connectionFactory = factory;
        return this;
    }

    public void commit() {
        ConnectionFactoryHolder.set(connectionFactory);
    }
}
