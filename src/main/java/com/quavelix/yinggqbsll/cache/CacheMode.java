package com.quavelix.yinggqbsll.cache;

/**
 * 缓存模式
 */
public enum CacheMode {
    /** 不使用缓存 */
    NO_CACHE,
    /** 先回调上次保存的结果，再请求网络，网络结果替换并保存 */
    FIRST_CACHE_THEN_REQUEST
}
