// Stand-in for the Tingyun agent (not served by any registry): the agent's global settings (context, token, last connect time).
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSGlobalSettings {

    private static final NBSGlobalSettings INSTANCE = new NBSGlobalSettings();

    private Context context;
    private String token;
    private long lastConnectedTime;

    private NBSGlobalSettings() {
    }

    public static NBSGlobalSettings getInstance() {
        return INSTANCE;
    }

    /** Null until the agent is started with a context. */
    public Context getContext() {
        return context;
    }

    /** The agent's token from its server; null until the agent has connected. */
    public String getToken() {
        return token;
    }

    public long getLastConnectedTime() {
        return lastConnectedTime;
    }
}
