/*
 * Stand-in for the Tencent COS SDK's region list (com.tencent.cos.xml.common.Region), which no
 * registry serves: only the region this app uses.
 */
package com.tencent.cos.xml.common;

public enum Region {
    AP_Guangzhou("ap-guangzhou");

    private final String region;

    Region(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }
}
