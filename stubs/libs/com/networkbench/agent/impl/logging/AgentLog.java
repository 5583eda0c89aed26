// Stand-in for the Tingyun agent (not served by any registry): the agent's log.
package com.networkbench.agent.impl.logging;

public interface AgentLog {

    void log(String message);
}
