/*
 * Wraps a chat language-model SDK behind a lazily created shared instance. initSdk must run first.
 * It initializes the SDK with the app context and credentials, and only when that returns 0 does
 * it build the model with a five-round history and register the callbacks. Replies then go to the
 * ChatCallback set last, and finished becomes true when a reply ends or an error arrives.
 */
package app.util;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMCallbacks;
import com.iflytek.sparkchain.core.LLMConfig;
import com.iflytek.sparkchain.core.LLMError;
import com.iflytek.sparkchain.core.LLMEvent;
import com.iflytek.sparkchain.core.LLMResult;
import com.iflytek.sparkchain.core.Memory;
import com.iflytek.sparkchain.core.SparkChain;
import com.iflytek.sparkchain.core.SparkChainConfig;
import com.renrotor.longtone.base.AppManager;

import callback.ChatCallback;

import app.common.AppLog;

public class SparkLlmClient {

    /**
     * Stays null until initSdk succeeds.
     */
    public LLM llm;

    public static SparkLlmClient instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static SparkLlmClient getInstance() {
        if (instance == null) {
            instance = new SparkLlmClient();
        }
        return instance;
    }

    public void initSdk() {
        SparkChainConfig config = SparkChainConfig.builder();
        config.appID("YOUR_APP_ID")
            .apiKey("YOUR_API_KEY")
            .apiSecret("YOUR_API_SECRET")
            .logLevel(0);
        // Any return other than 0 is logged and leaves llm unset.
        int ret = SparkChain.getInst().init(AppManager.getContext(), config);
        if (ret == 0) {
            AppLog.log("SDK初始化成功：" + ret);
            initLlm();
        } else {
            AppLog.log("SDK初始化失败：其他错误:" + ret);
        }
    }

    private void initLlm() {
        LLMConfig config = LLMConfig.builder();
        config.domain("generalv3");

        // 历史存储类，保留最近5轮
        Memory memory = Memory.windowMemory(5);
        // init with config and memory
        // 初始化业务时，传入配置类和历史存储类
        llm = new LLM(config, memory);

        // set callbacks
        llm.registerLLMCallbacks(llmCallbacks);
    }

    /**
     * Nothing in this class sets it back to false.
     */
    public boolean finished = false;
    public ChatCallback chatCallback;

    /**
     * Must be set before results arrive, since the callbacks call it directly.
     */
    public void setChatCallback(ChatCallback callback) {
        this.chatCallback = callback;
    }

    LLMCallbacks llmCallbacks = new LLMCallbacks() {
        @Override
        public void onLLMResult(LLMResult result, Object usrTag) {
            String content = result.getContent();
            int status = result.getStatus();
            // Each result with non-null content is passed on at once; status 2 marks the end and
            // logs token counts.
            if (null != content) {
                SparkLlmClient.this.chatCallback.onReply(content);
            }
            // 是否结束
            if (2 == status) {
                AppLog.log("completionTokens:" + result.getCompletionTokens() +
                    "promptTokens:" + result.getPromptTokens() +
                    "totalTokens:" + result.getTotalTokens());
                finished = true;
            }
        }

        @Override
        public void onLLMEvent(LLMEvent event, Object usrTag) {
            AppLog.log("onLLMEvent: "+event.getEventID()+" "+event.getEventMsg());
        }

        @Override
        public void onLLMError(LLMError error, Object usrTag) {
            // 返回错误信息
            AppLog.log("errCode:" + error.getErrCode() +
                "errDesc:" + error.getErrMsg());
            // Error text reaches the chat only when the request carried a tag.
            if(usrTag != null){
                SparkLlmClient.this.chatCallback.onReply(error.getErrMsg());
            }
            finished = true;
        }
    };
}
