/*
 * Stand-in for the iFlytek SparkChain SDK (com.iflytek.sparkchain.core), an LLM service that cannot be
 * had here: only the members this app calls. Where a model delivers a request's reply parts, events and errors.
 */
package com.iflytek.sparkchain.core;

public interface LLMCallbacks {

    void onLLMResult(LLMResult result, Object usrTag);

    void onLLMEvent(LLMEvent event, Object usrTag);

    void onLLMError(LLMError error, Object usrTag);
}
