// Stands in for OneSignal's application service (com.onesignal.core.internal.application.impl.a):
// the app context, whether the app is in the foreground, and a queue for work.
package com.onesignal.core.internal.application.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import unnamed.ApplicationStateProvider;

public class a implements ApplicationStateProvider {
    public final Context a0;
    /** Set by the app as its activities come to the front and leave it. */
    public volatile boolean foreground;

    public a(Context context) {
        this.a0 = context;
    }

    /** Whether the app is in the foreground. */
    public boolean e() {
        return foreground;
    }

    /** Queues the work on the main thread. */
    public void a(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
