package helper;

import java.io.IOException;

import connection.HttpConnection;

/**
 * Holds the factory that opens the downloads' connections, as NetworkManager committed it.
 */
public class ConnectionFactoryHolder {

    private static volatile ConnectionFactory factory;

    public static ConnectionFactory get() {
        return factory;
    }

    public static void set(ConnectionFactory connectionFactory) {
        factory = connectionFactory;
    }

    public interface ConnectionFactory {
        HttpConnection open(String url) throws IOException;
    }
}
