// Stand-in for the Baidu map SDK (not served by any registry): the base of searchers such as com.baidu.platform.core.d.j.
package com.baidu.platform.base;

import android.util.Log;

public abstract class a {

    /** The parser of the search in progress; each search sets a new one. */
    protected SearchParser a;

    /**
     * Sends request. No Baidu search service can be reached from this machine, so the request
     * is not sent and false says so.
     */
    protected boolean a(SearchRequest request) {
        Log.w("BaiduSearch", "not sent (no search service here): "
                + (a == null ? null : a.getSearchType()) + " " + request);
        return false;
    }
}
