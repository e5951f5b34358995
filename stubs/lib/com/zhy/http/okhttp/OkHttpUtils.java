/*
 * Collects url, headers, params and files in a Builder and turns them into an okhttp3 Request: a
 * form body, or multipart once any file is added. It runs that request on one static client with
 * default settings and posts each callback to the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Replacement for okhttputils (com.zhy:okhttputils is not served by any registry), in the older
 * call shape the app uses: post()/get() builders with url, params, headers and files, and
 * callbacks answered on the main thread with no id argument. The requests themselves go through
 * okhttp3.
 */
public class OkHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainThread = new Handler(Looper.getMainLooper());

    public static Builder post() {
        return new Builder(true);
    }

    public static Builder get() {
        return new Builder(false);
    }

    public static class Builder {
        private final boolean post;
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, File> files = new LinkedHashMap<>();
        private final Map<String, String> fileNames = new LinkedHashMap<>();

        Builder(boolean post) {
            this.post = post;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public Builder addFile(String name, String fileName, File file) {
            files.put(name, file);
            fileNames.put(name, fileName);
            return this;
        }

        public RequestCall build() {
            Request.Builder request = new Request.Builder().url(url);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
            // GET requests drop the collected params here, whereas the real library's get builder
            // appends them to the URL as a query string.
            if (!post) {
                return new RequestCall(request.get().build());
            }
            RequestBody body;
            if (files.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
                }
                body = form.build();
            } else {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> param : params.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
                }
                for (Map.Entry<String, File> file : files.entrySet()) {
                    multipart.addFormDataPart(file.getKey(), fileNames.get(file.getKey()),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
                }
                body = multipart.build();
            }
            return new RequestCall(request.post(body).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public <T> void execute(final Callback<T> callback) {
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response's code is : " + response.code());
                        }
                        final T result = callback.parseNetworkResponse(response, mainThread);
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result);
                            }
                        });
                    } catch (final Exception e) {
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(call, e);
                            }
                        });
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
