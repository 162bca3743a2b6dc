package app.common;

/**
 * Parses the server's org.json replies into beans.
 */
public class JsonParser {
}
