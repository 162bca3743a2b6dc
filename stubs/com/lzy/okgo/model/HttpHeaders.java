/*
 * Stand-in for OkGo's request headers: names and values in the order they were put.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String name, String value) {
        headersMap.put(name, value);
    }
}
