// Stand-in for the Baidu map SDK (not served by any registry): the request of a IndoorRoutePlanOption.
package com.baidu.platform.core.d;

import com.baidu.mapapi.search.route.IndoorRoutePlanOption;

public class g extends com.baidu.platform.base.SearchRequest {

    g(IndoorRoutePlanOption option) {
        super(option);
    }
}
