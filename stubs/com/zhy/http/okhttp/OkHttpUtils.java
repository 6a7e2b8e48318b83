// Replacement for the OkHttpUtils library (not served by any registry), on okhttp3: only the calls the code makes.
// Requests run on OkHttp's threads; the callback comes on the main thread; a response that isn't 2xx goes to onError.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpClient client = new OkHttpClient();

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder postString() {
        return new RequestBuilder(true);
    }

    public static class RequestBuilder {
        private final boolean post;
        private HttpUrl.Builder url;
        private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
        private String content = "";

        RequestBuilder(boolean post) {
            this.post = post;
        }

        public RequestBuilder url(String url) {
            this.url = HttpUrl.get(url).newBuilder();
            return this;
        }

        /**
         * The parameter goes straight onto the URL here, so url must be called first or this
         * throws NullPointerException, and a repeated key is added twice. The library's get
         * builder keeps parameters in a map until build, where the order of calls doesn't matter
         * and a repeated key replaces the earlier one.
         */
        public RequestBuilder addParams(String key, String value) {
            url.addQueryParameter(key, value);
            return this;
        }

        public RequestBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public RequestBuilder content(String content) {
            this.content = content;
            return this;
        }

        public RequestBuilder build() {
            return this;
        }

        public void execute(final StringCallback callback) {
            Request.Builder request = new Request.Builder().url(url.build());
            if (post) {
                request.post(RequestBody.create(mediaType, content));
            }
            final Handler main = new Handler(Looper.getMainLooper());
            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    main.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response's code is : " + response.code());
                        }
                        final String body = response.body().string();
                        main.post(() -> callback.onResponse(body, 0));
                    } catch (IOException e) {
                        onFailure(call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
