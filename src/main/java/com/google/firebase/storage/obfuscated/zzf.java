package com.google.firebase.storage.obfuscated;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.storage.StorageTaskScheduler;

import java.util.concurrent.Executor;

public final class zzf {
    private final Executor executor;
    private final Handler mainHandler;

    /**
     * A null executor routes callbacks to the main thread through a Handler.
     */
    public zzf(Executor executor) {
        this.executor = executor;
        // Without an executor, callbacks are posted to the main thread
        if (this.executor == null) {
            this.mainHandler = new Handler(Looper.getMainLooper());
        } else {
            this.mainHandler = null;
        }
    }

    public final void zza(Runnable runnable) {
        Preconditions.checkNotNull(runnable);
        // mainHandler is set only when no executor was given, so exactly one of the two is
        // non-null and the scheduler branch is never reached.
        if (this.mainHandler == null) {
            if (this.executor != null) {
                this.executor.execute(runnable);
            } else {
                // Hands the callback to the shared StorageTaskScheduler.
                StorageTaskScheduler.getInstance().scheduleCallback(runnable);
            }
        } else {
            this.mainHandler.post(runnable);
        }
    }
}
