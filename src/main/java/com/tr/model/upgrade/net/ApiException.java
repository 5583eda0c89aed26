/*
 * Checked exception that carries only a message, with no cause.
 */
package com.tr.model.upgrade.net;

public class ApiException  extends Exception{
    public ApiException(String msg) {
        super(msg);
    }
}
