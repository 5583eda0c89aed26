// Stand-in for the Baidu map SDK (not served by any registry): the query of a route search, as com.baidu.platform.core.d.j takes it.
package com.baidu.mapapi.search.route;

public class IndoorRoutePlanOption {
}
