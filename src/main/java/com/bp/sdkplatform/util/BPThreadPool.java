/*
 * One shared cached pool: each task takes an idle thread or a new one, so requests run in parallel
 * with no queue limit, and a thread idle for 60 seconds ends.
 */
package com.bp.sdkplatform.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the platform's requests off the main thread.
 */
public class BPThreadPool {

	private static final ExecutorService pool = Executors.newCachedThreadPool();

	public static void add(Runnable runnable) {
		pool.execute(runnable);
	}
}
