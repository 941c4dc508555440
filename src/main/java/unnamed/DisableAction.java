/*
 * A stateless one-argument Kotlin function: it casts its argument to NotificationHandle, disables
 * it and returns Unit, and INSTANCE lets every caller share one object.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DisableAction extends Lambda implements Function1 {
    public static final DisableAction INSTANCE = new DisableAction();
    
    public DisableAction() {
        super(1);
    }
    
    @Override
    public final Object invoke(Object obj) {
        NotificationHandle notification = (NotificationHandle) obj;
        notification.setEnabled(false);
        return Unit.INSTANCE;
    }
}
