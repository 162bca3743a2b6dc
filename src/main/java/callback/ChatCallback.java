package callback;

/**
 * Receives the LLM's reply text as it streams in, part by part.
 */
public interface ChatCallback {
    void onReply(String reply);
}
