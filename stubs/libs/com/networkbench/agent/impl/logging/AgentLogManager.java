// Stand-in for the Tingyun agent (not served by any registry): hands out the agent's log, written to android.util.Log.
package com.networkbench.agent.impl.logging;

import android.util.Log;

public class AgentLogManager {

    private static final AgentLog LOG = new AgentLog() {
        @Override
        public void log(String message) {
            Log.d("TingyunAgent", String.valueOf(message));
        }
    };

    private AgentLogManager() {
    }

    public static AgentLog getAgentLog() {
        return LOG;
    }
}
