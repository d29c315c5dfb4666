/*
 * Wraps a PostCallable in a FutureTask, hands it to the shared pool and waits in get(), so the
 * calling thread blocks for the whole request. The executor field is taken once, when the class
 * initializes.
 */
package com.zentaria.crypto.task;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public class SyncRequest {
    public static Executor executor = ExecutorHolder.getExecutor();

    //在线程池中执行请求并等待结果，失败时返回null
    public String post(String url, String jsonStr, String key) {
        try {
            FutureTask<String> future = new FutureTask<>(new PostCallable(this, url, jsonStr, key));
            executor.execute(future);
            return future.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
