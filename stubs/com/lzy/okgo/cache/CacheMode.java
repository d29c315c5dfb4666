package com.lzy.okgo.cache;

/* Stand-in for OkGo's cache modes (com.lzy.okgo); requests are never cached. */
public enum CacheMode {
    NO_CACHE
}
