/*
 * Stand-in for the iFlytek SparkChain SDK (com.iflytek.sparkchain.core), an LLM service that cannot be
 * had here: only the members this app calls. One streamed part of a reply; status 2 marks the last part.
 */
package com.iflytek.sparkchain.core;

public class LLMResult {

    private final String content;
    private final int status;
    private final int promptTokens;
    private final int completionTokens;

    public LLMResult(String content, int status, int promptTokens, int completionTokens) {
        this.content = content;
        this.status = status;
        this.promptTokens = promptTokens;
        this.completionTokens = completionTokens;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public int getPromptTokens() {
        return promptTokens;
    }

    public int getCompletionTokens() {
        return completionTokens;
    }

    public int getTotalTokens() {
        return promptTokens + completionTokens;
    }
}
