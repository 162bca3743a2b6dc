package app.cache;

import java.nio.charset.Charset;

/** What the image transforms' disk cache keys are encoded with. */
public class CacheKeys {
    public static final Charset CHARSET = Charset.forName("UTF-8");
}
