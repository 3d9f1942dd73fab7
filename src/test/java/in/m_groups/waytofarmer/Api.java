/*
 * Test helper that runs the local API server, sends the app's plain-HTTP traffic to it through the
 * JVM proxy settings, and drives the Robolectric main looper until a condition holds.
 */
package in.m_groups.waytofarmer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.ApiServer;

/** Starts the API stand-in on stubs/data.json, points the JVM's HTTP proxy at it and waits on the main looper. */
class Api {
    /**
     * Starts when the class is first loaded, so every test class that touches Api shares one
     * server.
     */
    static final HttpServer server = start(new File("stubs/data.json"));

    static HttpServer start(File data) {
        try {
            // Port 0 lets the system choose a free port; the real one is read back from the
            // server's address.
            HttpServer api = ApiServer.start(data, 0);
            use(api.getAddress().getPort());
            return api;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void use(int port) {
        // Setting the proxy sends every plain-HTTP request to this port whatever host the app
        // names. Each call replaces the previous port, so the last server started or used gets the
        // traffic.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms gives the ten seconds. Each round runs the main-thread work that is
        // due and then sleeps, so background threads can post results.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a result that arrives on the last
        // round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void click(View root, int id) {
        // performClick returns true only when the view has a click listener, so a tap that nothing
        // handles fails here.
        assertTrue(root.findViewById(id).performClick());
    }
}
