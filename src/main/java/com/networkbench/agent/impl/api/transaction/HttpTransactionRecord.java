/*
 * Holds one HTTP transaction's measurements (URL, carrier, time, status and error codes, byte
 * counts, app data) together with the wall-clock time the record was built. The constructor strips
 * the URL down to the part before any query or parameters, so every accessor, toList and toString
 * see the shortened form. Only the error code is read and written under a lock, and copy and clone
 * build a fresh record from the current field values.
 */
package com.networkbench.agent.impl.api.transaction;

import java.util.ArrayList;
import java.util.List;

public class HttpTransactionRecord {
    /**
     * Guards errorCode alone; the other fields, statusCode included, are accessed without it.
     */
    private final Object lock = new Object();
    private final String url;
    private final String carrier;
    private final int time;
    private int statusCode;
    private int errorCode;
    private final long bytesSent;
    private final long bytesReceived;
    private final String appData;
    /**
     * Set to System.currentTimeMillis() at construction, so it is not an argument and is not
     * carried over by copy.
     */
    private final long createdAt;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    public HttpTransactionRecord(String url, String carrier, int time, int statusCode, int errorCode, long bytesSent, long bytesReceived, String appData) {
        // Cut the URL at the query ('?') or, failing that, at the parameters (';').
        int offset = url.indexOf(63);
        if (offset < 0) {
            offset = url.indexOf(59);
            if (offset < 0) {
                offset = url.length();
            }
        }

        this.url = url.substring(0, offset);
        this.carrier = carrier;
        this.time = time;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.bytesSent = bytesSent;
        this.bytesReceived = bytesReceived;
        this.appData = appData;
        this.createdAt = System.currentTimeMillis();
    }

    public String getUrl() {
        return this.url;
    }

    public String getCarrier() {
        return this.carrier;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getErrorCode() {
        synchronized (this.lock) {
            return this.errorCode;
        }
    }

    public void setErrorCode(int errorCode) {
        synchronized (this.lock) {
            this.errorCode = errorCode;
        }
    }

    public long getBytesSent() {
        return this.bytesSent;
    }

    public long getBytesReceived() {
        return this.bytesReceived;
    }

    public String getAppData() {
        return this.appData;
    }

    /**
     * Builds an eleven-element positional list: url, empty string, time, three zeros, statusCode,
     * errorCode, bytesSent, bytesReceived and app data, so consumers depend on this exact order.
     */
    public List<Object> toList() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(this.url);
        list.add("");
        list.add(this.time);
        list.add(0);
        list.add(0);
        list.add(0);
        list.add(this.statusCode);
        list.add(this.errorCode);
        list.add(this.bytesSent);
        list.add(this.bytesReceived);
        // A null appData is written as an empty string so the list keeps its fixed length.
        if (this.appData != null) {
            list.add(this.appData);
        } else {
            list.add("");
        }

        return list;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public int getTime() {
        return time;
    }

    /**
     * Passes the already shortened URL back through the constructor, which finds no '?' or ';' and
     * keeps it unchanged; createdAt is reset to the time of the copy.
     */
    public HttpTransactionRecord copy() {
        return new HttpTransactionRecord(this.url, this.carrier, this.time, this.statusCode, this.errorCode, this.bytesSent, this.bytesReceived, this.appData);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("url:" + this.url).append(" carrier:" + this.carrier).append(" time:" + this.time).append(" statusCode:" + this.statusCode).append(" errorCode:" + this.errorCode).append(" byteSent:" + this.bytesSent).append(" bytesRecieved:" + this.bytesReceived).append(" appData:" + this.appData);
        return sb.toString();
    }
}
