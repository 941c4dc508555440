// Stand-in for androidx.profileinstaller.ProfileInstallReceiver (not served): only the receiver
// type; setResultCode is BroadcastReceiver's own.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;

public abstract class ProfileInstallReceiver extends BroadcastReceiver {
}
