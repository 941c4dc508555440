// Stand-in for OneSignal's application service (com.onesignal.core.internal.application.impl.a).
package com.onesignal.core.internal.application.impl;

import java.util.ArrayList;
import java.util.List;

public class a {
    public static final a_2 i0 = new a_2();
    public final List<Runnable> queued = new ArrayList<>();

    // Queues work for the service to run.
    public void a(Runnable runnable) {
        synchronized (queued) {
            queued.add(runnable);
        }
    }

    public static final class a_2 {
    }
}
