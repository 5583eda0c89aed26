// Stand-in for the Baidu map SDK (not served by any registry): the listener com.baidu.platform.core.d.j registers for route results.
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
}
