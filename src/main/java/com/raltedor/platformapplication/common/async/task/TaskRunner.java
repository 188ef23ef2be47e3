package com.raltedor.platformapplication.common.async.task;

/**
 * Runs a Task on a background thread when its result is not needed. A failure is only logged.
 */
public class TaskRunner<T> {
    private final CallbackTask.Task<T> task;

    public TaskRunner(CallbackTask.Task<T> task) {
        this.task = task;
    }

    public void run() {
        CallbackTask.EXECUTOR.execute(() -> {
            try {
                task.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
