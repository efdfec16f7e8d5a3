// Stand-in for the Play services pending result: the result is ready when it is made.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public final class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /** Waits for the result (it is already there). */
    public R await(long time, TimeUnit unit) {
        return result;
    }

    /** Hands the result to the callback from the main looper. */
    public void setResultCallback(ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Delivery<R>(callback, result));
    }

    private static final class Delivery<R> implements Runnable {
        private final ResultCallback<? super R> callback;
        private final R result;

        Delivery(ResultCallback<? super R> callback, R result) {
            this.callback = callback;
            this.result = result;
        }

        @Override
        public void run() {
            callback.onResult(result);
        }
    }
}
