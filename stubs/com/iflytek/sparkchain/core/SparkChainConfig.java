/*
 * Stand-in for the iFlytek SparkChain SDK (com.iflytek.sparkchain.core), an LLM service that cannot be
 * had here: only the members this app calls. The SDK settings the app passes to init.
 */
package com.iflytek.sparkchain.core;

public class SparkChainConfig {

    String appID;
    String apiKey;
    String apiSecret;
    int logLevel;

    public static SparkChainConfig builder() {
        return new SparkChainConfig();
    }

    public SparkChainConfig appID(String appID) {
        this.appID = appID;
        return this;
    }

    public SparkChainConfig apiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public SparkChainConfig apiSecret(String apiSecret) {
        this.apiSecret = apiSecret;
        return this;
    }

    public SparkChainConfig logLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }
}
