// Stand-in for the Baidu location SDK (not served by any registry): one location fix.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;
    private final String district;

    BDLocation(double latitude, double longitude, String city, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Null unless the option asked for the address. */
    public String getCity() {
        return city;
    }

    /** Null unless the option asked for the address. */
    public String getDistrict() {
        return district;
    }
}
