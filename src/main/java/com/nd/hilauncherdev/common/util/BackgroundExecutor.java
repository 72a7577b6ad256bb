/*
 * Hands tasks to one process-wide cached thread pool, which reuses idle threads and creates new
 * ones on demand.
 */
package com.nd.hilauncherdev.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks off the UI thread on a shared thread pool.
 */
public final class BackgroundExecutor {

    /**
     * The pool is never shut down, so its threads live as long as the process does.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
