/*
 * Stand-in for the Tencent COS SDK's result, which no registry serves: the object's URL.
 */
package com.tencent.cos.xml.model;

public class CosXmlResult {

    public String accessUrl;

    public String printResult() {
        return "accessUrl: " + accessUrl;
    }
}
