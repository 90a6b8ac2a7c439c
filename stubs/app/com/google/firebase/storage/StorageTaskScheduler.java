// Stand-in for Firebase Storage's callback scheduler: callbacks run in order on one worker thread.
package com.google.firebase.storage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StorageTaskScheduler {
    private static final StorageTaskScheduler INSTANCE = new StorageTaskScheduler();
    private final ExecutorService callbacks = Executors.newSingleThreadExecutor();

    public static StorageTaskScheduler getInstance() {
        return INSTANCE;
    }

    public void scheduleCallback(Runnable runnable) {
        callbacks.execute(runnable);
    }
}
