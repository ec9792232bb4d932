package com.cylario.whatsappgroups;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/**
 * The tests' backend: one MockWebServer that the three base URLs point at (/main/, /second/,
 * /third/), answering each path from its queue of answers; the last answer of a queue repeats.
 * It must be touched before HttpContants loads, so each test calls reset() first.
 */
public class Backend {
    public static final String MAIN = "/main/NewGroupController/";
    public static final String SECOND = "/second/NewGroupController/";
    public static final String THIRD = "/third/NewGroupController/";
    private static final String ICON = "/group_icon.png";
    private static String iconUrl;

    private static final Map<String, Deque<MockResponse>> answers = new HashMap<>();
    public static final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<RecordedRequest>());

    static {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                synchronized (answers) {
                    Deque<MockResponse> queue = answers.get(request.getPath());
                    if (queue == null) {
                        return new MockResponse().setResponseCode(404);
                    }
                    return queue.size() > 1 ? queue.poll() : queue.peek();
                }
            }
        });
        try {
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        iconUrl = server.url(ICON).toString();
        System.setProperty("BASE_URL_PRODUCTION", server.url("/main/").toString());
        System.setProperty("BASE_URL_PRODUCTION_BIGGBOSS", server.url("/second/").toString());
        System.setProperty("BASE_URL_PRODUCTION_VINIKS", server.url("/third/").toString());
    }

    public static void reset() {
        synchronized (answers) {
            answers.clear();
        }
        requests.clear();
    }

    /** Queues JSON bodies as the answers to a path, such as MAIN + "get_group_type". */
    public static void answer(String path, String... bodies) {
        synchronized (answers) {
            Deque<MockResponse> queue = new ArrayDeque<>();
            for (String body : bodies) {
                queue.add(body == null ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
                        : new MockResponse().setBody(body));
            }
            answers.put(path, queue);
        }
    }

    /** Queues one answer to a path that the server sends a second late, as a slow network does. */
    public static void answerLate(String path, String body) {
        synchronized (answers) {
            answers.put(path, new ArrayDeque<>(Collections.singletonList(
                    new MockResponse().setBody(body).setHeadersDelay(1, TimeUnit.SECONDS))));
        }
    }

    /** Serves the backend replacement's placeholder icon at ICON, where the groups of page() point. */
    public static void answerIcon() throws IOException {
        Buffer png = new Buffer().write(Files.readAllBytes(Paths.get("stubs/backend/group_icon.png")));
        synchronized (answers) {
            answers.put(ICON, new ArrayDeque<>(Collections.singletonList(new MockResponse().setBody(png))));
        }
    }

    /** A successful page of groups named by prefix and numbers first..last, with the next offset. */
    public static String page(String prefix, int first, int last, String nextOffset) {
        StringBuilder data = new StringBuilder();
        for (int i = first; i <= last; i++) {
            data.append(data.length() == 0 ? "" : ",").append("{\"id\":\"").append(i)
                    .append("\",\"group_name\":\"").append(prefix).append(' ').append(i)
                    .append("\",\"group_type\":\"Funny\",\"group_url\":\"https://chat.whatsapp.com/")
                    .append(prefix).append(i).append("\",\"group_icon_url\":\"").append(iconUrl).append("\"}");
        }
        return "{\"status\":\"Success\",\"data\":[" + data + "],\"pagination\":{\"offset\":\"" + nextOffset + "\"}}";
    }

    public static final String FAILURE = "{\"status\":\"Failure\",\"message\":\"No data found\"}";

    /** The last request that reached a path. */
    public static RecordedRequest last(String path) {
        RecordedRequest found = null;
        synchronized (requests) {
            for (RecordedRequest request : requests) {
                if (request.getPath().equals(path)) {
                    found = request;
                }
            }
        }
        return found;
    }
}
