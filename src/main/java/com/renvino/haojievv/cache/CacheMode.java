package com.renvino.haojievv.cache;

/**
 * 缓存模式
 */
public enum CacheMode {
    /** 不使用缓存 */
    NO_CACHE,
    /** 先读缓存，再请求网络 */
    FIRST_CACHE_THEN_REQUEST
}
