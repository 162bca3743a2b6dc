/*
 * Stand-in for the iFlytek SparkChain SDK (com.iflytek.sparkchain.core), an LLM service that cannot be
 * had here: only the members this app calls. A chat model. No model service is reachable, so its answers come
 * from SERVICE, which whoever drives the app (a test) feeds with reply parts (LLMResult) and errors
 * (LLMError); arun delivers them to the registered callbacks with the request's tag, up to the last part
 * (status 2) or an error. With nothing fed, a request answers an error.
 */
package com.iflytek.sparkchain.core;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LLM {

    /** Error code answered when the service has nothing to answer with. */
    public static final int ERR_NO_SERVICE = 18001;

    /** The service's next answers, in order: LLMResult parts and LLMError. */
    public static final Queue<Object> SERVICE = new ConcurrentLinkedQueue<>();

    private final LLMConfig config;
    private final Memory memory;
    private LLMCallbacks callbacks;

    public LLM(LLMConfig config, Memory memory) {
        this.config = config;
        this.memory = memory;
    }

    public void registerLLMCallbacks(LLMCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Sends a question; the reply arrives through the callbacks. Answers 0 when sent. */
    public int arun(String question, Object usrTag) {
        if (callbacks == null) {
            return -1;
        }
        Object answer = SERVICE.poll();
        if (answer == null) {
            callbacks.onLLMError(new LLMError(ERR_NO_SERVICE, "no LLM service"), usrTag);
        }
        while (answer != null) {
            if (answer instanceof LLMError) {
                callbacks.onLLMError((LLMError) answer, usrTag);
                break;
            }
            LLMResult part = (LLMResult) answer;
            callbacks.onLLMResult(part, usrTag);
            if (part.getStatus() == 2) {
                break;
            }
            answer = SERVICE.poll();
        }
        return 0;
    }
}
