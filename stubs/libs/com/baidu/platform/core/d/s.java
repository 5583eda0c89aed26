// Stand-in for the Baidu map SDK (not served by any registry): the request of a TransitRoutePlanOption.
package com.baidu.platform.core.d;

import com.baidu.mapapi.search.route.TransitRoutePlanOption;

public class s extends com.baidu.platform.base.SearchRequest {

    s(TransitRoutePlanOption option) {
        super(option);
    }
}
