package server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Starts the replacement server on the manifest's ServerUrl port, and waits for replies.
 */
public class TestServer {

    public static ReplacementServer start() throws Exception {
        ReplacementServer server = new ReplacementServer(18080);
        server.start();
        return server;
    }

    /** Runs the main looper until the condition holds, as replies arrive on the main thread. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
