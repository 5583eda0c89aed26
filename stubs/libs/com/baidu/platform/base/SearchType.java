// Stand-in for the Baidu map SDK (not served by any registry): the kind of a search.
package com.baidu.platform.base;

public enum SearchType {
    BIKE_ROUTE, DRIVE_ROUTE, INDOOR_ROUTE, MASS_TRANSIT_ROUTE, TRANSIT_ROUTE, WALK_ROUTE
}
