package com.google.firebase.storage.obfuscated;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.storage.StorageTaskScheduler;

import java.util.concurrent.Executor;

public final class zzf {
    private static boolean zzc;
    private final Executor zzb;
    private final Handler zza;

    /**
     * A null executor routes callbacks to the main thread through a Handler.
     */
    public zzf(Executor zzb) {
        this.zzb = zzb;
        // Without an executor, callbacks are posted to the main thread
        if (this.zzb == null) {
            this.zza = new Handler(Looper.getMainLooper());
        } else {
            this.zza = null;
        }
    }

    public final void zza(Runnable runnable) {
        Preconditions.checkNotNull(runnable);
        // zza is set only when no executor was given, so exactly one of the two is non-null and
        // the scheduler branch is never reached.
        if (this.zza == null) {
            if (this.zzb != null) {
                this.zzb.execute(runnable);
            } else {
                // Hands the callback to the shared StorageTaskScheduler.
                StorageTaskScheduler.getInstance().scheduleCallback(runnable);
            }
        } else {
            this.zza.post(runnable);
        }
    }
}
