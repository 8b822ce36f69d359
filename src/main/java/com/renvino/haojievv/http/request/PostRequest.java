/*
 * Builds a POST whose body is a form-encoded copy of the parameters in insertion order; the url is
 * used exactly as given.
 */
package com.renvino.haojievv.http.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * POST 请求，参数以表单提交
 */
public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        // An empty parameter map still sends a POST, with an empty form body.
        return new Request.Builder().url(url).tag(tag).post(builder.build()).build();
    }
}
