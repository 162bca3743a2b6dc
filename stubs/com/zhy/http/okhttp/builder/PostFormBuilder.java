/*
 * Stand-in for okhttputils' POST builder: form fields, headers and files, sent as a form or,
 * with files, as multipart.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * File parts here are sent without upload progress, so Callback.inProgress is never called, unlike
 * okhttputils, whose post-form request reports bytes written to the callback.
 */
public class PostFormBuilder {

    private String url;
    private Object tag;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostFormBuilder addHeader(String key, String value) {
        headers.add(key, value);
        return this;
    }

    public PostFormBuilder addFile(String name, String fileName, File file) {
        files.add(new Object[]{name, fileName, file});
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Object[] f : files) {
                String type = URLConnection.guessContentTypeFromName((String) f[1]);
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart((String) f[0], (String) f[1], RequestBody.create(mediaType, (File) f[2]));
            }
            body = multipart.build();
            // the multipart body names its own boundary in its content type
            headers.removeAll("Content-Type");
        }
        Request request = new Request.Builder().url(url).headers(headers.build()).tag(tag).post(body).build();
        return new RequestCall(request);
    }
}
