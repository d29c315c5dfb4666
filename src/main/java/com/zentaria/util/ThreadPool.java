/*
 * Hands out one shared fixed pool of four threads, created on the first request. Its threads are
 * named "CurThread #" plus a counter that starts at 1.
 */
package com.zentaria.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool {

	private static final ThreadFactory threadFactory = new ThreadFactory() {
		private final AtomicInteger counter = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable runnable) {
			return new Thread(runnable, "CurThread #"
					+ counter.getAndIncrement());
		}
	};

	private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>(
			8);

	public static Executor executor;

	/**
	 * Synchronized so that concurrent first calls create only one pool; assigning the public field
	 * directly bypasses this.
	 */
	public static synchronized Executor getExecutor() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(4, threadFactory);
		}

		return executor;
	}
}
