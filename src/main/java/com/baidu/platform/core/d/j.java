/*
 * Starts route-planning searches for six travel modes (biking, driving, indoor, mass transit,
 * transit and walking) and keeps the caller's route-plan result listener in field b. Each search
 * method takes the same three steps in the same order. It replaces the inherited field a with a
 * new object and gives that object a new object built around this instance. It then sets the
 * matching SearchType and returns the boolean from the inherited a method, called with the option
 * wrapped in a mode-specific object.
 */
package com.baidu.platform.core.d;

import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.IndoorRoutePlanOption;
import com.baidu.mapapi.search.route.MassTransitRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.platform.base.SearchType;

/**
 * 
 * 此类用于实现路线规划的各种检索。
 *
 */
public class j extends com.baidu.platform.base.a implements e {

    /**
     * Route-plan result listener; null until the one-argument listener method sets it, and set
     * back to null by a().
     */
    OnGetRoutePlanResultListener b = null;
    
    @Override
    public void a() {
        // Only clears this instance's reference; any search already started keeps whatever it was
        // given when it was created.
        b = null;
    }

    @Override
    public void a(OnGetRoutePlanResultListener listener) {
        this.b = listener;
    }

    /**
     * 发起骑行路线规划检索
     * @param option 定制化的骑行路线查询参数
     */
    @Override
    public boolean a(BikingRoutePlanOption option) {
        // A new object is built on each call, so the one left in field a by any earlier search is
        // replaced, never reused.
        this.a = new a();
        this.a.a(new p(this));
        this.a.a(SearchType.BIKE_ROUTE);
        return this.a(new b(option));
    }

    /**
     * 发起驾车路线规划检索
     * @param option 定制化的驾车路线查询参数
     */
    @Override
    public boolean a(DrivingRoutePlanOption option) {
        this.a = new c();
        this.a.a(new o(this));
        this.a.a(SearchType.DRIVE_ROUTE);
        return this.a(new d(option));
    }

    /**
     * 发起室内路线规划检索
     * @param option 定制化的室内路线查询参数
     */
    @Override
    public boolean a(IndoorRoutePlanOption option) {
        this.a = new f();
        this.a.a(new n(this));
        this.a.a(SearchType.INDOOR_ROUTE);
        return this.a(new g(option));
    }

    /**
     * 发起综合公交路线规划检索
     * @param option 定制化的综合公交路线查询参数
     */
    @Override
    public boolean a(MassTransitRoutePlanOption option) {
        this.a = new h();
        this.a.a(new l(this));
        this.a.a(SearchType.MASS_TRANSIT_ROUTE);
        return this.a(new i(option));
    }

    /**
     * 发起公交路线规划检索
     * @param option 定制化的公交路线查询参数
     */
    @Override
    public boolean a(TransitRoutePlanOption option) {
        this.a = new r();
        this.a.a(new k(this));
        this.a.a(SearchType.TRANSIT_ROUTE);
        return this.a(new s(option));
    }

    /**
     * 发起步行路线规划检索
     * @param option 定制化的步行路线查询参数
     */
    @Override
    public boolean a(WalkingRoutePlanOption option) {
        this.a = new t();
        this.a.a(new m_2(this));
        this.a.a(SearchType.WALK_ROUTE);
        return this.a(new u(option));
    }
}
