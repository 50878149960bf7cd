package kr.co.quataro.passenger.task;

/**
 * The callback interface for Threads
 * you must use this interface with BackgroundExecutor
 * <p>
 * @see BackgroundExecutor
 */

public interface TaskCallback {
    /**
     * Runs on the single worker thread when passed to BackgroundExecutor.runCallback.
     */
    void run();
}
