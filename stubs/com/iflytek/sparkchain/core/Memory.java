/*
 * Stand-in for the iFlytek SparkChain SDK (com.iflytek.sparkchain.core), an LLM service that cannot be
 * had here: only the members this app calls. The conversation history kept with a model: the last rounds.
 */
package com.iflytek.sparkchain.core;

public class Memory {

    final int rounds;

    private Memory(int rounds) {
        this.rounds = rounds;
    }

    public static Memory windowMemory(int rounds) {
        return new Memory(rounds);
    }
}
