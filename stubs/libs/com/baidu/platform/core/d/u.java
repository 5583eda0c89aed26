// Stand-in for the Baidu map SDK (not served by any registry): the request of a WalkingRoutePlanOption.
package com.baidu.platform.core.d;

import com.baidu.mapapi.search.route.WalkingRoutePlanOption;

public class u extends com.baidu.platform.base.SearchRequest {

    u(WalkingRoutePlanOption option) {
        super(option);
    }
}
