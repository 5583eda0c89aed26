// Stand-in for xUtils 2 (not served by any registry): headers, query parameters and body entity of one request.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private String charset = "UTF-8";
    private final List<String[]> headers = new ArrayList<String[]>();
    private List<NameValuePair> queryStringParams;
    private HttpEntity bodyEntity;

    public RequestParams() {
    }

    /** An empty or null charset keeps UTF-8. */
    public RequestParams(String charset) {
        if (charset != null && charset.length() > 0) {
            this.charset = charset;
        }
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    /** Null while no query parameter has been added. */
    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    public String getCharset() {
        return charset;
    }

    public List<String[]> getHeaders() {
        return headers;
    }

    public HttpEntity getBodyEntity() {
        return bodyEntity;
    }
}
