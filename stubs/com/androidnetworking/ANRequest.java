// Stand-in for Fast Android Networking's request (see AndroidNetworking): builds an OkHttp call and runs it
// synchronously.
package com.androidnetworking;

import com.androidnetworking.common.ANResponse;
import com.androidnetworking.error.ANError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Request request;
    private final OkHttpClient client;

    ANRequest(Request request, OkHttpClient client) {
        this.request = request;
        this.client = client != null ? client : AndroidNetworking.client;
    }

    public ANResponse<JSONObject> executeForJSONObject() {
        ANResponse<String> response = executeForString();
        if (!response.isSuccess()) {
            return new ANResponse<>(response.getError());
        }
        try {
            return new ANResponse<>(new JSONObject(response.getResult()));
        } catch (JSONException e) {
            ANError error = new ANError(e.getMessage(), "parseError", 0, response.getResult());
            error.initCause(e);
            return new ANResponse<>(error);
        }
    }

    public ANResponse<String> executeForString() {
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            if (response.code() >= 400) {
                return new ANResponse<>(new ANError(response.code() + " " + response.message(),
                        "responseFromServerError", response.code(), body));
            }
            return new ANResponse<>(body);
        } catch (IOException e) {
            ANError error = new ANError(String.valueOf(e.getMessage()), "connectionError", 0, null);
            error.initCause(e);
            return new ANResponse<>(error);
        }
    }

    public static class GetRequestBuilder {
        final Request.Builder builder;
        OkHttpClient client;

        GetRequestBuilder(String url) {
            builder = new Request.Builder().url(url);
        }

        public GetRequestBuilder addHeaders(Map<String, String> headers) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            return this;
        }

        public GetRequestBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            client = okHttpClient;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(builder.get().build(), client);
        }
    }

    public static class PostRequestBuilder {
        final Request.Builder builder;
        final String method;
        OkHttpClient client;
        String body = "{}";

        PostRequestBuilder(String url, String method) {
            builder = new Request.Builder().url(url);
            this.method = method;
        }

        public PostRequestBuilder addHeaders(Map<String, String> headers) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            return this;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject json) {
            body = json.toString();
            return this;
        }

        public PostRequestBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            client = okHttpClient;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(builder.method(method, RequestBody.create(JSON, body)).build(), client);
        }
    }
}
