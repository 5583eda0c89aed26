// Stand-in for the Baidu map SDK (not served by any registry): the request of a BikingRoutePlanOption.
package com.baidu.platform.core.d;

import com.baidu.mapapi.search.route.BikingRoutePlanOption;

public class b extends com.baidu.platform.base.SearchRequest {

    b(BikingRoutePlanOption option) {
        super(option);
    }
}
