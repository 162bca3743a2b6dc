package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.config.ServerConfig;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's backend in tests: one MockWebServer for the whole run, set as ServerConfig.productionUrl
 * before ApiUrls reads it. Touch Backend before any code that loads ApiUrls.
 */
public final class Backend {

    public static final MockWebServer SERVER = new MockWebServer();
    private static final Map<String, Deque<MockResponse>> REPLIES = new ConcurrentHashMap<>();
    private static final List<RecordedRequest> REQUESTS = new CopyOnWriteArrayList<>();

    static {
        SERVER.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                REQUESTS.add(request);
                Deque<MockResponse> queue = REPLIES.get(request.getPath());
                if (queue == null || queue.isEmpty()) {
                    return new MockResponse().setResponseCode(404);
                }
                // the last reply for a path answers every later request too
                return queue.size() > 1 ? queue.poll() : queue.peek();
            }
        });
        try {
            SERVER.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ServerConfig.productionUrl = SERVER.url("/").toString();
    }

    private Backend() {
    }

    /** Queues a reply for the endpoint (a full URL such as an ApiUrls constant). */
    public static void reply(String url, MockResponse response) {
        REPLIES.computeIfAbsent(HttpUrl.get(url).encodedPath(), k -> new ArrayDeque<>()).add(response);
    }

    public static void reply(String url, String json) {
        reply(url, new MockResponse().setBody(json));
    }

    /** Requests received for the endpoint, oldest first. */
    public static List<RecordedRequest> received(String url) {
        String path = HttpUrl.get(url).encodedPath();
        List<RecordedRequest> list = new ArrayList<>();
        for (RecordedRequest r : REQUESTS) {
            if (r.getPath().startsWith(path)) {
                list.add(r);
            }
        }
        return list;
    }

    public static void reset() {
        REPLIES.clear();
        REQUESTS.clear();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
