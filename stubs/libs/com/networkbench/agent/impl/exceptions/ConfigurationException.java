// Stand-in for the Tingyun agent (not served by any registry): a failure of DataSender.send.
package com.networkbench.agent.impl.exceptions;

public class ConfigurationException extends Exception {

    public ConfigurationException(String message) {
        super(message);
    }
}
