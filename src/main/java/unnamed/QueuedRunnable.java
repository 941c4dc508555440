/*
 * Carries two references of type a alongside a runnable. run only delegates to the runnable, and
 * neither of the other two fields is read here.
 */
package unnamed;

// Work queued on the OneSignal application service; runs the caller's runnable.
public final class QueuedRunnable implements Runnable {
    public final com.onesignal.core.internal.application.impl.a service;
    public final Runnable runnable;
    public final com.onesignal.core.internal.application.impl.a holder;

    public QueuedRunnable(com.onesignal.core.internal.application.impl.a service, Runnable runnable, com.onesignal.core.internal.application.impl.a holder) {
        this.service = service;
        this.runnable = runnable;
        this.holder = holder;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
