// Stand-in for the Baidu map SDK (not served by any registry): the route search that com.baidu.platform.core.d.j implements.
package com.baidu.platform.core.d;

import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.IndoorRoutePlanOption;
import com.baidu.mapapi.search.route.MassTransitRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;

public interface e {

    void a();

    void a(OnGetRoutePlanResultListener listener);

    boolean a(BikingRoutePlanOption option);

    boolean a(DrivingRoutePlanOption option);

    boolean a(IndoorRoutePlanOption option);

    boolean a(MassTransitRoutePlanOption option);

    boolean a(TransitRoutePlanOption option);

    boolean a(WalkingRoutePlanOption option);
}
