/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a service that cannot be had here: the fix
 * comes from the platform LocationManager, city and address from the platform Geocoder. Only the members
 * this app calls. One fix: coordinates, and city and address when geocoded.
 */
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;
    private final String addrStr;

    BDLocation(double latitude, double longitude, String city, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
