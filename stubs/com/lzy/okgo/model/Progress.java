package com.lzy.okgo.model;

/* Stand-in for OkGo's transfer progress (com.lzy.okgo). */
public class Progress {
    public String url;
    public float fraction;
    public long currentSize;
    public long totalSize;
}
