/*
 * Process-wide executor backed by one worker thread, so tasks passed to execute and runCallback
 * run one at a time in the order they were submitted.
 */
package kr.co.quataro.passenger.task;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared executor that runs tasks on a single background thread.
 */

public class BackgroundExecutor implements Executor {
    private final Executor executor;
    private static BackgroundExecutor instance;

    public static BackgroundExecutor getInstance() {
        // Created on the first call to getInstance and reused afterwards.
        if (instance == null) {
            instance = new BackgroundExecutor();
        }

        return instance;
    }

    private BackgroundExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void runCallback(final TaskCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A null callback fails here, on the worker thread, not in the caller.
                callback.run();
            }
        });
    }
}
