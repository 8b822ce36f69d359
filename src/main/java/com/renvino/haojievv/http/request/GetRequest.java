/*
 * Builds a GET request by appending each parameter, in insertion order, as an encoded query
 * parameter on the parsed url.
 */
package com.renvino.haojievv.http.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET 请求，参数放在地址后面
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest() {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, and it surfaces from
        // execute before the dialog opens.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(builder.build()).tag(tag).get().build();
    }
}
