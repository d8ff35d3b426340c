/*
 * Runs a real local HTTP server whose body reports a request counter as {"hit":N}, sends
 * CacheRequest through a Volley queue, and uses that counter to tell a network answer from a
 * cached one. Each test gets a new server on a free port and a new queue, and both are stopped
 * afterwards. The fetch helper blocks until the response or error callback has fired and returns
 * what it delivered.
 */
package com.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CacheRequestTest {

    private HttpServer server;
    /**
     * Shared by the server's handler thread and the test thread, hence atomic; each request served
     * raises it by one, and the body reports the new value.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private RequestQueue queue;

    @Before
    public void start() throws Exception {
        // Port 0 lets the OS pick any free port; the tests read it back through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("{\"hit\":" + hits.incrementAndGet() + "}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        queue.stop();
        server.stop(0);
    }

    private String fetch(String url, long ttl) throws InterruptedException {
        List<String> answers = new ArrayList<>();
        queue.add(new CacheRequest(Request.Method.GET, url, ttl,
                (NetworkResponse response) -> answers.add(new String(response.data)), error -> answers.add("error")));
        // Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each
        // time, because Volley delivers its callbacks there and Robolectric runs them only when
        // that looper is idled. If nothing arrives in time, answers.get(0) throws.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answers.get(0);
    }

    @Test
    public void answersFromCacheInsideItsTime() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/kept";
        assertEquals("{\"hit\":1}", fetch(url, 60000));
        // The same body with the counter still at 1 shows that the second answer came from the
        // cache.
        assertEquals("{\"hit\":1}", fetch(url, 60000));
        assertEquals(1, hits.get());
    }

    @Test
    public void goesToTheNetworkOnceItsTimeIsOver() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/expired";
        // With a lifetime of 0 every fetch must reach the server, so the counter advances from 1
        // to 2.
        assertEquals("{\"hit\":1}", fetch(url, 0));
        assertEquals("{\"hit\":2}", fetch(url, 0));
        // Volley keys GET cache entries by URL, so removing this one forces the next fetch to the
        // network even with a long lifetime, and the counter reaches 3.
        queue.getCache().remove(url);
        assertEquals("{\"hit\":3}", fetch(url, 60000));
    }
}
