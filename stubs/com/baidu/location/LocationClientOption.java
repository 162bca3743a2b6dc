/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a service that cannot be had here: the fix
 * comes from the platform LocationManager, city and address from the platform Geocoder. Only the members
 * this app calls. A client's settings; those without a platform counterpart have no
 * effect.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    boolean openGps;
    LocationMode locationMode;
    boolean isNeedAddress;

    public void setIgnoreKillProcess(boolean ignore) {
        // no separate location process here
    }

    public void SetIgnoreCacheException(boolean ignore) {
        // no SDK cache here
    }

    public void setEnableSimulateGps(boolean enable) {
        // the platform fix is taken as it is
    }

    public void setWifiCacheTimeOut(int millis) {
        // no SDK cache here
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setScanSpan(int millis) {
        // one fix a start: the app asks for 0 (a single fix)
    }

    public void setLocationNotify(boolean notify) {
        // one fix a start
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setNeedNewVersionRgc(boolean need) {
        // the platform geocoder's address is the only one
    }
}
