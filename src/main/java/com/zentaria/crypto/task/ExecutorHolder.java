/*
 * Lazily creates one shared fixed pool whose threads are named by NamedThreadFactory; SyncRequest
 * reads it to run its posts.
 */
package com.zentaria.crypto.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;

public class ExecutorHolder {

    private static final ThreadFactory threadFactory = new NamedThreadFactory();

    //最多容纳8个任务的队列（未传给线程池）
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(8);

    public static Executor executor;

    public static Executor getExecutor() {
        if (executor == null) {
            // A fixed pool queues extra tasks without limit until a thread is free.
            executor = Executors.newFixedThreadPool(4, threadFactory); //最多容纳四个并行任务
        }
        return executor;
    }
}
