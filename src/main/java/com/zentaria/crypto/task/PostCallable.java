/*
 * Carries a URL, a JSON body and a key into call(), which posts them with a new HttpClient and
 * returns the reply text as the task's result.
 */
package com.zentaria.crypto.task;

import com.zentaria.util.HttpClient;

import java.util.concurrent.Callable;

/**
 * One gateway POST, run by SyncRequest on its executor.
 */
public class PostCallable implements Callable<String> {
    private final String url;
    private final String json;
    private final String key;

    public PostCallable(SyncRequest request, String url, String json, String key) {
        this.url = url;
        this.json = json;
        this.key = key;
    }

    @Override
    public String call() {
        return new HttpClient().post(url, json, key);
    }
}
