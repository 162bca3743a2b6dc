/*
 * Stand-in for the iFlytek SparkChain SDK (com.iflytek.sparkchain.core), an LLM service that cannot be
 * had here: only the members this app calls. The chat model's settings.
 */
package com.iflytek.sparkchain.core;

public class LLMConfig {

    String domain;

    public static LLMConfig builder() {
        return new LLMConfig();
    }

    public LLMConfig domain(String domain) {
        this.domain = domain;
        return this;
    }
}
