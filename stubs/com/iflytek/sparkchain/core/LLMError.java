/*
 * Stand-in for the iFlytek SparkChain SDK (com.iflytek.sparkchain.core), an LLM service that cannot be
 * had here: only the members this app calls. An error answered for a request.
 */
package com.iflytek.sparkchain.core;

public class LLMError {

    private final int errCode;
    private final String errMsg;

    public LLMError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
