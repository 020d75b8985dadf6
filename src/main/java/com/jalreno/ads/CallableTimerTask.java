/*
 * Runs a Callable on each timer tick and stops the SDK's timer through sdk.cancelTimer when the
 * Callable returns Boolean.TRUE.
 */
package com.jalreno.ads;

import android.util.Log;

import java.util.TimerTask;
import java.util.concurrent.Callable;

/**
 * Calls its callable each tick; a true result ends the SDK's timer.
 */
class CallableTimerTask extends TimerTask {
    final AdManager sdk;
    final Callable callable;

    CallableTimerTask(AdManager sdk, Callable callable) {
        this.sdk = sdk;
        this.callable = callable;
    }

    @Override
    public void run() {
        try {
            // A false, null or non-Boolean result keeps the timer ticking; an exception is logged
            // and the next tick tries again.
            if (Boolean.TRUE.equals(callable.call())) {
                sdk.cancelTimer();
            }
        } catch (Exception e) {
            Utils.log(Log.ERROR, "Timer task failed: " + e.getMessage());
        }
    }
}
