/*
 * Tests how SparkLlmClient passes streamed LLM output to its chat callback. LLM.SERVICE is a queue
 * of canned results and errors that llm.arun plays back. setUp clears the singleton and the queue,
 * builds and initialises a fresh client, and collects every chat reply into the replies list.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMError;
import com.iflytek.sparkchain.core.LLMResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SparkLlmClientTest {

    private final List<String> replies = new ArrayList<>();
    private SparkLlmClient client;

    @Before
    public void setUp() {
        // Clearing the static instance makes getInstance build a new client, so no callback or
        // finished flag survives from an earlier test.
        SparkLlmClient.instance = null;
        LLM.SERVICE.clear();
        client = SparkLlmClient.getInstance();
        client.initSdk();
        client.setChatCallback(replies::add);
    }

    @Test
    public void streamedReplyReachesChatInParts() {
        // Of three streamed parts, the middle one has null text. Only the two non-null texts reach
        // the chat, in order, and the client is finished after the last part.
        LLM.SERVICE.add(new LLMResult("你好", 0, 3, 1));
        LLM.SERVICE.add(new LLMResult(null, 1, 3, 1));
        LLM.SERVICE.add(new LLMResult("，世界", 2, 3, 2));
        client.llm.arun("hi", null);
        assertEquals(Arrays.asList("你好", "，世界"), replies);
        assertTrue(client.finished);
    }

    @Test
    public void errorReachesChatOnlyWithTag() {
        // An error reaches the chat only when arun received a non-null tag. An untagged error is
        // dropped but still ends the run.
        LLM.SERVICE.add(new LLMError(10013, "untagged"));
        client.llm.arun("hi", null);
        assertTrue(replies.isEmpty());
        assertTrue(client.finished);

        LLM.SERVICE.add(new LLMError(10013, "tagged"));
        client.llm.arun("hi", "chat");
        assertEquals(Arrays.asList("tagged"), replies);
    }
}
