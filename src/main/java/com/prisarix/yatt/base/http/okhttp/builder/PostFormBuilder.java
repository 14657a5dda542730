/*
 * Collects a URL, string parameters and optional files, and build() turns them into a POST
 * RequestCall. With no files it sends a URL-encoded form. Otherwise it sends a multipart form: the
 * parameters first, then one part per file.
 */
package com.prisarix.yatt.base.http.okhttp.builder;

import com.prisarix.yatt.base.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 表单；有文件时改为 multipart
 */
public class PostFormBuilder {

    private String url;
    /**
     * Keeps insertion order, so fields go out in the order added; adding a key again replaces its
     * earlier value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private String fileKey;
    /**
     * The map keys are the file names sent with each part, and all parts share the one field name
     * fileKey. A later files() call replaces both.
     */
    private Map<String, File> files;

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public PostFormBuilder files(String key, Map<String, File> files) {
        this.fileKey = key;
        this.files = files;
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        // Any non-null files map, even an empty one, selects multipart.
        if (files == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                // The MIME type is guessed from the name's extension: "a.png" gives image/png, and
                // an unknown extension falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(e.getKey());
                multi.addFormDataPart(fileKey, e.getKey(), RequestBody.create(
                        MediaType.parse(type == null ? "application/octet-stream" : type), e.getValue()));
            }
            body = multi.build();
        }
        return new RequestCall(new Request.Builder().url(url).post(body).build());
    }
}
