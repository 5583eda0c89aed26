package com.tr;

import android.os.Looper;

import com.tr.backend.BackendServer;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in, started once per test JVM on a free loopback port, with the seed file that
 * ships beside it; jt.server points the app at it.
 */
public final class Backend {

    private static BackendServer server;
    private static String testClass;

    private Backend() {
    }

    /**
     * Each test class starts from the seed data, with ButterKnife's click gate open: the gate is one
     * static flag reopened by a post, which a class that ended before its looper ran leaves shut.
     */
    public static synchronized BackendServer start() throws Exception {
        java.lang.reflect.Field gate = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        gate.setAccessible(true);
        gate.setBoolean(null, true);
        if (server == null) {
            server = new BackendServer(0, new File("stubs/backend/seed.json"));
            server.start();
            System.setProperty("jt.server", "127.0.0.1:" + server.getPort());
        }
        String caller = callingTestClass();
        if (caller != null && !caller.equals(testClass)) {
            if (testClass != null) {
                settle();
                server.reset();
            }
            testClass = caller;
        }
        return server;
    }

    private static String callingTestClass() {
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            if (frame.getClassName().endsWith("Test")) {
                return frame.getClassName();
            }
        }
        return null;
    }

    /**
     * Waits until no request has been in flight, and no pool thread (the request engines', the image
     * loader's, AsyncTask's) has run a task, for a while, so that their answers have been posted.
     */
    public static void settle() throws InterruptedException {
        if (server == null) {
            return;
        }
        long end = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 50 && System.currentTimeMillis() < end) {
            if (server.inFlight() > 0 || workerBusy()) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(5);
        }
    }

    /** Some other thread runs a pool's task: it is running, and not waiting for its next task. */
    private static boolean workerBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            Thread.State state = thread.getKey().getState();
            if (thread.getKey() == Thread.currentThread()
                    || state != Thread.State.RUNNABLE && state != Thread.State.BLOCKED) {
                continue;
            }
            boolean inTask = false;
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().equals(ThreadPoolExecutor.class.getName())) {
                    inTask = !frame.getMethodName().equals("getTask");
                    break;
                }
            }
            if (inTask) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    public static void idleUntil(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.done()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend's answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public interface Condition {
        boolean done();
    }
}
