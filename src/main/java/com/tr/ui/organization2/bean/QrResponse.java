/*
 * Holds a success flag and the QR code address; url stays null until setUrl is called.
 */
package com.tr.ui.organization2.bean;

import java.io.Serializable;

/**
 * 二维码地址
 */
public class QrResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean success;
    private String url;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
