// Stand-in for the Tingyun agent (not served by any registry): handles an uncaught exception.
package com.networkbench.agent.impl.crash;

public interface CrashHandler {

    void handleCrash(Thread thread, Throwable throwable, long timestamp);
}
