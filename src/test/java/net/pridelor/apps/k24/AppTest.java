/*
 * Gives every screen test a MockWebServer that answers by path prefix and is set as the JVM's HTTP
 * proxy, so the app's requests reach it whatever host they name, in the proxy form that path()
 * strips back to a plain path. A test queues replies with reply() before building its screen,
 * reads what the app sent with request(), and turns the main looper with idleUntil() or shown()
 * until the replies' rows show. held lets a test keep every reply back until it counts the latch
 * down. stopServer() shuts the server and clears the bus singleton so that the next test starts
 * without it.
 */
package net.pridelor.apps.k24;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import net.pridelor.apps.k24.RxRetrofitOkOtto.OttoBusProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a local HTTP server that the app reaches through the JVM's proxy
 * setting, so its own URLs stay, and helpers to wait for replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new server is made and started for each test in startServer.
     */
    protected MockWebServer server;
    /** While set, the server holds every reply until the test counts it down. */
    protected volatile CountDownLatch held;
    /**
     * Prefix to queued bodies. Insertion order decides which prefix wins when several match: a
     * "/product/" queued before "/product/11/1" would answer every product request.
     */
    private final Map<String, Deque<String>> replies = new LinkedHashMap<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public synchronized MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (held != null) {
                    // This blocks the server's thread, not the test's, so the app sees its request
                    // still open until the test counts the latch down.
                    held.await();
                }
                for (Map.Entry<String, Deque<String>> entry : replies.entrySet()) {
                    Deque<String> queue = entry.getValue();
                    if (path(request).startsWith(entry.getKey())) {
                        // Example: three bodies queued under "/cart" give the first request the
                        // first body and the second request the second. The third request and
                        // every later one get the third body, which peek leaves in place. A queue
                        // is never empty, since reply() always adds to the queue it makes.
                        String body = queue.size() > 1 ? queue.poll() : queue.peek();
                        return new MockResponse().setBody(body);
                    }
                }
                // Home asks for its categories whenever it opens; unless the test queues them, it
                // gets none, so that only the requests the test is about can fail.
                if (path(request).startsWith("/categories_mobile/")) {
                    return new MockResponse().setBody("{\"result\":[]}");
                }
                // Unmatched paths get an error status rather than no answer, so the app goes down
                // its failure path instead of waiting.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Only the http.* properties are set, so this routes plain-HTTP URLs only. The request
        // line then carries the full URL, which is why path() exists.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /**
     * Robolectric keeps static state between tests, and each test makes a new application whose
     * onCreate registers its managers: the bus is dropped so that each test has its own.
     */
    @After
    public void stopServer() throws Exception {
        server.shutdown();
        // Clears the static field named instance. setAccessible lets the write through whatever
        // the field's access, and the null receiver is allowed because the field is static.
        Field bus = OttoBusProvider.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Queues a reply for requests whose path starts with the prefix; the last one queued answers
     * every later request. Other requests get a 404, but for home's categories (none).
     */
    protected void reply(String prefix, String json) {
        // The first call for a prefix makes its queue, and later calls append, so the order of
        // calls is the order of replies.
        if (!replies.containsKey(prefix)) {
            replies.put(prefix, new ArrayDeque<String>());
        }
        replies.get(prefix).add(json);
    }

    /** The next request the app sent whose path starts with the prefix. */
    protected RecordedRequest request(String prefix) throws InterruptedException {
        // Requests on other paths are taken and dropped here, so a later call cannot find them.
        // Each wait is up to 10 s, and a timeout's null fails the test.
        while (true) {
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull("no request for " + prefix + " reached the server", request);
            if (path(request).startsWith(prefix)) {
                return request;
            }
        }
    }

    /** The request's path without the proxy form's scheme and host. */
    protected static String path(RecordedRequest request) {
        return request.getPath().replaceFirst("^https?://[^/]+", "");
    }

    /** Runs the main looper until the condition holds, as replies arrive on it. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Each round first idles the looper so that replies posted by network threads are
        // delivered, then checks, then sleeps 20 ms to let those threads progress, for up to 10 s
        // of wall time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // fail throws, so a test that passes the deadline ends here.
        fail("timed out waiting on the main looper");
    }

    /**
     * Returns 0 while no adapter is set, so callers can poll before the screen attaches one.
     */
    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Stores the seeded user as sign-in stores it in the "user" preferences. */
    protected static void signIn() {
        // commit writes at once, so this must run before the screen that reads these keys is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("id", "1")
                .putString("name", "Sami").putString("mobile", "0500000001").putString("email", "sami@example.com")
                .putString("token", "tok-sami-1").commit();
    }

    /** The screen's list once it holds at least n rows, laid out on a phone-sized screen. */
    protected static RecyclerView shown(Activity screen, int id, final int n) throws Exception {
        final RecyclerView list = (RecyclerView) screen.findViewById(id);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) >= n;
            }
        });
        // The layout comes after the rows exist, so that getChildAt finds made rows rather than an
        // empty list.
        layOut(list);
        return list;
    }

    /** Lays the list out on a phone-sized screen, so that its rows are made. */
    protected static void layOut(RecyclerView list) {
        // EXACTLY fixes the size at 1080 by 1920 whatever the list's own layout parameters ask
        // for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    protected static String text(View view) {
        // Throws ClassCastException for a view that is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
