// Stand-in for the Tingyun agent (not served by any registry): no Tingyun server is reachable here, so sent data is kept in memory.
package com.networkbench.agent.impl.util;

import android.content.Context;

import com.networkbench.agent.impl.exceptions.ConfigurationException;
import com.networkbench.agent.impl.exceptions.DataUploadException;
import com.networkbench.agent.impl.exceptions.InvalidResponseException;
import com.networkbench.agent.impl.exceptions.ServerStatusException;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

public class DataSender {

    public enum DataType {
        mobileDiagnosticsData
    }

    private static DataSender instance;

    private final List<String> sent = new ArrayList<String>();

    private DataSender() {
    }

    public static synchronized DataSender getInstance(Context context) {
        if (instance == null) {
            instance = new DataSender();
        }
        return instance;
    }

    /** Keeps "type token data"; a blank token is a configuration error, as no server would take it. */
    public synchronized void send(Context context, DataType type, String token, String data)
            throws InterruptedIOException, DataUploadException, ServerStatusException,
            InvalidResponseException, ConfigurationException {
        if (StringUtils.isBlank(token)) {
            throw new ConfigurationException("no token");
        }
        if (data == null) {
            throw new DataUploadException("no data");
        }
        sent.add(type + " " + token + " " + data);
    }
}
