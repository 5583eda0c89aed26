// Stand-in for the Baidu map SDK (not served by any registry): the request of a MassTransitRoutePlanOption.
package com.baidu.platform.core.d;

import com.baidu.mapapi.search.route.MassTransitRoutePlanOption;

public class i extends com.baidu.platform.base.SearchRequest {

    i(MassTransitRoutePlanOption option) {
        super(option);
    }
}
