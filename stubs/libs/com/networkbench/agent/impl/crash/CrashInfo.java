// Stand-in for the Tingyun agent (not served by any registry): the facts of one crash (message, stack, the app's own line).
package com.networkbench.agent.impl.crash;

public class CrashInfo {

    private final Thread thread;
    private final Throwable throwable;

    public CrashInfo(Thread thread, Throwable throwable) {
        this.thread = thread;
        this.throwable = throwable;
    }

    /** The root cause's class and message, with the thread name. */
    public String getMessage() {
        Throwable root = rootCause();
        return root.getClass().getName() + ": " + root.getMessage() + " (thread " + thread.getName() + ")";
    }

    /**
     * The first stack line of the root cause inside the given package ("" when none is given
     * or none matches), such as "com.tr.App.onCreate(App.java:42)".
     */
    public String getSourceLine(String packagePrefix) {
        if (packagePrefix == null || packagePrefix.length() == 0) {
            return "";
        }
        for (StackTraceElement element : rootCause().getStackTrace()) {
            if (element.getClassName().startsWith(packagePrefix)) {
                return element.toString();
            }
        }
        return "";
    }

    /** The stack of the throwable at the given depth of its cause chain (0 is the throwable). */
    public StackTrace getStackTrace(int depth) {
        Throwable t = throwable;
        for (int i = 0; i < depth && t.getCause() != null; i++) {
            t = t.getCause();
        }
        return new StackTrace(t);
    }

    private Throwable rootCause() {
        Throwable t = throwable;
        while (t.getCause() != null && t.getCause() != t) {
            t = t.getCause();
        }
        return t;
    }

    /** One throwable's stack, printed by toString. */
    public static class StackTrace {
        private final Throwable throwable;

        StackTrace(Throwable throwable) {
            this.throwable = throwable;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(throwable.toString());
            for (StackTraceElement element : throwable.getStackTrace()) {
                sb.append("\n\tat ").append(element);
            }
            return sb.toString();
        }
    }
}
