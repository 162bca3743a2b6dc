/*
 * Uploads one local file to the backend as a multipart form, wrapping the body in Counting so that
 * bytes sent are reported while OkHttp writes them, then turns the reply into a
 * ServerUploadResult. Every progress tick and the final result are posted to a main-thread
 * Handler, and the listener current when each post runs is the one called. parse and fail build
 * the results, and deliver is the only route to onResult.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;

import app.config.ApiUrls;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends a file to the app's backend (multipart POST to UPLOAD_URL with the upload token and this
 * client's name) and reports the progress and the result on the main thread. The backend answers
 * {"m_istatus":1,"m_object":"<url of the stored file>"}.
 */
public class ServerUploadClient {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String clientName;
    private ServerUploadListener listener;

    /**
     * The context is not kept; only the client name is stored and sent as the "client" form field.
     */
    public ServerUploadClient(Context context, String clientName) {
        this.clientName = clientName;
    }

    public void setListener(ServerUploadListener listener) {
        this.listener = listener;
    }

    public void upload(ServerUploadRequest request) {
        File file = new File(request.filePath);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", request.token)
                .addFormDataPart("client", clientName)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // The Counting wrapper replaces the plain body, so progress is counted as bytes go to the
        // connection.
        Request httpRequest = new Request.Builder().url(ApiUrls.UPLOAD_URL).post(new Counting(body)).build();
        // Uses the shared OkHttpUtils client, so its interceptors and timeouts apply; enqueue
        // calls back on a worker thread, hence deliver.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No response at all gives code -1 with the exception's message.
                deliver(fail(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response on both the error path and the success
                // path.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        deliver(fail(r.code(), r.message()));
                        return;
                    }
                    deliver(parse(r.body().string()));
                }
            }
        });
    }

    private static ServerUploadResult parse(String reply) {
        JSONObject object;
        try {
            object = JSON.parseObject(reply);
        } catch (Exception e) {
            // Text that is not JSON gives code -2 with the raw reply as the message.
            return fail(-2, reply);
        }
        // Success needs both m_istatus 1 and an m_object; otherwise the result is -2 with
        // m_strMessage, or the raw reply when the body parsed to null.
        if (object == null || object.getIntValue("m_istatus") != 1 || object.getString("m_object") == null) {
            return fail(-2, object == null ? reply : object.getString("m_strMessage"));
        }
        ServerUploadResult result = new ServerUploadResult();
        result.accessUrl = object.getString("m_object");
        HttpUrl url = HttpUrl.parse(result.accessUrl);
        result.path = url != null ? url.encodedPath() : result.accessUrl;
        result.key = result.path.startsWith("/") ? result.path.substring(1) : result.path;
        // code is left at its default 0, which marks success.
        result.message = "ok";
        return result;
    }

    private static ServerUploadResult fail(int code, String message) {
        ServerUploadResult result = new ServerUploadResult();
        result.code = code;
        result.message = message;
        return result;
    }

    private void deliver(ServerUploadResult result) {
        main.post(() -> {
            if (listener != null) {
                listener.onResult(result);
            }
        });
    }

    /** The multipart body, telling the listener how many bytes have gone out. */
    private class Counting extends RequestBody {
        private final RequestBody body;

        Counting(RequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The total is read once before writing, so every progress report carries the same
            // max; it is -1 if the body cannot tell its length.
            final long max = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long sent;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Counts only after the bytes have passed to the real sink, so the reported
                    // progress never runs ahead of what was written.
                    super.write(source, byteCount);
                    sent += byteCount;
                    // Copied to a final local because sent keeps growing before the posted lambda
                    // runs.
                    final long progress = sent;
                    main.post(() -> {
                        if (listener != null) {
                            listener.onProgress(progress, max);
                        }
                    });
                }
            });
            body.writeTo(counting);
            // Pushes bytes still buffered in the wrapper out to the real sink; without it the tail
            // of the body could stay behind and its progress would go unreported.
            counting.flush();
        }
    }
}
