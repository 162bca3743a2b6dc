/*
 * Stand-in for the iFlytek SparkChain SDK (com.iflytek.sparkchain.core), an LLM service that cannot be
 * had here: only the members this app calls. The SDK entry: init answers 0 (success) when given a context and a
 * config with an app id, else an error code; there is no licence server to ask.
 */
package com.iflytek.sparkchain.core;

import android.content.Context;

public class SparkChain {

    /** Error code for a missing context, config or app id. */
    public static final int ERR_INVALID_PARAM = 18000;

    private static final SparkChain INST = new SparkChain();

    public static SparkChain getInst() {
        return INST;
    }

    public int init(Context context, SparkChainConfig config) {
        if (context == null || config == null || config.appID == null || config.appID.isEmpty()) {
            return ERR_INVALID_PARAM;
        }
        return 0;
    }
}
