/*
 * Names each new thread "CurThread #n", counting from 1 for each factory instance; the
 * AtomicInteger keeps the numbers unique when threads are created concurrently.
 */
package com.zentaria.crypto.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

//自定义线程名称
final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "CurThread #" + counter.getAndIncrement());
    }
}
