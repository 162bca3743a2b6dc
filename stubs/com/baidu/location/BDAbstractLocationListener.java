/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a service that cannot be had here: the fix
 * comes from the platform LocationManager, city and address from the platform Geocoder. Only the members
 * this app calls. Receives a client's fix (null when there is none).
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
