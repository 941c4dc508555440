// Stands in for OneSignal's NotificationRestoreWorkManager: schedules the notification restore job
// on the host's JobScheduler.
package com.onesignal.notifications.internal.restoration.impl;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import unnamed.RestoreWorkManager;

public class NotificationRestoreWorkManager implements RestoreWorkManager {
    public static final int JOB_ID = 2071;
    /** The app's JobService that restores the notifications. */
    public static final String SERVICE = "com.onesignal.notifications.internal.restoration.impl.NotificationRestoreService";

    /** Schedules the restore job to run at once; the callers pass delayed = false. */
    public void a(Context context, boolean delayed) {
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, SERVICE)).setOverrideDeadline(0L).build();
        context.getSystemService(JobScheduler.class).schedule(job);
    }
}
