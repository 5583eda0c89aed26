/*
 * Holds a response code, error text and message id; defaults are 0 and null.
 */
package com.tr.model;

public class SendMessageForwardSocial {

    public int responseCode;
    public String errorMessage;
    public String messageId;
}
