/*
 * Subclasses supply onSuccess and onError. execute runs the task on a shared cached thread pool,
 * then posts either onSuccess with the result or onError with the caught exception to the main
 * looper.
 */
package com.raltedor.platformapplication.common.async.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a Task on a background thread, then calls onSuccess or onError on the main thread.
 */
public abstract class CallbackTask<T> {
    /**
     * Shared with TaskRunner. A cached pool starts threads as needed and reuses idle ones.
     */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Task<T> task;

    public CallbackTask(Task<T> task) {
        this.task = task;
    }

    public abstract void onSuccess(T result);

    public abstract void onError(Throwable errorOrException);

    public void execute() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                T result = task.call();
                mainHandler.post(() -> onSuccess(result));
            } catch (Exception e) {
                mainHandler.post(() -> onError(e));
            }
        });
    }

    public interface Task<T> {
        T call() throws Exception;
    }
}
