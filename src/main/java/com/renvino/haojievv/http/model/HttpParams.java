/*
 * Holds request parameters in a LinkedHashMap, so they are sent in insertion order and a repeated
 * key overwrites the earlier value.
 */
package com.renvino.haojievv.http.model;

import java.util.LinkedHashMap;

/**
 * 请求参数，按加入的顺序保存
 */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }
}
