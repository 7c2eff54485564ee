/*
 * Helpers shared by the Robolectric tests. startServer brings up StubServer and empties
 * FileProvider's cache of path strategies. waitFor polls a condition while running the main
 * looper. joinThreadsOf and assertListInStep instead wait for the threads an action starts without
 * running the looper, so a list view can be checked before queued UI work has run.
 */
package sikh.studio.sikhi;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.AdapterView;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stand-in server and waits for the app's background threads. */
final class TestSupport {
    private TestSupport() {
    }

    /**
     * Starts the stand-in server once per JVM. Also forgets the folders FileProvider cached for the
     * previous test: each test has its own, and the app's process would have only one.
     */
    static void startServer() {
        StubServer.start();
        try {
            // sCache is a private static field of FileProvider, reachable only through reflection.
            // A missing field or a failed access surfaces as an AssertionError that fails the
            // test.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after 15 seconds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Idling before sleeping runs work posted to the main thread, which is what lets a
            // condition that depends on posted results become true.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs work posted just as the condition became true; with an already-true
        // condition this is the only looper run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the action and waits for the threads it started to end, without running the main looper. */
    static void joinThreadsOf(Runnable action) {
        // Any thread missing from this snapshot afterwards counts as started by the action. Each
        // such thread gets up to 15 seconds, and one still running after that is passed over
        // without failing.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        action.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            try {
                if (!before.contains(thread)) thread.join(15000);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the action (a tap that starts a fetch) and waits for the threads it started, then checks
     * that the list view still counts as many rows as its adapter. A worker that changed the
     * adapter's list fails this, as a layout would.
     */
    static void assertListInStep(AdapterView<?> view, Runnable action) {
        joinThreadsOf(action);
        assertEquals(view.getAdapter().getCount(), view.getCount());
    }
}
