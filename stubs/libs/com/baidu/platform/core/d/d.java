// Stand-in for the Baidu map SDK (not served by any registry): the request of a DrivingRoutePlanOption.
package com.baidu.platform.core.d;

import com.baidu.mapapi.search.route.DrivingRoutePlanOption;

public class d extends com.baidu.platform.base.SearchRequest {

    d(DrivingRoutePlanOption option) {
        super(option);
    }
}
